/*
 * Shows one exercise: its name, its description and an animated image read from the app's assets.
 * Menus let the user edit or delete it, add it to a workout, search it on YouTube or open help.
 * The exercise and its image bytes sit in static fields, so they outlive the activity and are
 * queried again only when the id in the intent differs from the cached one. carregarTela fills the
 * views from that cache and runs from onCreate, onResume, and after edits or deletion. On the
 * first visit onResume shows a tutorial instead and hides the content until it is dismissed.
 */
package view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.targets.Target;
import com.jeanjn.guiadeacademia.R;

import domain.ExercicioDomain;

import entidade.Exercicio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

import suporte.ICallback;
import suporte.IEvento;
import suporte.Suporte;

import view.ajuda.AjudaMain;
import view.dialog.DialogAddExercTreino;
import view.dialog.DialogInformativa;
import view.elements.Gif;

public class ExercicioActivity extends BaseActivity {

    /**
     * Shared by every instance of this screen, so a new screen with the same id reuses it without
     * a database query.
     */
    private static Exercicio exercicio;
    private static byte[] gifBytes;
    private Gif gif;
    private Timer timer;
    /**
     * Stays -1 until carregarTela reads the "idExercicio" extra. Without the extra, the last
     * value, or -1, is queried.
     */
    private int idExercicio = -1;
    private DialogInformativa dialogFalha;
    private TextView textViewDescricao;
    private Menu menu;
    private TextView textViewNome;
    /**
     * Help screen intent, built in carregarTela and started by the popup's default branch.
     */
    private Intent intent = null;
    private Activity activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.exercicio);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Execução");

        // init runs before the views are looked up, and carregarTela runs after, since it writes
        // into those views.
        init();

        textViewNome = (TextView) findViewById(R.id.txvNomeExercicio);
        textViewDescricao = (TextView) findViewById(R.id.txvDesc);
        gif = (Gif) findViewById(R.id.ivExercicio);

        carregarTela();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int idItem = item.getItemId();
        if (idItem == android.R.id.home) {
            finish();
            return true;
        } else if (idItem == R.id.action_settings_exerc) {
            onClickPopupMenu(findViewById(idItem));

            return true;
        }else if(idItem == R.id.action_youtube){
            if(exercicio == null ){
                alertar("Não foi possível abrir o YouTube, tente mais tarde!" );
                return true;
            }

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.youtube.com/results?search_query=" +  Uri.encode(exercicio.Nome))));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Opened from the action-bar item and anchored at that item's view.
     */
    public void onClickPopupMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater()
                .inflate(R.menu.actionbar_exercicio, popup.getMenu());

        popup.setOnMenuItemClickListener(onMenuItemClickListener());

        // Edit and delete are hidden for ids below 500000; only ids from 500000 up show them.
        if (idExercicio < 500000) {
            popup.getMenu().findItem(R.id.itemEditarExerc).setVisible(false);
            popup.getMenu().findItem(R.id.itemExcluirExerc).setVisible(false);
        }

        popup.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_exercicio, menu);

        boolean r = super.onCreateOptionsMenu(menu);
        this.menu = menu;

        return r;
    }

    protected PopupMenu.OnMenuItemClickListener onMenuItemClickListener() {
        return new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.itemEditarExerc:
                        // Data reaches the dialogs through this activity's own intent extras.
                        // Atualiza is the callback that reloads the screen.
                        activity.getIntent().putExtra("Edicao", true);
                        activity.getIntent().putExtra("Exercicio", exercicio);
                        new AdicionarExercicioDialog(activity, new Atualiza()).show();

                        break;

                    case R.id.itemAdicionarTreino:
                        activity.getIntent().putExtra("Exercicio", exercicio);
                        new DialogAddExercTreino(activity).show();

                        break;
                    case R.id.itemExcluirExerc:
                        excluirExercicio();

                        break;

                    default:
                        // Any other item opens the help screen with the intent built in
                        // carregarTela.
                        startActivity(intent);
                        return true;
                }

                return true;
            }
        };
    }

    private void excluirExercicio() {
        confirmarEvento("Você tem certeza que deseja excluir este exercício?", "Cancelar", "Confirmar", new Excluir(), exercicio);
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first visit the tutorial replaces the load. Otherwise carregarTela runs again, so
        // a normal start loads twice, the second time from the static cache.
        if(isFirstTimeView()) {
            showTutorial();
        } else {
            carregarTela();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }

    private void carregarTela() {
        activity = this;

        if (getIntent().hasExtra("idExercicio"))
            idExercicio = getIntent().getExtras().getInt("idExercicio");

        // Example: a cached id of 7 and an intent asking for 7 skip the query, while a request for
        // 9 reloads the exercise and its image.
        if (exercicio == null || exercicio.Id != idExercicio) {
            exercicio = new ExercicioDomain(this).consultar(idExercicio);

            gifBytes = Suporte.getByteArray(obterExercicioImagem(exercicio.Id));
        }

        textViewNome.setText(exercicio.Nome);
        textViewDescricao.setText(exercicio.Descricao);

        // A null image from the cache is read again from the asset before being handed to the Gif
        // view.
        if(gifBytes != null) {
            gif.alterarGif(gifBytes, this);
        } else {
            gifBytes = Suporte.getByteArray(obterExercicioImagem(exercicio.Id));
            gif.alterarGif(gifBytes, this);
        }

        // Each load replaces the previous timer, which is cancelled first; onDestroy cancels the
        // last one.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {

            // The handler is created together with the task, on the thread running carregarTela,
            // so its message after 2000 ms is delivered to that thread's looper.
            private Handler updateUI = new Handler() {
                @Override
                public void dispatchMessage(Message msg) {
                    super.dispatchMessage(msg);
                }
            };

            public void run() {
                try {
                    updateUI.sendEmptyMessage(0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 2000);

        intent = new Intent(this, AjudaMain.class);
        intent.putExtra("classe", "view.ajuda.AjudaExercicioCategoriaFragment");
    }

    class Atualiza implements IEvento {

        @Override
        public void executarAcao(Object param) {
            carregarTela();
        }

        @Override
        public void cancelar(Object param) {

        }
    }

    private class Excluir implements IEvento {

        @Override
        public void executarAcao(Object param) {
            // The exercise is deleted through the domain class before the screen finishes, and the
            // notice goes through the base context.
            new ExercicioDomain(getBaseContext()).excluirExercicioFaltante(exercicio);

            finish();
            alertar(getBaseContext(), "Exercício excluído com sucesso!");

            carregarTela();
        }

        @Override
        public void cancelar(Object param) {

        }
    }

    private String obterExercicioImagem(int idExercicio) {
        try {
            // The asset path is the id appended to a fixed prefix, so id 12 reads gifs/img-12.
            // Double quotes are stripped from the text, and any failure returns null.
            String s = getFileString(this, "gifs/img-" + idExercicio);
            s = s.replace("\"", "");

            return s;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the whole asset in 1024-byte chunks and decodes it as UTF-8. The asset is closed
     * afterwards, also when reading fails.
     */
    private String getFileString(Context context, String fileName) throws IOException {
        try (InputStream is = context.getAssets().open(fileName)) {
            int size;
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            while ((size = is.read(buffer, 0, buffer.length)) != -1)
                baos.write(buffer, 0, size);

            baos.flush();
            return new String(baos.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private void alertarFalha() {
        // The warning is built and opened only once per activity; later calls do nothing while
        // dialogFalha is set.
        if (dialogFalha == null) {
            dialogFalha = new DialogInformativa(this);

            dialogFalha.abrir(
                    "Renderização de GPU ativada!"
                    , "Parece que a imagem não carregou em seu aparelho, este problema ocorre normalmente quando a opção 'Forçar renderização GPU' está ativada.\n"
                            + "Para desativar acesse as configurações de seu smartphone e entre no menu 'Programador' ou 'Desenvolvedor' e desative este configuração'.\n"
                            + "Normalmente ela é ativada para que alguns jogos possa funcionar corretamente, porém acaba prejudicando outros aplicativos!\n\n"
                            + "Caso o problema persista ou você não encontre esta configuração em seu aparelho, entre em contato conosco pelo próprio aplicativo ou facebook.");
        }
    }

    private void showTutorial() {
        View view = findViewById(R.id.viewTutorial);

        Target target = new Target() {
            @Override
            public Point getPoint() {
                // The tip points at the top-left corner of viewTutorial in window coordinates.
                int[] location = new int[2];
                view.getLocationInWindow(location);
                return new Point(location[0], location[1]);
            }
        };

        // The name, description and image stay hidden while the tip is up. They come back in the
        // callback, which also marks the screen as seen.
        textViewNome.setVisibility(View.INVISIBLE);
        textViewDescricao.setVisibility(View.INVISIBLE);
        gif.setVisibility(View.INVISIBLE);

        showTip(target, getString(R.string.title_first_scv_exercicio_activity) ,getString(R.string.first_scv_exercicio_activity), new ICallback() {
            @Override
            public void call(Object param) {
                textViewNome.setVisibility(View.VISIBLE);
                textViewDescricao.setVisibility(View.VISIBLE);
                gif.setVisibility(View.VISIBLE);

                checkNotFirstTime();
            }
        });
    }
}
