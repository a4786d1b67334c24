/*
 * Runs exercise name searches: getResults queries the Exercicio table for names containing the
 * text, and showFind opens a search dialog that passes the typed text to the ListaExercicio
 * screen. The dialog shows the keyboard when it opens and toggles the keyboard again after it
 * launches the list.
 */
package entidade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.jeanjn.guiadeacademia.R;

import controle.DataBase;

import view.activity.ListaExercicio;

public class Resultado {

    public static Cursor getResults(String name, DataBase db)
    {
        // Escape single quotes so the search text cannot break out of the SQL literal
        String add = (name == null ? null : name.replace("'", "''")) + "%';";

        // For the name "O'Neil" the query becomes select * from Exercicio where nome like
        // '%O''Neil%'; and a null name becomes the text "null", which matches names that contain
        // it.
        return db.getData("select * from " + "Exercicio" + " where nome like '%" + add);
    }

    public void showFind(final Activity activity)
    {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pesquisa);

        ImageButton ib = (ImageButton)dialog.findViewById(R.id.ibPesquisar);

        ib.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                EditText text = (EditText) dialog.findViewById(R.id.txvPesquisa);

                Intent intent = new Intent(activity.getBaseContext(), ListaExercicio.class);

                // The typed text travels under the extra key "busca", so the receiving screen has
                // to read it by that name.
                intent.putExtra("busca", text.getText().toString());

                activity.startActivity(intent);

                InputMethodManager mgr = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                mgr.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            }
        });

        dialog.show();
        // Requests the keyboard as soon as the dialog's window takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager mgr = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        mgr.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
    }
}
