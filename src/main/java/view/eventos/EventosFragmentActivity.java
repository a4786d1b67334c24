package view.eventos;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.jeanjn.guiadeacademia.R;

import view.activity.BaseActivity;
import view.ajuda.AjudaMain;
import view.fragment.FragmentDrawerModel;

/**
 * Classe que controla a Activity da Lista de Eventos
 */
@SuppressWarnings("FieldCanBeLocal")
public class EventosFragmentActivity extends FragmentDrawerModel {

    ViewPager viewPager;
    EventosTPA tabAdapter;
    android.app.ActionBar actionBar;

    /**
     * @param savedInstanceState Os dados da instância salvos
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain the left_drawer, drawer_layout and pager ids, because init()
        // and configurarTabs look them up.
        setContentView(R.layout.treino_gestao_activity);
        getActionBar().setTitle("Eventos");
        // init() needs the content view to be set first, since it finds the drawer views by id.
        init();
        configurarTela();
    }

    /**
     * @param menu Menu opcional a ser exibido na barra de ações
     * @return processado no método pai
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_eventos_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * @param item o item do menu
     * @return visualmente exibe o item no menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // abre a ajuda do histórico de treinos
        if (item.getItemId() == R.id.setting) {
            Intent ajuda = new Intent(this, AjudaMain.class);
            // The help screen is chosen by the class name passed in the "classe" extra, here the
            // training history help.
            ajuda.putExtra("classe", "view.ajuda.AjudaTreinoHistoricoFragment");
            startActivity(ajuda);
            return true;
        }
        // Any other item, the home button included, toggles the drawer. popBackStack runs only
        // when no drawer layout was found. Every item is reported as handled, so
        // FragmentDrawerModel's handling is never reached.
        if (mNavigationDrawer != null && mNavigationDrawer.isDrawerOpen(Gravity.LEFT)) {
            mNavigationDrawer.closeDrawer(Gravity.LEFT);
        } else if (mNavigationDrawer != null && !mNavigationDrawer.isDrawerOpen(Gravity.LEFT)) {
            mNavigationDrawer.openDrawer(Gravity.LEFT);
        } else {
            getFragmentManager().popBackStack();
        }
        return true;
    }

    /**
     * Metódo que chama os métodos que configuram a tela
     */
    private void configurarTela() {
        // Order matters. Adding the first action bar tab selects it at once and calls
        // onTabSelected, which uses viewPager, so the pager must already exist.
        configurarTabs();
        configurarActionBarTabs();
    }

    /**
     * Configura a Action bar
     */
    private void configurarActionBarTabs() {
        actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
                // Tabs and pager stay in sync both ways: a tab selects its page here, and a page
                // change selects its tab in configurarTabs.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            }
        };

        // Tab positions map directly to pager positions, so this order must match the page order
        // of EventosTPA.
        actionBar.addTab(actionBar.newTab().setText("Eventos").setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab().setText("Agenda").setTabListener(tabListener));
    }

    /**
     * Configura as Tabs
     */
    private void configurarTabs() {
        tabAdapter = new EventosTPA(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar = getActionBar();
                actionBar.setSelectedNavigationItem(position);
            }
        });
        viewPager.setAdapter(tabAdapter);
    }

    /**
     * @param requestCode o requestCode enviado no lugar da chamada
     * @param resultCode  o resultCode definido na "Activity" filha
     * @param data        o dados que vieram do resultado
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from a child, whatever its codes, closes this activity and starts a new
        // instance through BaseActivity.iniciarAtividade.
        finish();
        BaseActivity.iniciarAtividade(this, EventosFragmentActivity.class, 1, "menu");
    }
}
