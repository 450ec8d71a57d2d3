/*
 * Launches the app against the banner server and checks which ad parameters end up in the default
 * SharedPreferences. A first start stores the full set. A later start stores nothing while the
 * kept first and second numbers match the server, and stores a full reset when one differs.
 * Nothing at all is stored when the server is down or its answer is too short or not numeric.
 */
package almelia.auratkyachahatihe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdParametersTest extends RunningApp {

    static SharedPreferences kept() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Defaults of -1 tell a missing key from a stored 0. After a reset, the fixParam and varParam
     * keys of each number agree, both V counters are 0, and vReset is true.
     */
    static void assertKeptAfterReset(int param1, int param2, int variant) {
        SharedPreferences kept = kept();
        assertEquals(param1, kept.getInt("fixParam1", -1));
        assertEquals(param1, kept.getInt("varParam1", -1));
        assertEquals(param2, kept.getInt("fixParam2", -1));
        assertEquals(param2, kept.getInt("varParam2", -1));
        assertEquals(variant, kept.getInt("fixVariant", -1));
        assertEquals(0, kept.getInt("varV1", -1));
        assertEquals(0, kept.getInt("varV2", -1));
        assertTrue(kept.getBoolean("vReset", false));
    }

    @Test
    public void startKeepsTheServersThreeNumbers() throws Exception {
        launch();
        finishBackgroundWork();
        assertKeptAfterReset(3, 5, 2);
    }

    @Test
    public void laterStartsStoreOnlyWhenTheFirstOrSecondNumberChanged() throws Exception {
        // These match the server's first two numbers, so the start must leave fixVariant at 7 and
        // vReset false.
        kept().edit().putInt("fixParam1", 3).putInt("fixParam2", 5).putInt("fixVariant", 7).putBoolean("vReset", false).commit();
        launch();
        finishBackgroundWork();
        assertEquals(7, kept().getInt("fixVariant", -1));
        assertFalse(kept().getBoolean("vReset", true));

        // Changing only fixParam1 is enough to trigger the full reset, which also puts varV1 back
        // to 0.
        kept().edit().putInt("fixParam1", 4).putInt("varV1", 9).commit();
        launch();
        finishBackgroundWork();
        assertKeptAfterReset(3, 5, 2);
    }

    @Test
    public void withTheServerDownNothingIsStored() throws Exception {
        bannerServerDown();
        launch();
        finishBackgroundWork();
        assertTrue(kept().getAll().isEmpty());
    }

    @Test
    public void aShortOrNonNumericAnswerIsNotStored() throws Exception {
        String key = "almelia.auratkyachahatihe.advdetail";
        // banner is shared by the whole class, so the answer is restored in finally for later
        // tests.
        String original = banner.data.getProperty(key);
        try {
            for (String answer : new String[]{"3,5", "3,five,2"}) {
                banner.data.setProperty(key, answer);
                launch();
                finishBackgroundWork();
                assertTrue(kept().getAll().isEmpty());
            }
        } finally {
            banner.data.setProperty(key, original);
        }
    }
}
