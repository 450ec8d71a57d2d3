/*
 * Base for every test. It starts one banner server per test class and routes the app's HTTP to it
 * through proxy properties. It resets the static state a new process would have, and opens screens
 * from the intents the app sends, so each test follows real navigation. finishBackgroundWork is
 * the sync point tests call before checking anything fetched in the background.
 */
package almelia.auratkyachahatihe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import bannerserver.BannerServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as the README's start command does: the banner-server stand-in on 127.0.0.1, the
 * app's fixed host pointed at it through the JVM's proxy setting, and screens opened by the
 * intents that the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    static BannerServer banner;
    /** What a background thread of the app threw, which on a device ends the app. */
    static volatile Throwable crash;

    @BeforeClass
    public static void startBannerServer() throws IOException {
        // Records an exception thrown on any app thread so that finishBackgroundWork can fail the
        // test with it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        banner = new BannerServer(0);
        // Every HTTP request, whatever host it names, goes to the local address. The port is set
        // per test because bannerServerDown changes it.
        System.setProperty("http.proxyHost", "127.0.0.1");
    }

    @AfterClass
    public static void stopBannerServer() {
        banner.stop();
    }

    /** Each test is a new start of the app, whose process holds no titles yet and fetched no grid. */
    @Before
    public void newProcess() {
        System.setProperty("http.proxyPort", String.valueOf(banner.port()));
        crash = null;
        // Statics outlive a test in the same JVM, so the collected titles and the grids' loaded
        // flags are cleared as a real restart would clear them.
        Util.titel = new ArrayList<String>();
        Frame_Icon_Utils.load = Frame_Icon_Utils.todayload = Frame_Icon_Utils.eload = false;
    }

    /** Points the app's fixed host at a port where nothing answers. */
    static void bannerServerDown() throws IOException {
        // Binds a free port and closes it on leaving the block, so nothing listens there when the
        // app connects.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Stores the favourite flag of these page ids, as an earlier run of the app would have. */
    static void markFavourites(String... ids) throws Exception {
        SQLiteHelper db = new SQLiteHelper(RuntimeEnvironment.getApplication());
        // Makes the database and its rows first, so the updates below have rows to change.
        db.createDataBase();
        db.openDataBase();
        for (String id : ids) {
            db.updatedata(id, "1");
        }
        db.close();
    }

    /** Launches the app as the Android launcher would. */
    static MainActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launcher intent must name MainActivity, or the cast fails.
        return (MainActivity) open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Opens the screen that an intent names. */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that an activity started last. */
    static Activity follow(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Lets the app's AsyncTasks finish and their results reach the screens. */
    static void finishBackgroundWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // AsyncTask.execute queues on this serial executor, so the countdown runs only after every
        // task queued before it has finished its background step.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Runs the main-thread messages that deliver those tasks' results, then fails if any app
        // thread threw.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(crash);
    }

    static <T extends Fragment> T tab(MainActivity activity, Class<T> type) {
        // Returns the first fragment of that type the manager holds; a tab not created yet fails
        // the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    static void assertText(String expected, View view, int id) {
        assertEquals(expected, ((TextView) view.findViewById(id)).getText().toString());
    }
}
