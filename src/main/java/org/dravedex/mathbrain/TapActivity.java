/*
 * Counts taps on one layout during a 10-second countdown, then sends the count as the score, with
 * the section, to TapResult and closes itself. Each tap raises the counter, pulses the count
 * view's size and shows the new total, while the timer's ticks show the whole seconds left.
 */
package org.dravedex.mathbrain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TapActivity extends AppCompatActivity implements View.OnClickListener {


    TextView cd, count;
    RelativeLayout tap;
    CountDownTimer timer;
    int tapC = 0;
    /**
     * True while a size pulse runs, so taps during that time do not start another pulse.
     */
    boolean isBig = false;
    String section = "unKnown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap);
        cd = findViewById(R.id.countdown);
        count = findViewById(R.id.count);
        tap = findViewById(R.id.tap);
        tap.setOnClickListener(this);
        Intent in = this.getIntent();
        if (in.hasExtra("section"))
            section = in.getStringExtra("section");
        startCountDown();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tap:
                tapC++;
                animate(count);
                count.setText("" + tapC);
                break;
        }
    }

    void startCountDown() {
        timer = new CountDownTimer(10000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds: 9500 ms left displays 9.
                cd.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                cd.setText("done!");
                Intent lb = new Intent(TapActivity.this, TapResult.class);
                lb.putExtra("score", tapC);
                lb.putExtra("section", section);
                startActivity(lb);
                // finish keeps back navigation from returning to an ended round.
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
        // Cancelling stops onFinish from opening TapResult after the activity is destroyed.
        if (timer != null)
            timer.cancel();

        timer.cancel();
    }

    /**
     * Pulses the view. The animator's start callback sets it to 450 by 450, and its end callback,
     * after the 10 ms duration, sets 400 by 400 and clears isBig. The size comes from these
     * callbacks, not from the animated values.
     */
    void animate(final View v) {
        if (!isBig) {
            isBig = true;
            ValueAnimator vA = ValueAnimator.ofInt(100, 200);
            vA.setDuration(10);
            vA.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    super.onAnimationEnd(a);
                    v.getLayoutParams().height = 400;
                    v.getLayoutParams().width = 400;
                    v.requestLayout();
                    isBig = false;
                }

                @Override
                public void onAnimationStart(Animator a) {
                    super.onAnimationStart(a);
                    v.getLayoutParams().height = 450;
                    v.getLayoutParams().width = 450;
                    v.requestLayout();
                }
            });
            vA.start();

        }
    }
}
