/*
 * Checks the three app grids (the OTHERTAPP tab, Todaysapp and Evergreenapp) against the banner
 * server's lists. It covers names in server order, icons, a store intent and a counted click on
 * tap, installed apps left out, a toast when offline, and no adapter when the server is down. Each
 * grid is reached the way a user would, through the main screen's pager or buttons.
 */
package almelia.auratkyachahatihe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OtherAppsTest extends RunningApp {

    /**
     * ViewPager keeps only neighbouring pages, so the third tab's fragment has a view only after
     * the pager is turned to it.
     */
    static GridView otherAppsTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        return tab(main, OTHERTAPP.class).getView().findViewById(R.id.gridView);
    }

    /**
     * Launches the main screen, taps the given button and opens whatever activity that tap
     * started.
     */
    static Activity openFromMain(int button) throws Exception {
        MainActivity main = launch();
        main.findViewById(button).performClick();
        return follow(main);
    }

    /** Checks the grid's names in order, each cell's icon, and a tap on the first cell. */
    static void assertGrid(GridView grid, String... packagesAndNames) throws Exception {
        finishBackgroundWork();
        // The varargs alternate package and name, so six strings mean three cells.
        assertEquals(packagesAndNames.length / 2, grid.getAdapter().getCount());
        View[] cells = new View[grid.getAdapter().getCount()];
        for (int i = 0; i < cells.length; i++) {
            // Each cell is built fresh through the adapter, with no view to reuse.
            cells[i] = grid.getAdapter().getView(i, null, grid);
            assertText(packagesAndNames[2 * i + 1], cells[i], R.id.title);
        }
        ImageView icon = cells[0].findViewById(R.id.icon);
        // The icon arrives asynchronously, so this polls every 20 ms for up to 20 seconds, running
        // the main looper each time so a finished load can be delivered.
        for (long end = System.currentTimeMillis() + 20000; icon.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("icon shown", icon.getDrawable() != null);

        String clicked = packagesAndNames[0];
        int clicksBefore = banner.clicks(clicked);
        cells[0].performClick();
        Intent store = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals("market://details?id=" + clicked, store.getDataString());
        finishBackgroundWork();
        assertEquals(clicksBefore + 1, banner.clicks(clicked));
    }

    static void assertStarted(Class<?> screen, Activity from) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherAppsTabShowsTheAppsListedForTheAppsOwnPackage() throws Exception {
        MainActivity main = launch();
        assertGrid(otherAppsTab(main), "com.example.notes", "Notes", "com.example.weather", "Weather", "com.example.chess", "Chess");
        main.onBackPressed();
        // Back on the third tab goes through OTHERTAPP and ends in a HOME intent rather than
        // another screen of the app.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void todaysAppsShowTheAppsListedForTheirPackage() throws Exception {
        Activity today = openFromMain(R.id.btntoday);
        assertGrid(today.findViewById(R.id.gridView), "com.example.recipes", "Recipes", "com.example.quiz", "Quiz");
        today.onBackPressed();
        // Todaysapp returns to MainActivity, while Evergreenapp below returns to
        // CopyOfMainActivity.
        assertStarted(MainActivity.class, today);
    }

    @Test
    public void evergreenAppsShowTheAppsListedForTheirPackage() throws Exception {
        Activity evergreen = openFromMain(R.id.btnevergreen);
        assertGrid(evergreen.findViewById(R.id.gridView), "com.example.calendar", "Calendar", "com.example.radio", "Radio",
                "com.example.torch", "Torch", "com.example.maps", "Maps");
        evergreen.onBackPressed();
        assertStarted(CopyOfMainActivity.class, evergreen);
    }

    @Test
    public void installedAppsAreLeftOutAndNamesStayWithTheirPackages() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.calendar";
        // With the calendar app reported installed, the grid drops it, and every remaining name
        // stays beside its own package instead of shifting by one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Activity evergreen = openFromMain(R.id.btnevergreen);
        assertGrid(evergreen.findViewById(R.id.gridView), "com.example.radio", "Radio", "com.example.torch", "Torch",
                "com.example.maps", "Maps");
    }

    @Test
    public void offlineEachGridShowsAToastAndNothingElse() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes AppStatusBanner.isOnline false for every grid.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = launch();
        GridView[] grids = {otherAppsTab(main), openFromMain(R.id.btntoday).findViewById(R.id.gridView),
                openFromMain(R.id.btnevergreen).findViewById(R.id.gridView)};
        // One toast per grid: the tab and both screens.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Please connect to Internet", ShadowToast.getTextOfLatestToast());
        finishBackgroundWork();
        for (GridView grid : grids) {
            assertNull(grid.getAdapter());
        }
    }

    @Test
    public void withTheServerDownNoGridShows() throws Exception {
        bannerServerDown();
        // Set to true first so the test shows that the failed fetch clears it.
        Frame_Icon_Utils.packageisLoad1 = true;
        Activity today = openFromMain(R.id.btntoday);
        finishBackgroundWork();
        assertFalse(Frame_Icon_Utils.packageisLoad1);
        assertNull(((GridView) today.findViewById(R.id.gridView)).getAdapter());
    }
}
