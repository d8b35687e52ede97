/*
 * Checks the scores table through addTopScore, getAllScores and getTopScores, using the
 * application context. Each check starts from an empty store, so the numbers below count only what
 * that check adds.
 */
package org.dravedex.mathbrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dravedex.mathbrain.data.ScoreHandler;
import org.dravedex.mathbrain.data.Scores;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreHandlerTest {

    private final ScoreHandler scores = new ScoreHandler(RuntimeEnvironment.getApplication());

    @Test
    public void allScoresReadsBackTheStoredRows() {
        scores.addTopScore(50, "div", 3);
        scores.addTopScore(70, "div", 3);
        List<String> rows = new ArrayList<>();
        for (Scores row : scores.getAllScores()) {
            rows.add(row.getSection() + " " + row.getLevel() + " #" + row.getPosition() + " " + row.getScore());
        }
        // Rows come back ranked, highest first: 70 at position 1, then 50 at position 2.
        assertEquals(List.of("div 3 #1 70", "div 3 #2 50"), rows);
    }

    @Test
    public void topScoresKeepThreeRanksPerSectionAndLevel() {
        // Four scores keep only the best three, so 40 is dropped.
        for (int score : new int[]{50, 70, 60, 40}) {
            scores.addTopScore(score, "add", 1);
        }
        assertEquals(Map.of(1, 70, 2, 60, 3, 50), scores.getTopScores("add", 1));
        scores.addTopScore(80, "add", 1);
        // 80 takes rank 1, moves the others down one, and pushes 50 out.
        assertEquals(Map.of(1, 80, 2, 70, 3, 60), scores.getTopScores("add", 1));

        scores.addTopScore(30, "sub", 1);
        // An equal score adds no second rank.
        scores.addTopScore(30, "sub", 1);
        assertEquals(Map.of(1, 30), scores.getTopScores("sub", 1));
        // Ranks are kept per section and level, so add level 2 stays empty.
        assertTrue(scores.getTopScores("add", 2).isEmpty());
    }
}
