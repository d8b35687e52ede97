/*
 * Runs a timed arithmetic quiz: each round takes an operator index, fixed from the intent or drawn
 * at random, builds an operand pair sized by level, and shows the true answer plus three wrong
 * ones, shuffled, on four buttons. A click goes to processResult, which updates the tallies and
 * the Previous line, adds points and extra time on a right answer, then loads the next question
 * through loadNew and createAnswer. One CountDownTimer ends the game by passing the tallies,
 * score, section and level to ResultActivity, and it is restarted on each right answer. The fields
 * optionL, ansI, tStart, tEnd and questionCount carry state between these steps.
 */
package org.dravedex.mathbrain;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dravedex.mathbrain.dto.Option;

public class PlayMath extends AppCompatActivity implements View.OnClickListener {

    TextView first, second, operator, result, previous, sResult;

    private Button option1, option2, option3, option4;

    /**
     * Indexed by opV - 1, so opV 1 to 4 selects +, -, *, / in that order.
     */
    private char[] operators = {'+', '-', '*', '/'};

    ProgressBar cd;
    /**
     * Wall-clock start of the question on screen, from System.currentTimeMillis; processResult
     * measures answer speed against it.
     */
    long tStart;
    /** When the running timer ends, on the CountDownTimer clock. */
    long tEnd;
    CountDownTimer timer;
    int level = 1;
    int correct = 0, wrong = 0;
    /**
     * Answer choices in button order: index 0 to 3 is option1 to option4 in both setButton and
     * onClick.
     */
    List<Option> optionL;
    /**
     * Operator index 1 to 4. It stays fixed when the intent gives a non-zero operator; otherwise
     * rand stays true and a new index is drawn for each question.
     */
    int opV;
    boolean rand = true;
    private int score = 0;
    private String section = "unKnown";
    /**
     * Answer to the question on screen. processResult reads it for the Previous line before
     * loadNew replaces it.
     */
    private int ansI;
    /**
     * questionCount divides the time bonus. It starts at 1, but the setResult call in onCreate
     * raises it to 2 before the first answer.
     */
    private int questionCount = 1, time_left = 30000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_math);
        Intent in = this.getIntent();
        if (in.hasExtra("level"))
            level = in.getIntExtra("level", 1);
        if (in.hasExtra("operator"))
            opV = in.getIntExtra("operator", 0);
        if (in.hasExtra("section"))
            section = in.getStringExtra("section");

        if (opV != 0)
            rand = false;
        first = findViewById(R.id.first);
        second = findViewById(R.id.second);
        operator = findViewById(R.id.operator);
        cd = findViewById(R.id.countdown);
        result = findViewById(R.id.result);
        previous = findViewById(R.id.previous);
        sResult = findViewById(R.id.s_result);
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);

        if (rand)
            opV = randNum(1, 4);
        int nums[] = getNumber(opV, level);
        first.setText("" + nums[0]);
        second.setText("" + nums[1]);
        operator.setText("" + operators[opV - 1]);

        optionL = new ArrayList<Option>();
        optionL.addAll(createAnswer(opV, nums[0], nums[1]));
        setButton();
        // Timing starts only once the first question and its buttons are on screen.
        tStart = System.currentTimeMillis();
        setResult();
        startCountDown(30000);
    }

    void setButton() {
        // Updates the buttons only when there are four options; createAnswer gives four for every
        // operator from 1 to 4.
        if (optionL != null && optionL.size() == 4) {
            option1.setText("" + optionL.get(0).getValue());
            option2.setText("" + optionL.get(1).getValue());
            option3.setText("" + optionL.get(2).getValue());
            option4.setText("" + optionL.get(3).getValue());
        }
    }

    void setResult() {
        questionCount++;
        result.setText("Correct: " + correct + " Wrong: " + wrong);
    }

    void startCountDown(int time) {

        // Caps the clock at 30 s, so a bonus cannot push the time above the starting amount.
        // Example: 29000 ms left plus a 3000 ms bonus restarts at 30000.
        if (time > 30000)
            time = 30000;
        // Only one timer may run; a stale one would still reach onFinish and open the result
        // screen.
        if (timer != null)
            timer.cancel();
        // The end is recorded on the elapsedRealtime clock, so processResult can get the time left
        // as tEnd minus now.
        tEnd = SystemClock.elapsedRealtime() + time;
        timer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                time_left = (int) millisUntilFinished;
                cd.setProgress(time_left / 1000);
            }

            @Override
            public void onFinish() {
                Intent lb = new Intent(PlayMath.this, ResultActivity.class);
                lb.putExtra("correct", correct);
                lb.putExtra("wrong", wrong);
                lb.putExtra("score", score);
                lb.putExtra("section", section);
                lb.putExtra("level", level);
                startActivity(lb);
                // finish removes the quiz, so back navigation from the results does not return to
                // an ended game.
                finish();

            }
        }.start();
    }

    void loadNew() {
        if (rand)
            opV = randNum(1, 4);
        int nums[] = getNumber(opV, level);
        first.setText("" + nums[0]);
        second.setText("" + nums[1]);
        operator.setText("" + operators[opV - 1]);
        // Replaces the list, so onClick reads the new question's options. createAnswer also
        // updates ansI.
        optionL = createAnswer(opV, nums[0], nums[1]);
        setButton();

    }

    int randNum(int min, int max) {
        // Inclusive at both ends. Math.random() is in [0, 1), so for randNum(1, 4) the product is
        // in [0, 4), truncates to 0 to 3, and adding 1 gives 1 to 4.
        return (int) (Math.random() * ((max - min) + 1)) + min;
    }

    /**
     * Returns the {first, second} operand pair for the operator and level. Only levels 1, 2 and 3
     * have ranges.
     */
    int[] getNumber(int operator, int lev) {
        int[] number = new int[2];
        switch (operator) {
            case 1:
                if (lev == 1) {
                    number[0] = randNum(5, 20);
                    number[1] = randNum(5, 20);
                } else if (lev == 2) {
                    number[0] = randNum(20, 50);
                    number[1] = randNum(20, 50);
                } else if (lev == 3) {
                    number[0] = randNum(50, 100);
                    number[1] = randNum(50, 100);
                }
                break;
            case 2:
                if (lev == 1) {
                    number[0] = randNum(6, 20);
                    // The second operand is drawn below the first, so the difference is at least
                    // 1. Example: a first operand of 12 gives a second from 5 to 11.
                    number[1] = randNum(5, number[0] - 1);
                } else if (lev == 2) {
                    number[0] = randNum(21, 50);
                    number[1] = randNum(20, number[0] - 1);
                } else if (lev == 3) {
                    number[0] = randNum(51, 100);
                    number[1] = randNum(50, number[0] - 1);
                }
                break;
            case 3:
                if (lev == 1) {
                    number[0] = randNum(5, 10);
                    number[1] = randNum(5, 10);
                } else if (lev == 2) {
                    // Level 2 pairs a factor from 5 to 9 with one from 11 to 15. A draw of 10
                    // becomes 11, and the other factor comes from the opposite band.
                    number[0] = randNum(5, 15);
                    if (number[0] == 10)
                        number[0] = 11;
                    if (number[0] <= 10)
                        number[1] = randNum(11, 15);
                    else
                        number[1] = randNum(5, 9);
                } else if (lev == 3) {

                    number[0] = randNum(5, 25);
                    if (number[0] == 10)
                        number[0] = 11;
                    // Level 3 pairs a first factor of 5 to 9 with 11 to 25, one of 11 to 15 with 5
                    // to 15 (10 becomes 11), and one of 16 to 25 with 5 to 9.
                    if (number[0] <= 10)
                        number[1] = randNum(11, 25);
                    else {
                        if (10 < number[0] && number[0] < 16) {
                            number[1] = randNum(5, 15);
                            if (number[1] == 10)
                                number[1] = 11;
                        } else
                            number[1] = randNum(5, 9);
                    }
                }
                break;
            case 4:
                if (lev == 1) {
                    number[0] = randNum(5, 10);
                    number[1] = randNum(5, 10);
                } else if (lev == 2) {
                    number[0] = randNum(5, 15);
                    if (number[0] == 10)
                        number[0] = 11;
                    if (number[0] <= 10)
                        number[1] = randNum(11, 15);
                    else
                        number[1] = randNum(5, 9);
                } else if (lev == 3) {
                    number[0] = randNum(5, 25);
                    if (number[0] == 10)
                        number[0] = 11;
                    if (number[0] <= 10)
                        number[1] = randNum(11, 25);
                    else if (10 < number[0] && number[0] < 16) {
                        number[1] = randNum(5, 15);
                        if (number[1] == 10)
                            number[1] = 11;
                    } else
                        number[1] = randNum(5, 9);
                }
                // The dividend becomes the product, so the division is exact and the quotient is
                // the first factor drawn. Example: level 1 draws 7 and 6, giving 42 / 6 with
                // answer 7.
                number[0] = number[0] * number[1];
                break;
        }
        return number;
    }

    /**
     * Pairs the true result, flagged true, with three wrong values, flagged false, and shuffles
     * them so the right one can land on any button. It also stores the result in ansI.
     */
    List<Option> createAnswer(int ope, int f, int s) {
        List<Option> lOp = new ArrayList<Option>();
        int ans = 0;
        switch (ope) {
            case 1:
                ans = f + s;
                lOp.add(new Option(ans, true));
                for (int i : getrandomthree(new HashSet<Integer>()))
                    lOp.add(new Option(getAdditionAns(i, ans), false));
                break;
            case 2:
                ans = f - s;
                lOp.add(new Option(ans, true));
                for (int i : getrandomthree(new HashSet<Integer>()))
                    lOp.add(new Option(getSubtractionAns(i, ans), false));
                break;
            case 3:
                ans = f * s;
                lOp.add(new Option(ans, true));
                // Multiplication collects its wrong values in a set, because different keys can
                // give the same product; random keys are added until three distinct values remain.
                // Example: for 7 * 6 = 42, key 1 gives 48 and key 2 gives 49.
                Set<Integer> assc = new HashSet<Integer>();
                Set<Integer> rand = getrandomthree(new HashSet<Integer>());
                for (int i : rand)
                    assc.add(getMltiplicationAns(i, ans, f, s));
                while (assc.size() < 3)
                    assc.add(getMltiplicationAns(randNum(1, 10), ans, f, s));
                for (int i : assc)
                    lOp.add(new Option(i, false));
                break;
            case 4:
                ans = f / s;
                lOp.add(new Option(ans, true));
                Set<Integer> assd = new HashSet<Integer>();
                // Keeps drawing until there are three distinct values that differ from the answer.
                // Example: for 42 / 6 = 7, key 9 gives s + 1 = 7 and is rejected, while key 7
                // gives 43.
                while (assd.size() < 3) {
                    int candidate = getDivisionAns(randNum(1, 10), ans, f, s);
                    if (candidate != ans)
                        assd.add(candidate);
                }

                for (int i : assd)
                    lOp.add(new Option(i, false));
                break;
        }
        ansI = ans;
        Collections.shuffle(lOp);
        return lOp;
    }

    /**
     * Adds one random key from 1 to 10 per call and recurses until the set holds three distinct
     * keys. A repeated draw leaves the set unchanged and just leads to another call.
     */
    Set<Integer> getrandomthree(Set<Integer> set) {
        set.add(randNum(1, 10));
        if (set.size() < 3)
            getrandomthree(set);
        return set;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from running onFinish and starting ResultActivity after the
        // quiz is gone.
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.option1:
                processResult(optionL.get(0).isAns(), optionL.get(0).getValue());
                break;
            case R.id.option2:
                processResult(optionL.get(1).isAns(), optionL.get(1).getValue());
                break;
            case R.id.option3:
                processResult(optionL.get(2).isAns(), optionL.get(2).getValue());
                break;
            case R.id.option4:
                processResult(optionL.get(3).isAns(), optionL.get(3).getValue());
                break;
        }
    }

    void processResult(boolean correctAns, int ans) {
        // Points fall with answer time: 2500 ms gives (10000 - 2500) / 100 = 75. This value has no
        // floor, so 12000 ms gives -20.
        int score_earned = (10000 - (int) (System.currentTimeMillis() - tStart)) / 100;
        // The bonus shrinks as questionCount grows and is 0 after 10 s. Example: 3000 ms into
        // question 5 gives 7000 / 5 = 1400 ms of extra time.
        int time_earned = Math.max(0, (10000 - (int) (System.currentTimeMillis() - tStart)) / (questionCount));
        if (correctAns) {
            correct++;
            // Restarts the clock with the time left plus the bonus. Example: 12000 ms left and a
            // 1400 ms bonus give 13400 ms, still subject to the 30 s cap.
            startCountDown((int) (tEnd - SystemClock.elapsedRealtime()) + time_earned);
            score += score_earned;
            // Built before loadNew, while the old operands and ansI are still on screen and
            // stored.
            previous.setText("Previous : " + first.getText() + operator.getText() + second.getText() + "=" + ansI);
            sResult.setTextColor(Color.GREEN);
            sResult.setText("Your answer : " + ans);
        } else {
            wrong++;
            previous.setText("Previous : " + first.getText() + operator.getText() + second.getText() + "=" + ansI);
            sResult.setTextColor(Color.RED);
            sResult.setText("Your answer : " + ans);
        }
        // setResult raises the next bonus divisor, and tStart is reset only after the new question
        // is shown.
        setResult();
        loadNew();
        tStart = System.currentTimeMillis();
    }


    /**
     * Maps a key from 1 to 10 to a wrong sum near the true one. The guarded keys add instead of
     * subtracting when the sum is too small, and any other key returns 0. Example: for ans 25, key
     * 6 gives 30 and key 9 gives 21.
     */
    int getAdditionAns(int key, int ans) {
        switch (key) {
            case 1:
                if (ans >= 1)
                    return ans - 1;
                else
                    return ans + 3;
            case 2:
                return ans + 1;
            case 3:
                return ans + 2;
            case 4:
                return ans - 2;
            case 5:
                return ans + 10;
            case 6:
                if (ans > 40)
                    return ans - 10;
                else
                    return ans + 5;
            case 7:
                if (ans > 5)
                    return ans - 5;
                else
                    return ans + 7;
            case 8:
                return ans + 4;
            case 9:
                if (ans > 4)
                    return ans - 4;
                else
                    return ans + 8;
            case 10:
                return ans + 20;

        }
        return 0;
    }

    /**
     * Uses the same offsets as addition, except that key 4 subtracts 2 only above 2 and otherwise
     * adds 15. Example: for ans 1, key 1 gives 0 and key 4 gives 16.
     */
    int getSubtractionAns(int key, int ans) {
        switch (key) {
            case 1:
                if (ans >= 1)
                    return ans - 1;
                else
                    return ans + 3;
            case 2:
                return ans + 1;
            case 3:
                return ans + 2;
            case 4:
                if (ans > 2)
                    return ans - 2;
                else
                    return ans + 15;
            case 5:
                return ans + 10;
            case 6:
                if (ans > 40)
                    return ans - 10;
                else
                    return ans + 5;
            case 7:
                if (ans > 5)
                    return ans - 5;
                else
                    return ans + 7;
            case 8:
                return ans + 4;
            case 9:
                if (ans > 4)
                    return ans - 4;
                else
                    return ans + 8;
            case 10:
                return ans + 20;

        }
        return 0;
    }

    /**
     * Keys 1 and 2 give the product with one factor raised by one; the other keys offset the
     * product. Any key outside 1 to 10 returns 0.
     */
    int getMltiplicationAns(int key, int ans, int f, int s) {
        switch (key) {
            case 1:
                return (f + 1) * s;
            case 2:
                return f * (s + 1);
            case 3:
                return ans + 2;
            case 4:
                if (ans > 2)
                    return ans - 2;
                else
                    return ans + 15;
            case 5:
                return ans + 1;
            case 6:
                return ans - 1;
            case 7:
                return ans + 10;
            case 8:
                return ans + 4;
            case 9:
                if (ans > 40)
                    return ans - 10;
                else
                    return ans - 5;
            case 10:
                return ans + 20;

        }
        return 0;
    }

    /**
     * Wrong quotients are offsets of the answer or values near the dividend f or divisor s;
     * createAnswer drops any that equal the answer.
     */
    int getDivisionAns(int key, int ans, int f, int s) {
        switch (key) {
            case 1:
                return ans + 1;
            case 2:
                return ans - 1;
            case 3:
                return ans + 2;
            case 4:
                if (ans > 2)
                    return ans - 2;
                else
                    return ans + 5;
            case 5:
                return ans + 4;
            case 6:
                if (ans > 4)
                    return ans - 4;
                else
                    return s + 2;
            case 7:
                return f + 1;
            case 8:
                return f + 2;
            case 9:
                return s + 1;
            case 10:
                return s - 1;

        }
        return 0;
    }
}
