/*
 * Runs a 30-second game on a grid whose size depends on the level. A random target from 1 to the
 * cell count is given to TapGridAdapter; tapping the cell at that position counts as right, and
 * any other cell as wrong. Each tap updates the tally and builds a new adapter with a new target.
 * When the timer ends, the tallies, section and level go to ResultActivity, which turns them into
 * a score.
 */
package org.dravedex.mathbrain;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import org.dravedex.mathbrain.adapter.TapGridAdapter;

public class TapOneActivity extends AppCompatActivity {

    TextView cd, result;
    CountDownTimer timer;
    TapGridAdapter adapt;
    GridView grid;
    /**
     * Any level outside 1 to 3 keeps these 3 by 3 defaults.
     */
    int col = 3, row = 3, number = 3, correct = 0, wrong = 0, level = 1;
    private String section = "unKnown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_one);

        Intent in = this.getIntent();
        if (in.hasExtra("level"))
            level = in.getIntExtra("level", 1);
        if (in.hasExtra("section"))
            section = in.getStringExtra("section");
        // Level 1 gives 3 columns by 3 rows, level 2 gives 3 by 4, and level 3 gives 4 by 5, or 20
        // cells.
        switch (level) {
            case 1:
                col = 3;
                row = 3;
                break;
            case 2:
                col = 3;
                row = 4;
                break;
            case 3:
                col = 4;
                row = 5;
                break;

        }
        cd = findViewById(R.id.countdown);
        result = findViewById(R.id.result);

        number = randNum();
        adapt = new TapGridAdapter(this, number, col, row);
        grid = findViewById(R.id.gridview);
        grid.setNumColumns(col);
        grid.setAdapter(adapt);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Grid positions start at 0 and targets at 1, so target 5 matches the cell at
                // position 4.
                if(position+1==number)
                    correct++;
                else
                    wrong++;
                setResult();
                setNew();
            }
        });

        startCountDown();

    }

    void setResult() {
        result.setText("Correct: " + correct + " Wrong: " + wrong);
    }

    /**
     * A new adapter is built because the target is passed through its constructor.
     */
    void setNew() {
        number = randNum();
        adapt = new TapGridAdapter(this, number, col, row);
        grid.setAdapter(adapt);
        adapt.notifyDataSetChanged();
    }

    int randNum() {
        // Inclusive range from 1 to col * row: 1 to 12 on level 2.
        int min = 1, max = (col * row);
        return (int) (Math.random() * ((max - min) + 1)) + min;
    }

    void startCountDown() {
        timer = new CountDownTimer(30000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                cd.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                cd.setText("done!");
                Intent lb = new Intent(TapOneActivity.this, ResultActivity.class);
                lb.putExtra("correct", correct);
                lb.putExtra("wrong", wrong);
                lb.putExtra("section", section);
                lb.putExtra("level", level);
                startActivity(lb);
                finish();
            }
        }.start();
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
        // Cancelling stops onFinish from opening ResultActivity after the activity is destroyed.
        if (timer != null)
            timer.cancel();

        timer.cancel();
    }
}
