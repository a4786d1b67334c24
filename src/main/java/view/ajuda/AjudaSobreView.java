package view.ajuda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jeanjn.guiadeacademia.R;

/**
 * About page of the help screen; shows the same content as the information dialog.
 */
public class AjudaSobreView extends Fragment {

    public AjudaSobreView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.informacao, container, false);
    }
}
