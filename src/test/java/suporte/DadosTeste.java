package suporte;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import integracao.Sincronizacao;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test helper: loads the bundled categories and exercises as the first run does. */
public class DadosTeste {

    public static void carregarExercicios(Activity activity) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new Sincronizacao(activity).execute(true);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
