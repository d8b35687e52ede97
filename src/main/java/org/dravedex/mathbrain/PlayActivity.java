/*
 * Start screen shown before the tap or color game. Pressing start opens TapActivity when act is 1
 * or ColorActivity when act is 2, and passes the section key along.
 */
package org.dravedex.mathbrain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class PlayActivity extends AppCompatActivity implements View.OnClickListener {

    Button start;
    /**
     * Defaults to 1, the tap game, when no act extra is sent.
     */
    int act=1;
    String section="unKnown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play);

        Intent intent = getIntent();
        if (intent.hasExtra("act")){
            act = intent.getIntExtra("act",1);
        }

        if (intent.hasExtra("section")){
            // Kept as unKnown when no section extra arrives and passed on as is.
            section = intent.getStringExtra("section");
        }

        start = findViewById(R.id.start);
        start.setOnClickListener(this);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start: {
                // Any act other than 1 or 2 leaves the button doing nothing.
                if (act==1){
                    startActivity(new Intent(PlayActivity.this, TapActivity.class).putExtra("section", section));
                }else if (act==2){
                    startActivity(new Intent(PlayActivity.this, ColorActivity.class).putExtra("section", section));
                }
                break;
            }

            default:break;
        }
    }
}
