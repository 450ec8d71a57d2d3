/*
 * Checks the page lists and the two reading screens against the three pages in assets/File. It
 * covers titles and pictures in both lists, and next and back paging that stops at either end. It
 * also checks the heart button's stored flag and drawable, sharing of the page text, and where
 * back and the heart lead. Favourite state is seeded with markFavourites before launch and read
 * back straight from the database.
 */
package almelia.auratkyachahatihe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PagesTest extends RunningApp {
    /**
     * Titles of page1 to page3 in id order; list positions 0 to 2 map to ids 1 to 3.
     */
    static final String[] TITLES = {"The Morning Walk", "A Letter Home", "Rain at Dusk"};

    static String storedFlag(String id) throws Exception {
        // No createDataBase here: the launch in each test has already made pages.db, so opening it
        // is enough.
        SQLiteHelper db = new SQLiteHelper(RuntimeEnvironment.getApplication());
        db.openDataBase();
        Cursor flag = db.getfevdata1(id);
        flag.moveToFirst();
        String stored = flag.getString(0);
        flag.close();
        db.close();
        return stored;
    }

    static RecyclerView list(MainActivity main, Class<? extends android.support.v4.app.Fragment> type) {
        return tab(main, type).getView().findViewById(R.id.recycler_view);
    }

    static View row(RecyclerView list, int position) {
        // Works only for rows the RecyclerView has already bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String page(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    static int heart(Activity screen) {
        // Reports which drawable resource the heart's background was made from, to tell pressed
        // from unpressed.
        return shadowOf(screen.findViewById(R.id.btnfev).getBackground()).getCreatedFromResId();
    }

    static boolean adAskedFor() {
        // A request for an ad shows up as any log line under the StartAppAd tag, so tests clear
        // the log just before the tap they check.
        return !ShadowLog.getLogsForTag("StartAppAd").isEmpty();
    }

    /** The screen that a tap on a row of all pages opens. */
    static Activity openPage(int position) throws Exception {
        MainActivity main = launch();
        row(list(main, ALL.class), position).performClick();
        return follow(main);
    }

    /** The screen that a tap on a favourites row opens, from a main screen on the favourites tab. */
    static Activity openFavourite(int position) throws Exception {
        MainActivity main = launch();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        row(list(main, FEVOURITE.class), position).performClick();
        return follow(main);
    }

    @Test
    public void listsEveryPageWithItsTitleAndPicture() throws Exception {
        RecyclerView pages = list(launch(), ALL.class);
        assertEquals(TITLES.length, pages.getAdapter().getItemCount());
        for (int i = 0; i < TITLES.length; i++) {
            assertText(TITLES[i], row(pages, i), R.id.name);
            assertNotNull(((ImageView) row(pages, i).findViewById(R.id.imageview)).getDrawable());
        }
    }

    @Test
    public void readsATappedPageAndPagesThroughAllOfThem() throws Exception {
        // Page 3 is a favourite, so the heart should show pressed only on page 3.
        markFavourites("3");
        Activity screen = openPage(1);
        assertTrue(screen instanceof RecDisplay);
        assertEquals("file:///android_asset/File/page2.html", page(screen));
        assertText(TITLES[1], screen.getWindow().getDecorView(), R.id.txtname);
        assertNotNull(((ImageView) screen.findViewById(R.id.recimg)).getDrawable());
        // List position 1 opens id 2, page2.html, which is not a favourite.
        assertEquals(R.drawable.fevritebutton_unpressed, heart(screen));

        screen.findViewById(R.id.btnnext).performClick();
        assertEquals("file:///android_asset/File/page3.html", page(screen));
        assertText(TITLES[2], screen.getWindow().getDecorView(), R.id.txtname);
        assertEquals(R.drawable.fevritebutton_pressed, heart(screen));
        // Next on the last page stays on page3.
        screen.findViewById(R.id.btnnext).performClick();
        assertEquals("file:///android_asset/File/page3.html", page(screen));

        screen.findViewById(R.id.btnback).performClick();
        assertEquals(R.drawable.fevritebutton_unpressed, heart(screen));
        // From page 2, the first of these backs reaches page 1 and the second stays there.
        screen.findViewById(R.id.btnback).performClick();
        screen.findViewById(R.id.btnback).performClick();
        assertEquals("file:///android_asset/File/page1.html", page(screen));
        assertText(TITLES[0], screen.getWindow().getDecorView(), R.id.txtname);

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        Intent back = shadowOf(screen).getNextStartedActivity();
        // Back closes the reader and reopens the main screen as CopyOfMainActivity with f_pos 1.
        assertEquals(CopyOfMainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("f_pos", 0));
    }

    @Test
    public void heartStoresTheFavouriteAndShowsItPressed() throws Exception {
        Activity screen = openPage(1);
        ShadowLog.clear();
        screen.findViewById(R.id.btnfev).performClick();
        // Row position 1 is id 2, so its flag becomes 1.
        assertEquals("1", storedFlag("2"));
        assertEquals(R.drawable.fevritebutton_pressed, heart(screen));
        assertTrue(adAskedFor());
    }

    @Test
    public void sharesThePageBodyTextFromBothScreens() throws Exception {
        markFavourites("3");
        Activity page = openPage(0);
        page.findViewById(R.id.btnshar).performClick();
        assertShared("A short walk before breakfast clears the head and sets the pace for the day.", page);

        // With only page 3 a favourite, favourites row 0 is page 3, so page 3's text is shared.
        Activity favourite = openFavourite(0);
        favourite.findViewById(R.id.btnshar).performClick();
        assertShared("The rain came late in the evening and the street lamps shone on the wet stones.", favourite);
    }

    static void assertShared(String text, Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Sharing goes through a chooser that wraps a SEND intent carrying the text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesTabListsTheFavouritesOnly() throws Exception {
        markFavourites("1", "3");
        RecyclerView favourites = list(launch(), FEVOURITE.class);
        // Favourites 1 and 3 give two rows in id order, leaving page 2 out.
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertText(TITLES[0], row(favourites, 0), R.id.name);
        assertText(TITLES[2], row(favourites, 1), R.id.name);
        assertNotNull(((ImageView) row(favourites, 1).findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void readsATappedFavouriteAndPagesThroughTheFavourites() throws Exception {
        markFavourites("1", "3");
        Activity screen = openFavourite(1);
        assertTrue(screen instanceof FevDisplay);
        assertEquals("file:///android_asset/File/page3.html", page(screen));

        // Paging walks the favourites only: back from page 3 skips page 2, lands on page 1 and
        // stops there.
        screen.findViewById(R.id.btnback).performClick();
        assertEquals("file:///android_asset/File/page1.html", page(screen));
        assertText(TITLES[0], screen.getWindow().getDecorView(), R.id.txtname);
        screen.findViewById(R.id.btnback).performClick();
        assertEquals("file:///android_asset/File/page1.html", page(screen));

        // Two nexts from page 1 reach page 3 without passing page 2, and the second stays on the
        // last favourite.
        screen.findViewById(R.id.btnnext).performClick();
        screen.findViewById(R.id.btnnext).performClick();
        assertEquals("file:///android_asset/File/page3.html", page(screen));
        assertText(TITLES[2], screen.getWindow().getDecorView(), R.id.txtname);
    }

    @Test
    public void heartOnAFavouriteRemovesItAndReturnsToTheFavouritesTab() throws Exception {
        markFavourites("2");
        Activity screen = openFavourite(0);
        ShadowLog.clear();
        screen.findViewById(R.id.btnfev).performClick();
        assertEquals("0", storedFlag("2"));
        assertTrue(screen.isFinishing());
        assertTrue(adAskedFor());

        // The heart removed the only favourite, so the main screen reopens on tab 1 with an empty
        // list.
        MainActivity main = (MainActivity) follow(screen);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(0, list(main, FEVOURITE.class).getAdapter().getItemCount());
    }
}
