/*
 * Feeds TreinosFragmentActivity's ViewPager: position 0 the workouts list, 1 the workout history.
 * Pages are built anew on request and may be dropped off screen, keeping only their saved state.
 */
package view.treino;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages of TreinosFragmentActivity, in the order of its action bar tabs.
 */
public class MeuTreinoTPA extends FragmentStatePagerAdapter {

    public MeuTreinoTPA(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TreinosFragment();
            case 1:
                return new HistoricosTreinoFragment();
        }
        // Reached only for a position other than 0 or 1; getCount must match the number of cases.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
