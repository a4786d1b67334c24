/*
 * Base screen for activities that share the left navigation drawer and the back-to-main exit flow.
 * Subclasses set their layout and call init, which fills the drawer from NavItem names and icons,
 * wires the toggle and highlights the entry passed in the "menu" extra. A drawer click maps its
 * position onto MenuIndiceEnum. It then either replaces this screen with another one, passing the
 * position on, or opens an outside action. Back on any screen calls confirmarSair, which returns
 * to ExercicioCategoriasActivity or, on that screen, asks before closing.
 */
package view.activity;

import adapter.CustomListViewAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.jeanjn.guiadeacademia.R;

import controle.Padroes;

import entidade.Enums.MenuIndiceEnum;
import entidade.NavItem;

import java.util.ArrayList;
import java.util.List;

import view.ajuda.AjudaMain;
import view.treino.TreinosFragmentActivity;

public class DrawerModel extends AbstractActivity implements AdapterView.OnItemClickListener {

    private AlertDialog alertaSair;
    private ListView mListaMenu;
    private ActionBarDrawerToggle mSelectorActionBar;
    /**
     * Holds the activity whose class name decides whether back asks or returns to the main screen.
     * It is set in init, so confirmarSair needs init to have run.
     */
    private Activity tela;

    protected DrawerLayout mNavigationDrawer;

    @Override
    protected void init() {
        super.init();

        tela = this;
        mListaMenu = (ListView) findViewById(R.id.left_drawer);

        List<NavItem> listaMenu = new ArrayList<>();

        // Names and icons are paired by index: entry i takes name i and the icon resource at i, or
        // -1 when the icon array has no resource there.
        for (int i = 0; i < NavItem.getNames(this).length; i++) {
            listaMenu.add(new NavItem(NavItem.getNavIcon(this).getResourceId(i, -1), NavItem.getNames(this)[i]));
        }

        CustomListViewAdapter adapter = new CustomListViewAdapter(this, R.layout.menu_item_layout, listaMenu);

        mListaMenu.setAdapter(adapter);

        mNavigationDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        mListaMenu.setBackgroundResource(R.color.white);
        mNavigationDrawer.setDrawerShadow(R.drawable.sombra_drawer, Gravity.START);

        mListaMenu.setOnItemClickListener(this);
        mSelectorActionBar = new CustomActionBarDrawerToggle(this, mNavigationDrawer);
        mNavigationDrawer.setDrawerListener(mSelectorActionBar);

        // Position 0 is highlighted when no "menu" extra arrived. open passes the clicked position
        // so that the new screen marks the same row.
        int menuIndex = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            menuIndex = extras.getInt("menu", 0);

        mListaMenu.setItemChecked(menuIndex, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        if (mSelectorActionBar != null) {
            mSelectorActionBar.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Pass any configuration change to the drawer toggles
        if (mSelectorActionBar != null) {
            mSelectorActionBar.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back asks before leaving the main screen and returns to it from any other one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmarSair();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idItem = item.getItemId();
        if (idItem == android.R.id.home) {
            // The home button toggles the drawer; finish runs only when the layout has no drawer.
            if (mNavigationDrawer != null && mNavigationDrawer.isDrawerOpen(Gravity.LEFT))
                mNavigationDrawer.closeDrawer(Gravity.LEFT);
            else if (mNavigationDrawer != null && !mNavigationDrawer.isDrawerOpen(Gravity.LEFT))
                mNavigationDrawer.openDrawer(Gravity.LEFT);
            else
                finish();

            return true;
        }

        if (idItem == R.id.setting) {
            Intent intent = new Intent(this, AjudaMain.class);
            intent.putExtra("classe", "view.ajuda.AjudaExercicioCategoriaFragment");
            startActivity(intent);
            return true;
        }

        if (idItem == R.id.compartilhar) {
            compartilhar();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions map to enum constants by ordinal, so the drawer rows must keep the enum's
        // order. A position past the last constant throws.
        switch (MenuIndiceEnum.values()[position]) {
            case Exercicios:
                open(ExercicioCategoriasActivity.class, position);
                break;
            case Treinos:
               open(TreinosFragmentActivity.class, position);
                break;
            case Facebook:
                BaseActivity.abrirFacebook(this);
                break;
            case PIX:
                Informacao.showCredits(this);
                break;
            case Sobre:
                startActivity(new Intent(this, Padroes.class));
                break;
        }

        // The drawer closes after every click that gets here, also when open leaves the current
        // screen in place.
        mNavigationDrawer.closeDrawer(mListaMenu);
    }

    private void openMarket() {
        String appPackageName = getPackageName();
        try {
            // The store app is tried first; when no app handles that scheme, the store's web page
            // opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void open(Class<?> classe, int position) {
        // Picking the entry of the screen already shown does nothing, so that screen is not
        // restarted. Otherwise this screen finishes before the next one starts.
        if (classe != getClass()) {
            finish();

            Intent i = new Intent(this, classe);
            i.putExtra("menu", position);

            startActivity(i);
        }
    }

    protected void confirmarSair() {

        // The check compares the exact class name, so a subclass of the main screen counts as
        // another screen.
        final boolean telaPrincipal = tela.getComponentName().getClassName().equals("view.activity.ExercicioCategoriasActivity");

        LayoutInflater li = getLayoutInflater();
        final View alertLayout = li.inflate(R.layout.saida_layout, null);

         // Without ads, the layout's button shows the no-ad exit text instead of its default.
         if (!showAd) {
             Button button = (Button) alertLayout.findViewById(R.id.button);
             button.setText(getString(R.string.mensagemSaidaSemAnuncio));
         }

        if (!telaPrincipal) {
            voltarParaPrincipal();
        } else if (!isFinishing()) {
            // The exit dialog opens only on the main screen while it is not already finishing; a
            // main screen that is already finishing just finishes.
            alertaSair = new AlertDialog.Builder(this)
                    .setView(alertLayout)
                    .setPositiveButton(getString(showAd ? R.string.remover : R.string.bFaleConosco),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    fecharAlertaSair(alertaSair);
                                }
                            })
                    .setNegativeButton(getString(R.string.bSair),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (telaPrincipal)
                                        finish();
                                    else
                                        voltarParaPrincipal();
                                }
                            })
                    .show();
        } else {
            finish();
        }
    }

    private void voltarParaPrincipal() {
        Intent i = new Intent(tela, ExercicioCategoriasActivity.class);
        // CLEAR_TOP brings an existing main screen to the front and removes the screens above it
        // in the task. This screen then finishes as well.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }


    /**
     * Toggle with the drawer icon and the open and close accessibility strings; the open and close
     * callbacks add nothing.
     */
    private class CustomActionBarDrawerToggle extends ActionBarDrawerToggle {

        public CustomActionBarDrawerToggle(Activity mActivity, DrawerLayout mDrawerLayout) {
            super(mActivity, mDrawerLayout, R.drawable.ic_drawer, R.string.abrirNavegacao, R.string.fecharNavegacao);
        }

        @Override
        public void onDrawerClosed(View view) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (mSelectorActionBar.onOptionsItemSelected(item))
                return true;

            return super.onOptionsItemSelected(item);
        }
    }

    private void fecharAlertaSair(AlertDialog alertaSair) {
        alertaSair.dismiss();
    }
}
