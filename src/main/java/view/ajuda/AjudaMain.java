package view.ajuda;

import adapter.TabPagerAdapter;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.jeanjn.guiadeacademia.R;

/**
 * Help screen: page 0 is the help fragment named by the "classe" extra, page 1 the about page.
 */
public class AjudaMain extends FragmentActivity {

    ViewPager viewPager;
    TabPagerAdapter tabAdapter;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ajuda_main);
        getActionBar().setTitle("Ajuda");

        // The pager must exist before the tabs are added, since adding the first tab selects it.
        configurarTabs();
        configurarActionBarTabs();
    }

    private void configurarActionBarTabs() {
        actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        ActionBar.TabListener abtl = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
            }
        };

        // Same order as the pages of TabPagerAdapter.
        actionBar.addTab(actionBar.newTab().setText("Ajuda").setTabListener(abtl));
        actionBar.addTab(actionBar.newTab().setText("Sobre").setTabListener(abtl));
    }

    private void configurarTabs() {
        String classe = getIntent().getStringExtra("classe");
        // Without the extra (the drawer's help), the exercise help is shown.
        if (classe == null)
            classe = "view.ajuda.AjudaExercicioCategoriaFragment";

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), classe);

        viewPager = (ViewPager) findViewById(R.id.pager);

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                actionBar = AjudaMain.this.getActionBar();
                actionBar.setSelectedNavigationItem(i);
            }
        });
        viewPager.setAdapter(tabAdapter);
    }
}
