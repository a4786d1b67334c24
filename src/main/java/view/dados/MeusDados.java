/*
 * Hosts the "Meus Dados" screen: a ViewPager filled by MeusDadosTPA, plus three action-bar tabs
 * kept in step with it. Selecting a tab moves the pager, and swiping the pager selects the
 * matching tab. The settings menu item opens the help activity; any other item toggles the
 * navigation drawer. Any activity result finishes this screen and starts MeusDadosFragment through
 * BaseActivity.
 */
package view.dados;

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

public class MeusDados extends FragmentDrawerModel {
    ActionBar _actionBar;
    ViewPager _tab;
    MeusDadosTPA _tabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meus_dados_gestao_activity);
        getActionBar().setTitle("Meus Dados");
        init();
        // configurarTela builds the pager before the tabs because adding the first tab selects it,
        // which calls onTabSelected, and that uses _tab.
        configurarTela();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.actionbar_meus_dados, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.setting) {
            Intent it = new Intent(this, AjudaMain.class);
            // The help screen receives the class name of the page to show as the "classe" extra.
            it.putExtra("classe", "view.ajuda.AjudaMeusDadosFragment");
            startActivity(it);
            return true;
        }

        // Other items, including home, open or close the drawer from the base class; with no
        // drawer, the fragment back stack is popped instead.
        if (mNavigationDrawer != null && mNavigationDrawer.isDrawerOpen(Gravity.LEFT))
            mNavigationDrawer.closeDrawer(Gravity.LEFT);
        else if (mNavigationDrawer != null && !mNavigationDrawer.isDrawerOpen(Gravity.LEFT))
            mNavigationDrawer.openDrawer(Gravity.LEFT);
        else
            getFragmentManager().popBackStack();

        return true;
    }

    private void configurarTela(){
        configurarTabs();
        configurarActionBarTabs();
    }

    private void configurarActionBarTabs(){
        this._actionBar = getActionBar();
        this._actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
                _tab.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {

            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {

            }
        };

        // Tab order must match the pager's page order, since tab and page positions are used
        // interchangeably in both listeners.
        this._actionBar.addTab(this._actionBar.newTab().setText("Meus Dados").setTabListener(tabListener));
        this._actionBar.addTab(this._actionBar.newTab().setText("Análise Peso").setTabListener(tabListener));
        this._actionBar.addTab(this._actionBar.newTab().setText("Análise Abdominal").setTabListener(tabListener));
    }

    private void configurarTabs(){
        _tabAdapter = new MeusDadosTPA(getSupportFragmentManager());
        _tab = (ViewPager) findViewById(R.id.pagerMeusDados);
        // Swipes reselect the matching tab so the action bar follows the visible page.
        _tab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                _actionBar = getActionBar();
                _actionBar.setSelectedNavigationItem(position);
            }
        });
        _tab.setAdapter(_tabAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored; any result closes this screen and opens
        // MeusDadosFragment in its place.
        this.finish();
        BaseActivity.iniciarAtividade(this, MeusDadosFragment.class, 1, "menu");
    }
}
