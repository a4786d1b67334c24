/*
 * Base activity for the app's screens that builds a navigation drawer from the NavItem names and
 * icons, links a drawer toggle to the action bar, and sends drawer clicks to other screens. A
 * subclass must call init() after setContentView, because init looks up R.id.left_drawer and
 * R.id.drawer_layout in that layout; until then the drawer and toggle fields are null, which is
 * why onPostCreate, onConfigurationChanged and onOptionsItemSelected check them. The highlighted
 * drawer row moves between screens through the "menu" extra, which open writes and init reads.
 * Releasing the back key always returns to the exercise categories screen.
 */
package view.fragment;

import adapter.CustomListViewAdapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jeanjn.guiadeacademia.R;

import controle.Padroes;

import entidade.Enums.MenuIndiceEnum;
import entidade.NavItem;

import java.util.ArrayList;
import java.util.List;

import view.activity.BaseActivity;
import view.activity.ExercicioCategoriasActivity;
import view.ajuda.AjudaMain;
import view.treino.TreinosFragmentActivity;

/**
 * Esta classe é um modelo para os fragment
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class FragmentDrawerModel extends FragmentActivity implements ListView.OnItemClickListener {

    protected static final String SHARED_NAME = "LocalGuia";
    protected final int REQUEST_NOVO = 10;
    protected final int REQUEST_EXISTENTE = 9;
    protected final int RESULT_EXCLUIDO = 8;
    protected final int REQUEST_CONTROLE = 7;
    // Built from the runtime class, so each subclass gets its own key; for example, an
    // EventosFragmentActivity instance gets "FIRST_EventosFragmentActivity".
    protected final String SHARED_FIRST_TIME = "FIRST_" + this.getClass().getSimpleName();
    protected SharedPreferences sharedPreferences;
    protected boolean hideAd;
    protected DrawerLayout mNavigationDrawer;
    private ActionBarDrawerToggle mSelectorActionBar;
    private ListView mListaMenu;

    /**
     * Método que inicializa a classe
     */
    public void init() {

        // Opens the preferences file named by SHARED_NAME in private mode, so only this app can
        // read it.
        sharedPreferences = this.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);

        mListaMenu = (ListView) this.findViewById(R.id.left_drawer);

        List<NavItem> listaNav = new ArrayList<>();

        // Names and icons are paired by index, so both resource arrays must be in the same order;
        // an index with no icon resource gives -1.
        for (int i = 0; i < NavItem.getNames(this).length; i++) {
            listaNav.add(new NavItem(NavItem.getNavIcon(this).getResourceId(i, -1), NavItem.getNames(this)[i]));
        }

        CustomListViewAdapter customListViewAdapter = new CustomListViewAdapter(this, R.layout.menu_item_layout, listaNav);

        mListaMenu.setAdapter(customListViewAdapter);

        mNavigationDrawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        mListaMenu.setBackgroundResource(android.R.color.white);

        mNavigationDrawer.setDrawerShadow(R.drawable.sombra_drawer, Gravity.START);
        mListaMenu.setOnItemClickListener(this);

        // Registering the toggle as the drawer listener lets opening and closing the drawer update
        // the action bar indicator; syncState in onPostCreate then matches the indicator to the
        // drawer's current state.
        mSelectorActionBar = new CustomActionBarDrawerToggle(this, mNavigationDrawer);

        mNavigationDrawer.setDrawerListener(mSelectorActionBar);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        // With no extras, or no "menu" key, row 0 is checked; otherwise the row passed by open
        // stays highlighted, so a click on row 1 reopens the drawer on the new screen with row 1
        // checked.
        int menuIndex = 0;
        if (extras != null) menuIndex = extras.getInt("menu", 0);
        mListaMenu.setItemChecked(menuIndex, true);

    }

    /**
     * @param savedInstanceState Os dados da instância salvos
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mSelectorActionBar != null) mSelectorActionBar.syncState();
    }

    /**
     * @param newConfig a nova configuração
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (mSelectorActionBar != null) mSelectorActionBar.onConfigurationChanged(newConfig);

    }

    /**
     * @param item o item do menu
     * @return true se o item foi tratado aqui, senão o resultado do método pai
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // The home button toggles the drawer; the back stack is popped only when there is
                // no drawer, meaning init was not called.
                if (mNavigationDrawer != null && mNavigationDrawer.isDrawerOpen(Gravity.LEFT)) {
                    mNavigationDrawer.closeDrawer(Gravity.LEFT);
                } else if (mNavigationDrawer != null && !mNavigationDrawer.isDrawerOpen(Gravity.LEFT)) {
                    mNavigationDrawer.openDrawer(Gravity.LEFT);
                } else {
                    this.getFragmentManager().popBackStack();
                }
                return true;
            case R.id.setting:
                startActivity(new Intent(this, AjudaMain.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * @param parent   a view
     * @param view     A view clicada
     * @param position indice
     * @param id       id da opção
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The clicked row indexes MenuIndiceEnum.values() directly, so the enum order must match
        // the drawer row order; a constant not handled here only closes the drawer.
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
            case Sobre:
                startActivity(new Intent(this, Padroes.class));
                break;
        }
        // Runs after every click, including after open has already called finish.
        mNavigationDrawer.closeDrawer(mListaMenu);

    }

    /**
     * Metódo que abre a página da aplicação no market
     */
    private void openMarket() {
        final String appPackageName = this.getPackageName();
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Método que abre uma tela
     *
     * @param classe classe que será aberta
     * @param index  indice para manter selecionado o item do menu
     */
    private void open(Class<?> classe, int index) {

        // Clicking the row of the current screen only closes the drawer. Any other row starts the
        // target with its row index in "menu" and finishes this activity, so only one drawer
        // screen stays in the task at a time.
        if (classe != this.getClass()) {
            this.getFragmentManager().popBackStack();
            Intent intent = new Intent(this, classe);
            intent.putExtra("menu", index);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Volta para a tela principal
     */
    private void voltarParaPrincipal() {

        Intent intent = new Intent(this, ExercicioCategoriasActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing categories screen to the front and clears the
        // activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Método padrão do Android
     *
     * @param keyCode o código
     * @param event   o event
     * @return sempre true
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key triggers navigation, but returning true reports every key-up as
        // handled, so the default back behaviour never runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                voltarParaPrincipal();
                break;
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private class CustomActionBarDrawerToggle extends ActionBarDrawerToggle {

        /**
         * @param mainActivity a activity
         * @param mDrawerLayout O layout do drawer
         */
        public CustomActionBarDrawerToggle(Activity mainActivity, DrawerLayout mDrawerLayout) {
            // The drawer icon and the open and close description strings are passed to the support
            // toggle, which shows them on the action bar.
            super(mainActivity, mDrawerLayout, R.drawable.ic_drawer, R.string.abrirNavegacao, R.string.fecharNavegacao);
        }

        /**
         * @param item O item do menu clicado
         * @return true se o item foi tratado
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (mSelectorActionBar.onOptionsItemSelected(item))
                return true;
            return super.onOptionsItemSelected(item);
        }

        /**
         * @param drawerView A view
         */
        @Override
        public void onDrawerClosed(View drawerView) {

        }

        /**
         * @param drawerView A view
         */
        @Override
        public void onDrawerOpened(View drawerView) {

        }

    }
}
