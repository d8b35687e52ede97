/*
 * Plays the two tap games through their real screens and checks TapResult. The tap counter ends
 * after 10 s. In tap the cell, the grid grows with the level and taps on the marked cell are
 * counted. TapResult saves tap counts and ranks them. Both games hand their outcome on as a
 * started intent, read from the activity's shadow.
 */
package org.dravedex.mathbrain;

import static org.dravedex.mathbrain.MainActivityTest.click;
import static org.dravedex.mathbrain.MainActivityTest.launch;
import static org.dravedex.mathbrain.MainActivityTest.start;
import static org.dravedex.mathbrain.PlayMathTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.time.Duration;

import org.dravedex.mathbrain.adapter.TapGridAdapter;
import org.dravedex.mathbrain.data.ScoreHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TapTest {

    @Test
    public void tapCounterCountsForTenSecondsThenOpensTapResult() throws Exception {
        PlayActivity play = start(PlayActivity.class, click(launch(), R.id.tap));
        TapActivity tap = start(TapActivity.class, click(play, R.id.start));
        for (int i = 0; i < 3; i++) {
            tap.findViewById(R.id.tap).performClick();
        }
        assertEquals("3", text(tap, R.id.count));

        // 10 s of idling ends the counter, which sends the three taps as its score.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent result = shadowOf(tap).getNextStartedActivity();
        assertEquals(TapResult.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("score", 0));
        assertEquals("tap", result.getStringExtra("section"));
    }

    @Test
    public void tapTheCellGridGrowsByLevelAndCountsTheMarkedCell() throws Exception {
        Activity home = launch();
        LevelActivity level = start(LevelActivity.class, click(home, R.id.tapdot));
        int[] buttons = {R.id.level_1, R.id.level_2, R.id.level_3};
        // Columns and cell counts per level: 3 by 9, 3 by 12, and 4 by 20.
        int[][] sizes = {{3, 9}, {3, 12}, {4, 20}};
        TapOneActivity game = null;
        for (int i = 0; i < 3; i++) {
            // The loop leaves game on level 3, the 20-cell grid used below.
            game = start(TapOneActivity.class, click(level, buttons[i]));
            GridView grid = game.findViewById(R.id.gridview);
            assertEquals(sizes[i][0], grid.getNumColumns());
            assertEquals(sizes[i][1], grid.getAdapter().getCount());
        }
        GridView grid = game.findViewById(R.id.gridview);
        // number counts cells from 1, so the marked cell is at index number - 1. (marked + 1) % 20
        // is the next cell, wrapping from 19 to 0; for example, number 20 gives marked 19 and
        // other 0.
        int marked = game.number - 1;
        View cell = grid.getAdapter().getView(marked, null, grid);
        View other = grid.getAdapter().getView((marked + 1) % 20, null, grid);
        // The marked cell carries an image, and the other cells a plain colour.
        assertTrue(cell.getBackground() instanceof BitmapDrawable);
        assertTrue(other.getBackground() instanceof ColorDrawable);
        ((TapGridAdapter) grid.getAdapter()).setNumber((marked + 1) % 20 + 1);
        // Both views are reused after setNumber moves the mark, and each must be redrawn for it.
        // The old marked cell has to drop its image, and the new one has to gain it.
        assertTrue(grid.getAdapter().getView(marked, cell, grid).getBackground() instanceof ColorDrawable);
        assertTrue(grid.getAdapter().getView((marked + 1) % 20, other, grid).getBackground() instanceof BitmapDrawable);

        // The first tap hits the index the activity marked at the start, which it counts as right
        // even after the adapter's setNumber. game.number % 20 is always the index just after the
        // current mark, so the second tap misses.
        grid.performItemClick(cell, marked, 0);
        grid.performItemClick(other, game.number % 20, 0);
        assertEquals("Correct: 1 Wrong: 1", text(game, R.id.result));

        // 30 s ends the run, with section tdot and level 3 passed on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("correct", 0));
        assertEquals(1, result.getIntExtra("wrong", 0));
        assertEquals("tdot", result.getStringExtra("section"));
        assertEquals(3, result.getIntExtra("level", 0));
    }

    @Test
    public void tapResultSavesTheTapsAndShowsTheBest() {
        Intent five = new Intent(RuntimeEnvironment.getApplication(), TapResult.class);
        // Two results for section tap, 5 then 7. The second intent copies the first and overrides
        // only score.
        start(TapResult.class, five.putExtra("score", 5).putExtra("section", "tap"));
        Intent seven = new Intent(five).putExtra("score", 7);
        TapResult result = start(TapResult.class, seven);
        assertEquals("score: 7", text(result, R.id.score));
        assertEquals("7", text(result, R.id.position1));
        assertEquals("5", text(result, R.id.position2));
        // With only two scores, the third rank row is hidden. TapResult receives no level extra,
        // yet both scores read back under level 1.
        assertEquals(View.GONE, result.findViewById(R.id.position3).getVisibility());
        assertEquals(2, new ScoreHandler(result).getTopScores("tap", 1).size());
    }
}
