package suporte;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes boolean flags in the private shared-preferences file named LocalGuia. save
 * commits synchronously, so a get right afterwards sees the new value; get returns defValue for a
 * key that was never saved.
 */
public class PreferenceHelper {
    private static final String SHARED_NAME = "LocalGuia";
    public static void  save(Context cx,String key, boolean value){
        SharedPreferences prefer = cx.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefer.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static boolean get(Context cx,String key, boolean defValue){
        SharedPreferences prefer = cx.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        return prefer.getBoolean(key, defValue);

    }
}
