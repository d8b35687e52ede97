/*
 * Holds the helpers the other screen checks share: launch the app from its manifest launch intent,
 * click a view and capture the intent it sends, and start the named screen from that intent. It
 * also checks the home screen's empty score labels and the rating dialog. The rating checks depend
 * on each test starting with fresh app state, because the dialog counts starts in preferences:
 * four launches show nothing and the fifth shows it.
 */
package org.dravedex.mathbrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does, from the launch intent that the manifest names. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher class is read from the intent rather than written in, so this also checks
        // the manifest's launcher entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, as a
        // real launch would.
        return Robolectric.buildActivity(main, intent).setup().get();
    }

    /** Clicks a view and returns the intent that it sent. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Gives null when the click started nothing, and callers then fail on getComponent. Each
        // started intent is handed out once, in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen that an intent of the app names, as Android would. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Stops if the click opened a different screen, before building the wrong one.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void homeScreenStartsFromLauncherWithZeroScoresAndOpensGames() throws Exception {
        Activity home = launch();
        assertTrue(home instanceof MainActivity);
        String[] ids = {"tap", "addition", "substract", "multiply", "divide", "color", "math", "tapdot"};
        for (String id : ids) {
            for (int n = 1; n <= 3; n++) {
                // Looks up all 24 score labels by name, from tap_1 to tapdot_3. With nothing
                // stored, a label may read either a bare 0 or Level n : 0, so both forms pass.
                int res = home.getResources().getIdentifier(id + "_" + n, "id", home.getPackageName());
                String label = ((TextView) home.findViewById(res)).getText().toString();
                assertTrue(label, label.equals("0") || label.equals("Level " + n + " : 0"));
            }
        }
        Intent next = click(home, R.id.multiply);
        assertEquals(LevelActivity.class.getName(), next.getComponent().getClassName());
        // The multiply tile passes operator 3 and section multi to the level screen.
        // PlayMathTest.solve uses the same 1-to-4 operator numbering.
        assertEquals(3, next.getIntExtra("operator", 0));
        assertEquals("multi", next.getStringExtra("section"));
    }

    /** Starts the home screen five times and returns the rating dialog's views. */
    private static LinearLayout ratingOnFifthStart() throws Exception {
        // Each of these four launches is counted, but none of them shows a dialog.
        for (int i = 1; i <= 4; i++) {
            launch();
            assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        }
        Activity home = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's views sit in a vertical LinearLayout, the first child of its content frame.
        // By index they are: title 0, rating bar 1, feedback box 2, submit button 3 and dismiss
        // button 4.
        LinearLayout views = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("How would you rate our app?", ((TextView) views.getChildAt(0)).getText().toString());
        assertEquals(home.getColor(R.color.colorFive),
                ((RatingBar) views.getChildAt(1)).getProgressTintList().getDefaultColor());
        assertEquals("Not Now", ((TextView) views.getChildAt(4)).getText().toString());
        return views;
    }

    @Test
    public void lowRatingOnFifthStartAsksForFeedback() throws Exception {
        LinearLayout views = ratingOnFifthStart();
        EditText feedback = (EditText) views.getChildAt(2);
        assertEquals(View.GONE, feedback.getVisibility());
        ((RatingBar) views.getChildAt(1)).setRating(2);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.setText("more levels");
        // Submitting hands the text to the listener and closes the dialog.
        views.getChildAt(3).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void highRatingOpensStorePageAndStopsAsking() throws Exception {
        LinearLayout views = ratingOnFifthStart();
        ((RatingBar) views.getChildAt(1)).setRating(3);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.dravedex.mathbrain", store.getDataString());
        // Five more launches would reach the start count again. The shown-dialog total still stays
        // at 1, because the high rating stopped all further asking.
        for (int i = 1; i <= 5; i++) {
            launch();
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
