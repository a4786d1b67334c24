/*
 * Shows the workout screen as two action-bar tabs, "Treinos" and "Histórico", kept in step with a
 * ViewPager whose pages come from MeuTreinoTPA. onCreate seeds an initial workout, loads the
 * layout and then builds the pager before the tabs. Tab selection moves the pager, and swiping the
 * pager selects the matching tab. The help menu item opens AjudaMain, any other item toggles the
 * navigation drawer, and returning from the workout form restarts this activity.
 */
package view.treino;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.jeanjn.guiadeacademia.R;

import domain.TreinoDomain;

import view.activity.BaseActivity;
import view.ajuda.AjudaMain;
import view.fragment.FragmentDrawerModel;

public class TreinosFragmentActivity extends FragmentDrawerModel{

    /**
     * Created in configurarTabs; the tab listener reads it, so it must exist before any tab is
     * added.
     */
    ViewPager viewPager;
    MeuTreinoTPA tabAdapter;

    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treino_gestao_activity);
        getActionBar().setTitle("Meus treinos");

        //Cadastrar treino inicial
        TreinoDomain treinoDomain = new TreinoDomain(this);
        // Runs on every onCreate, before the pager pages are built.
        treinoDomain.cadastrarTreinoInicial();

        init();

        // Comes after setContentView because configurarTabs looks up R.id.pager in that layout.
        configurarTela();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.actionbar_treino_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.setting) {
            Intent intent = new Intent(this, AjudaMain.class);
            // AjudaMain receives the help fragment to show as a fully qualified class name under
            // the "classe" extra.
            intent.putExtra("classe", "view.ajuda.AjudaTreinoHistoricoFragment");
            startActivity(intent);
            return true;
        }else{
            // Verifica se o drawer está aberto para fechá-lo
            if (mNavigationDrawer != null && mNavigationDrawer.isDrawerOpen(Gravity.LEFT)) {
                mNavigationDrawer.closeDrawer(Gravity.LEFT);
            } else {
                // The first check has already failed, so a non-null drawer here is closed;
                // popBackStack is reached only when mNavigationDrawer is null.
                if (mNavigationDrawer != null && !mNavigationDrawer.isDrawerOpen(Gravity.LEFT) ) {
                    mNavigationDrawer.openDrawer(Gravity.LEFT);
                }else
                    getFragmentManager().popBackStack();
            }
            return true;
        }
    }

    private void configurarTela() {
        // Pager first: adding the first action-bar tab selects it and calls onTabSelected, which
        // uses viewPager.
        configurarTabs();
        configurarActionBarTabs();
    }

    private void configurarActionBarTabs() {

        actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        ActionBar.TabListener abtl = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
                // Tab position is used directly as the page index, so the tab order must match the
                // adapter's page order.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            }
        };

        actionBar.addTab(actionBar.newTab().setText("Treinos").setTabListener(abtl));
        actionBar.addTab(actionBar.newTab().setText("Histórico").setTabListener(abtl));
    }

    private void configurarTabs() {
        tabAdapter = new MeuTreinoTPA(getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.pager);

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                actionBar = TreinosFragmentActivity.this.getActionBar();
                actionBar.setSelectedNavigationItem(i);
            }
        });
        viewPager.setAdapter(tabAdapter);
    }


    public void criarTreino(View view) {
        Intent intent = new Intent(this, TreinoFormActivity.class);
        startActivityForResult(intent, REQUEST_CONTROLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request and result code; the activity finishes and starts again through
        // BaseActivity.iniciarAtividade with 1 and "menu", so the screen is rebuilt.
        finish();
        BaseActivity.iniciarAtividade(this, TreinosFragmentActivity.class, 1, "menu");
    }
}
