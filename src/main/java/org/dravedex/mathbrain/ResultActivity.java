/*
 * Shows the outcome of a game from counts passed in the intent. It scores 10 points per right
 * answer minus 10 per wrong one, saves any non-zero score through ScoreHandler under the section
 * and level, and displays up to three stored top scores. Example: 8 right and 3 wrong give 50,
 * while 2 right and 5 wrong give -30, which becomes 0 and is not saved.
 */
package org.dravedex.mathbrain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.dravedex.mathbrain.data.ScoreHandler;

public class ResultActivity extends AppCompatActivity {

    TextView correct, wrong, score, position1, position2, position3;




    int correctV = 0, wrongV = 0, timeScore = 0, scoreV = 0;
    String section = "unknown";
    private int level = 1;
    private boolean start = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        correct = findViewById(R.id.correct);
        wrong = findViewById(R.id.wrong);
        score = findViewById(R.id.score);
        position1 = findViewById(R.id.position1);
        position2 = findViewById(R.id.position2);
        position3 = findViewById(R.id.position3);
        Intent in = this.getIntent();
        if (in.hasExtra("correct"))
            correctV = in.getIntExtra("correct", 0);
        if (in.hasExtra("wrong"))
            wrongV = in.getIntExtra("wrong", 0);
        if (in.hasExtra("score"))
            timeScore = in.getIntExtra("score", 0);
        if (in.hasExtra("section"))
            section = in.getStringExtra("section");
        if (in.hasExtra("level"))
            level = in.getIntExtra("level", 1);

        // Called after all extras are read, since setResult uses correctV, wrongV, section and
        // level.
        setResult();
        requestNewInterstitial();
    }



    public void loadInterAd() {
        // Posts the request to the UI thread, so loadInterAd can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestNewInterstitial();
            }
        });
    }

    private void requestNewInterstitial() {
    }


    void setResult() {
        scoreV = ((correctV * 10) - (wrongV * 10));

        if (scoreV < 0)
            scoreV = 0;
        ScoreHandler sh = new ScoreHandler(this);
        // The score is stored before the top list is read, so the new score can already appear
        // among the three positions.
        if (scoreV != 0)
            sh.addTopScore(scoreV, section, level);
        Map<Integer, Integer> topMap = sh.getTopScores(section, level);
        // Each position view is made visible and filled only when the map holds that rank as a
        // key.
        if (topMap.containsKey(1)) {
            position1.setVisibility(View.VISIBLE);
            position1.setText("" + topMap.get(1));
        }
        if (topMap.containsKey(2)) {
            position2.setVisibility(View.VISIBLE);
            position2.setText("" + topMap.get(2));
        }
        if (topMap.containsKey(3)) {
            position3.setVisibility(View.VISIBLE);
            position3.setText("" + topMap.get(3));
        }
        correct.setText("Correct: " + correctV);
        wrong.setText("Wrong: " + wrongV);
        score.setText("score: " + scoreV);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
