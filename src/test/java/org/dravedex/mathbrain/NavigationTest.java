/*
 * Follows the intents that link the home tiles, the level screen and the play screen to each game,
 * and checks the extras passed along at each hop. It also builds PlayArea and the menu grid
 * adapter directly. Screens are chained through the click and start helpers in MainActivityTest,
 * so every hop also asserts its target class.
 */
package org.dravedex.mathbrain;

import static org.dravedex.mathbrain.MainActivityTest.click;
import static org.dravedex.mathbrain.MainActivityTest.launch;
import static org.dravedex.mathbrain.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.dravedex.mathbrain.adapter.MenuAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void levelButtonsPassOperatorSectionAndLevelOn() throws Exception {
        Activity home = launch();
        LevelActivity level = start(LevelActivity.class, click(home, R.id.substract));
        // Level button 2 under the subtraction tile gives PlayMath operator 2, section sub and
        // level 2. The level screen forwards the tile's extras and adds the level.
        Intent play = click(level, R.id.level_2);
        assertEquals(PlayMath.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("operator", 0));
        assertEquals("sub", play.getStringExtra("section"));
        assertEquals(2, play.getIntExtra("level", 0));

        // The same home activity is reused here. Its shadow hands out each started intent only
        // once, so this click's intent is the next one read.
        level = start(LevelActivity.class, click(home, R.id.tapdot));
        // The tap-the-dot levels open TapOneActivity, not PlayMath, and they pass a section and a
        // level but no operator.
        Intent tapOne = click(level, R.id.level_3);
        assertEquals(TapOneActivity.class.getName(), tapOne.getComponent().getClassName());
        assertEquals("tdot", tapOne.getStringExtra("section"));
        assertEquals(3, tapOne.getIntExtra("level", 0));
    }

    @Test
    public void startButtonOpensTapCounterOrColourQuiz() throws Exception {
        Activity home = launch();
        // The tap and colour games have no level step: the tile opens PlayActivity, and its start
        // button opens the game with only the section.
        Intent tap = click(start(PlayActivity.class, click(home, R.id.tap)), R.id.start);
        assertEquals(TapActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("tap", tap.getStringExtra("section"));

        Intent colour = click(start(PlayActivity.class, click(home, R.id.color)), R.id.start);
        assertEquals(ColorActivity.class.getName(), colour.getComponent().getClassName());
        assertEquals("col", colour.getStringExtra("section"));
    }

    @Test
    public void playAreaIsRegisteredAndShowsItsLayout() throws Exception {
        PlayArea area = Robolectric.buildActivity(PlayArea.class).setup().get();
        // getActivityInfo throws NameNotFoundException when PlayArea is not declared in the
        // manifest, so getting past this line is the check.
        area.getPackageManager().getActivityInfo(new ComponentName(area, PlayArea.class), 0);
        assertEquals(1, ((ViewGroup) area.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void menuGridShowsACellPerNameWithItsImage() {
        Activity activity = Robolectric.buildActivity(PlayArea.class).setup().get();
        // Names and images pair up by index, and both arrays hold 2 entries.
        MenuAdapter adapter = new MenuAdapter(activity, new String[]{"Add", "Tap"},
                new int[]{R.drawable.grid_placeholder, R.drawable.tap_one_result});
        assertEquals(2, adapter.getCount());
        GridView grid = new GridView(activity);
        // A null convertView makes the adapter build a fresh cell.
        View cell = adapter.getView(1, null, grid);
        assertEquals("Tap", ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
        assertTrue(((ImageView) cell.findViewById(R.id.grid_image)).getDrawable() instanceof BitmapDrawable);
        // Passing the earlier cell back checks reuse: the cell must be rebound to index 0, with
        // both its text and its image replaced. The placeholder gives a GradientDrawable, while
        // the other image gives a bitmap.
        cell = adapter.getView(0, cell, grid);
        assertEquals("Add", ((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
        assertTrue(((ImageView) cell.findViewById(R.id.grid_image)).getDrawable() instanceof GradientDrawable);
    }
}
