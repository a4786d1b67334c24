package view.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.jeanjn.guiadeacademia.R;

/**
 * Base for screens with the common action bar menu (R.menu.actionbar_model, holding setting and
 * compartilhar). Home closes the screen; compartilhar sends the share chooser.
 */
public abstract class AbstractActivity extends BaseActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_model, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.compartilhar) {
            compartilhar();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void compartilhar() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.assuntoCompartilhar));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.textoCompartilhar));

        startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
    }

    /**
     * Hands a result the billing helper did not consume to the default handling.
     */
    protected void setOnActivityResultCompra(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
