/*
 * Checks the tab set-up. Opening CopyOfMainActivity with f_pos 1 lands on the favourites tab, and
 * a launcher start shows three titled tabs on tab 0.
 */
package almelia.auratkyachahatihe;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends RunningApp {

    @Test
    public void startsWithThreeTabsAndOpensTheTabThatFPosNames() throws Exception {
        // Gives the favourites tab a row before it is shown.
        markFavourites("2");
        Intent favourites = new Intent(RuntimeEnvironment.getApplication(), CopyOfMainActivity.class).putExtra("f_pos", 1);
        ViewPager pager = open(favourites).findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());

        pager = launch().findViewById(R.id.pager);
        PagerAdapter tabs = pager.getAdapter();
        assertEquals(3, tabs.getCount());
        assertEquals("All", tabs.getPageTitle(0));
        assertEquals("Favourites", tabs.getPageTitle(1));
        assertEquals("Other apps", tabs.getPageTitle(2));
        assertEquals(0, pager.getCurrentItem());
    }
}
