/*
 * Feeds EventosFragmentActivity's ViewPager: position 0 the events list, 1 the agenda calendar.
 * Pages are built anew on request and may be dropped off screen, keeping only their saved state.
 */
package view.eventos;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages of EventosFragmentActivity, in the order of its action bar tabs.
 */
public class EventosTPA extends FragmentStatePagerAdapter {

    public EventosTPA(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new EventosFragment();
            case 1:
                return new AgendaFragment();
        }
        // Reached only for a position other than 0 or 1; getCount must match the number of cases.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
