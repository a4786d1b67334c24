package view.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.jeanjn.guiadeacademia.R;

/**
 * Base for screens with the common action bar menu (R.menu.actionbar_model, holding setting and
 * compartilhar). Home closes the screen.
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

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands a result the billing helper did not consume to the default handling.
     */
    protected void setOnActivityResultCompra(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
