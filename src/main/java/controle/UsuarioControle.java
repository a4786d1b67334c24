package controle;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import java.util.regex.Pattern;

public class UsuarioControle {

    public UsuarioControle() {
    }

    /**
     * The name of the first device account that is an e-mail address, or "" when there is none
     * (the result is sent as a request parameter, which must not be null).
     */
    public String getEmail(Context context) {
        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        final Account[] accounts = AccountManager.get(context).getAccounts();

        for (final Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                return account.name;
            }
        }

        return "";
    }
}
