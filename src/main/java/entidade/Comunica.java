/*
 * Keeps an Email view given at construction and offers a static check that rejects null or empty
 * text, then requires Android's EMAIL_ADDRESS pattern to match the whole text.
 */
package entidade;

import android.util.Patterns;

import view.activity.Email;

public class Comunica {
    private Email viewEmail = null;


    public Comunica(Email emailView){
        viewEmail = emailView;
    }

    public final static boolean isValidEmail(CharSequence target) {
        if (target == null || target.toString().isEmpty())
            return false;
        else
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
