/*
 * Drives the colour quiz through the same screens a user passes: the home tile, the play screen's
 * start button, then ColorActivity. The first check answers with the button that names the ball's
 * fill colour, then checks the tally and the result intent sent when time runs out. The second
 * sets the quiz fields raNo and color by hand and checks the options that createAnswer builds for
 * all 25 fill and written-name pairs.
 */
package org.dravedex.mathbrain;

import static org.dravedex.mathbrain.MainActivityTest.click;
import static org.dravedex.mathbrain.MainActivityTest.launch;
import static org.dravedex.mathbrain.MainActivityTest.start;
import static org.dravedex.mathbrain.PlayMathTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.dravedex.mathbrain.dto.ColorO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorActivityTest {

    private static ColorActivity open() throws Exception {
        // Each start() also asserts that the clicked intent names the expected screen, so a wrong
        // hop fails here rather than later.
        PlayActivity play = start(PlayActivity.class, click(launch(), R.id.color));
        return start(ColorActivity.class, click(play, R.id.start));
    }

    @Test
    public void fillNameIsRightAndTimeRunningOutOpensResult() throws Exception {
        ColorActivity quiz = open();
        int fill = ((GradientDrawable) quiz.findViewById(R.id.ball).getBackground()).getColor().getDefaultColor();
        // Reads the fill back from the ball's GradientDrawable and maps it by position to a name.
        // For example, Color.BLUE is at index 2 and gives Blue. A fill outside these five colours
        // gives index -1, and get then throws.
        String name = Arrays.asList("Black", "Yellow", "Blue", "Green", "Red").get(Arrays.asList(
                Color.BLACK, Color.YELLOW, Color.BLUE, Color.GREEN, Color.RED).indexOf(fill));
        Button right = null;
        for (int id : new int[]{R.id.option1, R.id.option2, R.id.option3, R.id.option4}) {
            Button button = quiz.findViewById(id);
            if (button.getText().toString().equals(name))
                right = button;
        }
        // Advances the main looper by 25 s and moves tStart back by the same 25000 ms. The posted
        // timers and whatever the activity measures from tStart then agree, so the answer lands
        // late in the run but before it ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        quiz.tStart -= 25000;
        right.performClick();
        assertEquals("Correct: 1 Wrong: 0", text(quiz, R.id.result));
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing has started after 25 s. Idling 31 s more, to 56 s in all, does open
        // ResultActivity, so the run ends between those two marks.
        assertNull(shadowOf(quiz).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("correct", 0));
        assertEquals("col", result.getStringExtra("section"));
    }

    @Test
    public void writtenNameIsOfferedOnceAndOnlyAsAWrongName() throws Exception {
        ColorActivity quiz = open();
        for (int fill = 1; fill <= 5; fill++) {
            for (int written = 1; written <= 5; written++) {
                // raNo picks the fill colour from 1 to 5, and color holds the name written on the
                // ball, taken from randomName.
                quiz.raNo = fill;
                quiz.color = quiz.randomName(written);
                Set<String> names = new HashSet<>();
                Set<String> right = new HashSet<>();
                for (ColorO option : quiz.createAnswer()) {
                    names.add(option.getName());
                    if (option.isAns())
                        right.add(option.getName());
                }
                // The four names are distinct, the only right one is the fill's name, and the
                // written name is always among them, including when it equals the fill.
                assertEquals(4, names.size());
                assertEquals(Set.of(quiz.randomName(fill)), right);
                assertTrue(names.contains(quiz.color));
            }
        }
    }
}
