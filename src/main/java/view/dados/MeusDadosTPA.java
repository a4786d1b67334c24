/*
 * Feeds MeusDados' ViewPager: position 0 the profile form, 1 the weight evolution, 2 the waist
 * evolution. Each page is built anew whenever the pager asks for it, and the state adapter may
 * drop off-screen pages and keep only their saved state.
 */
package view.dados;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages of MeusDados, in the order of its action bar tabs.
 */
public class MeusDadosTPA extends FragmentStatePagerAdapter {

    public MeusDadosTPA(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MeusDadosFragment();
            case 1:
                return new EvolucaoPesoFragment();
            case 2:
                return new EvolucaoCircunferenciaFragment();
        }
        // Reached only for a position outside 0 to 2; getCount must stay equal to the number of
        // cases.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
