/*
 * Runs a timed color quiz: a ball is filled with one of five colors and labelled with a color
 * name, and the player must pick the name of the fill color from four buttons. onCreate draws the
 * first question, wires the buttons and starts a 30 s CountDownTimer. Each click goes through
 * onClick to processResult, which updates the tallies and extends the timer on a right answer,
 * then loadNew draws the next question. Colors and names share the index range 1 to 5 through
 * getColorV and randomName, and raNo is the index the correct option is built from. When the timer
 * runs out, the tallies and score go to ResultActivity and this activity finishes.
 */
package org.dravedex.mathbrain;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

import org.dravedex.mathbrain.dto.ColorO;

public class ColorActivity extends AppCompatActivity implements View.OnClickListener{
    TextView ball;
    TextView result;
    /**
     * Background drawable of the ball. The layout must give the ball a GradientDrawable background
     * for the cast in onCreate to succeed, and recoloring this drawable changes the ball fill.
     */
    GradientDrawable bgShape;
    int bgColor = Color.WHITE;
    /**
     * Index 1 to 5 of the current fill color; createAnswer builds the correct option from it.
     */
    int raNo=1;
    int raNoT=1;
    /**
     * Color name shown as the ball's text. It acts as a distractor and may differ from the fill
     * color.
     */
    String color="White";
    List<ColorO> optionL;
    TextView sResult;
    /**
     * Wall-clock time at which the current question was shown; processResult measures answer speed
     * from it.
     */
    long tStart;
    // When the running timer ends, on the CountDownTimer clock.
    long tEnd;
    int correct=0;
    int wrong=0;
    private Button option1,option2,option3,option4;
    private int score=0;
    private String section="unKnown";
    /**
     * Starts at 1 and is raised by every setResult call, so the first answer is scored with 2. It
     * divides the time bonus, which makes bonuses shrink as the game goes on.
     */
    private int questionCount=1;
    CountDownTimer timer;
    ProgressBar cd;
    /**
     * Milliseconds left as of the latest timer tick.
     */
    private int time_left = 30000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_color);

        ball = findViewById(R.id.ball);
        cd = findViewById(R.id.countdown);
        result = findViewById(R.id.result);
        sResult = findViewById(R.id.s_result);
        Intent intent = getIntent();
        if (intent.hasExtra("section")){
            section=intent.getStringExtra("section");
        }

        getColorV(randNum(1,5));
        // Must be fetched before loadNew or processResult run, since both recolor the ball through
        // it.
        bgShape=(GradientDrawable) ball.getBackground();
        raNo=randNum(1,5);
        getColorV(raNo);

        color=randomName(randNum(1,5));
        bgShape.setColor(bgColor);
        ball.setText(color);

        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);

        // The option order decides which button holds the answer. setButton and onClick both map
        // list indexes 0 to 3 to buttons 1 to 4.
        optionL = createAnswer();
        setButton();
        tStart = System.currentTimeMillis();
        // Called once here so the tally text is shown before any answer; this also raises
        // questionCount to 2.
        setResult();
        startCountDown(30000);
    }

    void setButton(){

        if (optionL!=null && optionL.size()==4){
            option1.setText(optionL.get(0).getName());
            option2.setText(optionL.get(1).getName());
            option3.setText(optionL.get(2).getName());
            option4.setText(optionL.get(3).getName());
        }

    }

    void startCountDown(int time){
        // Caps the time at 30 s, so bonuses can never push the clock past a full round. For
        // example, 29000 ms left plus a 2000 ms bonus restarts at 30000.
        if(time>30000){
            time=30000;
        }

        // Only one timer may run. Without the cancel, the old timer would still finish and open a
        // second result screen.
        if(timer!=null){
            timer.cancel();
        }

        // Recorded on the elapsed-realtime clock so processResult can work out the time still left
        // when it restarts the timer.
        tEnd = SystemClock.elapsedRealtime() + time;
        timer = new CountDownTimer(time, 1000) {

            public void onTick(long millisUntilFinished) {
                time_left=(int)millisUntilFinished;
                // Progress is set in whole seconds, for example 15400 ms left shows as 15.
                cd.setProgress(time_left/1000);
            }

            // Hands the tallies and the section key to ResultActivity and then closes this quiz.
            public void onFinish() {
                Intent i = new Intent(ColorActivity.this, ResultActivity.class);
                i.putExtra("correct", correct);
                i.putExtra("wrong", wrong);
                i.putExtra("score", score);
                i.putExtra("section", section);
                startActivity(i);

                //close the activity
                finish();
            }

        }.start();
    }


    void loadNew(){
        // Draws a new fill index and a separately drawn name index, so the text and the fill match
        // only by chance.
        raNo=randNum(1,5);
        getColorV(raNo);
        raNoT=randNum(1,5);
        color=randomName(raNoT);
        bgShape.setColor(bgColor);
        ball.setText(color);
        optionL=createAnswer();
        setButton();
    }

    void setResult(){
        questionCount++;
        result.setText("Correct: "+correct+" Wrong: "+wrong);
    }

    int randNum(int min, int max){
        // Math.random is in [0,1), so with 1 and 5 the product lies in [0,5), truncates to 0..4
        // and gives 1 to 5 inclusive.
        return (int)(Math.random() * (max - min + 1)) + min;
    }

    void getColorV(int no){
        // Indexes outside 1 to 5 leave bgColor unchanged.
        switch (no) {
            case 1:
                bgColor = Color.BLACK;
                break;
            case 2:
                bgColor = Color.YELLOW;
                break;
            case 3:
                bgColor = Color.BLUE;
                break;
            case 4:
                bgColor = Color.GREEN;
                break;
            case 5:
                bgColor = Color.RED;
                break;
        }
    }

    List<ColorO> createAnswer(){
        // The first entry, named after the fill index raNo, is the only one marked correct.
        List<ColorO> optionL =  new ArrayList<ColorO>();
        optionL.add(new ColorO(randomName(raNo),true));

        Set<String> nameSet = new HashSet<>();

        // The displayed text is added as a distractor unless it names the fill color, which is
        // already the correct option.
        if (!randomName(raNo).equalsIgnoreCase(color)){
            nameSet.add(color);
        }

        // Draws indexes other than raNo until three distinct names are collected, and the set
        // absorbs duplicates. Four such names exist, so the loop can finish; when color is already
        // in the set, only two more are needed.
        while (nameSet.size()<3) {
            int index = randNum(1,5);

            if (index!=raNo){
                nameSet.add(randomName(index));
            }
        }

        for (String op : nameSet) {
            optionL.add(new ColorO(op,false));
        }

        // Shuffling spreads the correct answer over the four buttons.
        Collections.shuffle(optionL);
        return optionL;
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
        // Cancelling stops a pending onFinish from starting ResultActivity after this activity is
        // gone.
        if(timer!=null){

            timer.cancel();
        }
    }


    @Override
    public void onClick(View view) {
        // Button n reads list entry n-1, which matches the order setButton wrote the names in.
        switch (view.getId()) {
            case R.id.option1: {
                processResult(optionL.get(0).isAns(), optionL.get(0).getName());
                break;
            }

            case R.id.option2: {
                processResult(optionL.get(1).isAns(), optionL.get(1).getName());
                break;
            }

            case R.id.option3: {
                processResult(optionL.get(2).isAns(), optionL.get(2).getName());
                break;
            }

            case R.id.option4: {
                processResult(optionL.get(3).isAns(), optionL.get(3).getName());
                break;
            }

            default:break;
        }
    }


    void processResult(boolean ans, String name){

        // Both values fall as the answer gets slower; after 10 s diff turns negative and the time
        // bonus stays at 0. For example, answering in 4000 ms gives diff 60, and with questionCount
        // 3 the time bonus is 2000 ms.
        int diff = (10000 - (int)(System.currentTimeMillis()-tStart) ) / 100;
        int timeBonus = Math.max(0, (10000 - (int)(System.currentTimeMillis()-tStart) ) / questionCount);

        // Only right answers move the timer, which restarts with the remaining time plus the
        // bonus: for example, 12000 + 2000 restarts at 14000. Wrong answers leave the timer and
        // the score unchanged.
        if (ans) {
            correct++;
            startCountDown((int)(tEnd - SystemClock.elapsedRealtime()) + timeBonus);
            score += diff;
            sResult.setTextColor(Color.GREEN);
            sResult.setText("Your previous answer : "+name);

        } else {
            wrong++;
            sResult.setTextColor(Color.RED);
            sResult.setText("Your answer : "+name);
        }
        setResult();

        loadNew();
        // Reset after loadNew so the next answer time is measured from when the new question is on
        // screen.
        tStart = System.currentTimeMillis();
    }

    String randomName(int number){
        // Numbers outside 1 to 5 fall back to Black.
        String color="Black";
        switch (number) {
            case 1:
                color = "Black";
                break;
            case 2:
                color = "Yellow";
                break;
            case 3:
                color = "Blue";
                break;
            case 4:
                color = "Green";
                break;
            case 5:
                color = "Red";
                break;
        }
        return  color;
    }

}
