/*
 * Static helpers that each build a new Dialog from a layout resource, give it a title and show it
 * at once. No reference is kept, so every call creates another dialog. Only the credits dialog
 * changes its content: it makes the links in textLinkedin clickable and colours them blue.
 */
package view.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

public class Informacao {

    public static void showInfo(Context c) {
        Dialog dialog = new Dialog(c);
        dialog.setContentView(R.layout.informacao);
        dialog.setTitle("Informações");
        dialog.show();
    }

    public static void showCredits(Context c) {
        Dialog dialog = new Dialog(c);
        dialog.setContentView(R.layout.creditos);
        dialog.setTitle("Créditos");

        TextView tv = (TextView) dialog.findViewById(R.id.textLinkedin);
        // Without LinkMovementMethod, links in the TextView are drawn but do not respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setLinkTextColor(Color.BLUE);

        dialog.show();
    }

    public static void showContact(Context c) {
        Dialog dialog = new Dialog(c);
        dialog.setContentView(R.layout.contato);
        dialog.setTitle("Contato");
        dialog.show();
    }
}
