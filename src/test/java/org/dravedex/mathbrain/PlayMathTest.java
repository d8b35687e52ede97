/*
 * Plays the math drill through its real entry path. It checks the tally, the previous-question
 * lines, and the result intent sent when time runs out. It also checks the numbers and answer
 * buttons that PlayMath generates for every operator and level. solve mirrors the app's 1-to-4
 * operator codes, and option reads the shown question back from the screen to find a button. The
 * checks therefore never need the drill's own stored answer.
 */
package org.dravedex.mathbrain;

import static org.dravedex.mathbrain.MainActivityTest.click;
import static org.dravedex.mathbrain.MainActivityTest.launch;
import static org.dravedex.mathbrain.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.dravedex.mathbrain.dto.Option;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayMathTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * 1 adds, 2 subtracts, 3 multiplies, and any other code divides with integer division; for
     * example, solve(4, 7, 2) gives 3.
     */
    static int solve(int operator, int first, int second) {
        switch (operator) {
            case 1: return first + second;
            case 2: return first - second;
            case 3: return first * second;
            default: return first / second;
        }
    }

    /** The shown question's right or a wrong answer button. */
    private static Button option(Activity math, boolean right) {
        int operator = "+-*/".indexOf(text(math, R.id.operator)) + 1;
        int ans = solve(operator, Integer.parseInt(text(math, R.id.first)),
                Integer.parseInt(text(math, R.id.second)));
        for (int id : new int[]{R.id.option1, R.id.option2, R.id.option3, R.id.option4}) {
            Button button = math.findViewById(id);
            // Returns the first button whose value equals the answer when right is true, or the
            // first that differs from it when right is false.
            if ((Integer.parseInt(button.getText().toString()) == ans) == right)
                return button;
        }
        // Reached only when no button fits, for example when none of the four is wrong.
        throw new AssertionError("no such option");
    }

    /** Opens PlayMath as the home screen and level screen do. */
    private static PlayMath open(int tile, int level) throws Exception {
        // Goes home tile, then level button, then PlayMath, and start asserts each hop.
        return start(PlayMath.class, click(start(LevelActivity.class, click(launch(), tile)), level));
    }

    @Test
    public void drillTalliesAnswersAndOpensResultWhenTimeRunsOut() throws Exception {
        PlayMath math = open(R.id.addition, R.id.level_1);
        assertEquals("+", text(math, R.id.operator));
        // The question is captured before answering, because answering replaces it and the
        // previous line must then show this one.
        String question = text(math, R.id.first) + "+" + text(math, R.id.second);
        Button right = option(math, true);
        String ans = right.getText().toString();
        // Advances 25 s and shifts tStart back 25000 ms to match, so the first answer arrives late
        // in the run but before it ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        math.tStart -= 25000;
        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(math).getNextStartedActivity());
        assertEquals("Correct: 1 Wrong: 0", text(math, R.id.result));
        assertEquals("Previous : " + question + "=" + ans, text(math, R.id.previous));
        assertEquals("Your answer : " + ans, text(math, R.id.s_result));

        Button wrong = option(math, false);
        String wrongAns = wrong.getText().toString();
        wrong.performClick();
        assertEquals("Correct: 1 Wrong: 1", text(math, R.id.result));
        assertEquals("Your answer : " + wrongAns, text(math, R.id.s_result));

        // 31 s more, 56 s in all, passes the end of the run. The result screen starts with both
        // tallies, section add and level 1, and the drill finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Intent result = shadowOf(math).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("correct", 0));
        assertEquals(1, result.getIntExtra("wrong", 0));
        assertEquals("add", result.getStringExtra("section"));
        assertEquals(1, result.getIntExtra("level", 0));
        assertTrue(math.isFinishing());
    }

    @Test
    public void mixedDrillDrawsAnOperationPerQuestion() throws Exception {
        // Twenty right answers on the mixed tile at level 3. Seeing more than one sign among them
        // shows the operation is drawn per question, not once per run.
        PlayMath math = open(R.id.math, R.id.level_3);
        Set<String> operators = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            operators.add(text(math, R.id.operator));
            option(math, true).performClick();
        }
        assertEquals("Correct: 20 Wrong: 0", text(math, R.id.result));
        assertTrue(operators.size() > 1);
    }

    @Test
    public void answersAreFourDistinctWithTheResultRightForEachOperatorAndLevel() throws Exception {
        // Only an activity instance is needed. getNumber and createAnswer are called directly for
        // all 12 operator and level pairs, 50 draws each, whatever tile opened the screen.
        PlayMath math = open(R.id.divide, R.id.level_1);
        for (int operator = 1; operator <= 4; operator++) {
            for (int level = 1; level <= 3; level++) {
                for (int i = 0; i < 50; i++) {
                    int[] nums = math.getNumber(operator, level);
                    int ans = solve(operator, nums[0], nums[1]);
                    // Subtraction must give at least 1, and division must be exact: 12 and 4 pass,
                    // but 13 and 4 would not.
                    if (operator == 2)
                        assertTrue(ans >= 1);
                    if (operator == 4)
                        assertEquals(0, nums[0] % nums[1]);
                    Set<Integer> values = new HashSet<>();
                    int right = 0;
                    for (Option option : math.createAnswer(operator, nums[0], nums[1])) {
                        values.add(option.getValue());
                        if (option.isAns()) {
                            right++;
                            assertEquals(ans, option.getValue());
                        }
                    }
                    // There must be four distinct values with exactly one marked right, and that
                    // one must equal the computed answer.
                    assertEquals(4, values.size());
                    assertEquals(1, right);
                }
            }
        }
    }
}
