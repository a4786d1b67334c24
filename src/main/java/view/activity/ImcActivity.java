package view.activity;

import android.os.Bundle;
import android.view.View;

import com.jeanjn.guiadeacademia.R;

public class ImcActivity extends DrawerModel {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init(), the same order the other drawer screens use.
        setContentView(R.layout.imc);
        setTitle("Cálculo de IMC");
        init();
    }

    public void calcularOnClick(View view) {

    }
}
