/*
 * Starts ResultActivity with the intent a game sends at its end. It checks the shown tallies and
 * score, which rank rows are visible, and whether the score is saved where a new home screen and
 * ScoreHandler read it back.
 */
package org.dravedex.mathbrain;

import static org.dravedex.mathbrain.MainActivityTest.launch;
import static org.dravedex.mathbrain.MainActivityTest.start;
import static org.dravedex.mathbrain.PlayMathTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.dravedex.mathbrain.data.ScoreHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /** The intent that a game sends when its clock runs out. */
    private static Intent finished(int correct, int wrong) {
        // Carries section add and level 2, as a finished addition drill would pass them.
        return new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("correct", correct).putExtra("wrong", wrong)
                .putExtra("section", "add").putExtra("level", 2);
    }

    @Test
    public void resultScoresSavesAndShowsOnTheHomeScreen() throws Exception {
        ResultActivity result = start(ResultActivity.class, finished(5, 2));
        assertEquals("Correct: 5", text(result, R.id.correct));
        assertEquals("Wrong: 2", text(result, R.id.wrong));
        // 5 right and 2 wrong show a score of 30, which also becomes the single saved top score.
        assertEquals("score: 30", text(result, R.id.score));
        assertEquals("30", text(result, R.id.position1));
        // With only one saved score, the second rank row stays hidden.
        assertEquals(View.GONE, result.findViewById(R.id.position2).getVisibility());

        // A freshly launched home screen reads the saved score into the addition level 2 label.
        assertEquals("Level 2 : 30", text(launch(), R.id.addition_2));
    }

    @Test
    public void scoreBelowZeroShowsZeroAndIsNotSaved() {
        // 1 right and 3 wrong show 0, no rank row appears, and nothing is stored for add level 2.
        ResultActivity result = start(ResultActivity.class, finished(1, 3));
        assertEquals("score: 0", text(result, R.id.score));
        assertEquals(View.GONE, result.findViewById(R.id.position1).getVisibility());
        assertTrue(new ScoreHandler(result).getTopScores("add", 2).isEmpty());
    }
}
