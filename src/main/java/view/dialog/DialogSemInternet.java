package view.dialog;

import android.app.Activity;

import suporte.IEvento;

/**
 * "No internet" alert that shows itself: "Tentar novamente" calls evento.executarAcao, "Fechar"
 * calls evento.cancelar.
 */
public class DialogSemInternet extends DialogAlerta {

    public DialogSemInternet(Activity activity, IEvento evento) {
        super(activity);

        show("Sem conexão", "Não foi possível conectar à internet. Verifique sua conexão e tente novamente.",
                "Tentar novamente", "Fechar", evento);
    }
}
