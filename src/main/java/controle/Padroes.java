package controle;

import android.app.Activity;
import android.os.Bundle;

import view.activity.SettingsFragment;

/**
 * Settings screen ("Padrões"): hosts SettingsFragment as its whole content.
 */
public class Padroes extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment()).commit();
    }
}
