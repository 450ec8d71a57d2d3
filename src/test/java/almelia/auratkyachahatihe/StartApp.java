/*
 * Runs one launch end to end: launch() gives the MainActivity, and the screen and the preferences
 * are read only after finishBackgroundWork() returns. The decor view is then walked depth first
 * through print, which calls itself for each child.
 */
package almelia.auratkyachahatihe;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command, not a test: starts the banner-server stand-in, launches the app as
 * the Android launcher would and prints the text of each view that shows on the screen, then the
 * ad parameters that the start kept.
 */
public class StartApp extends RunningApp {

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        finishBackgroundWork();
        System.out.println("--- the screen of " + main.getClass().getSimpleName() + " ---");
        print(main.getWindow().getDecorView());
        System.out.println("--- ad parameters kept: " + android.preference.PreferenceManager.getDefaultSharedPreferences(main).getAll());
    }

    static void print(View view) {
        // Skips a view that is not shown (it or an ancestor is not VISIBLE, or it is detached) or
        // that is clipped entirely off screen; returning here also skips all of its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // A TextView, which includes buttons, prints its text. Any other view prints its content
        // description in brackets, so a labelled icon still appears in the output.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("[" + view.getContentDescription() + "]");
        }
        // Children are visited in index order, and each child goes through the same visibility
        // check before it is printed.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
