/*
 * Lets the player choose level 1, 2 or 3 for a game picked on the previous screen, then starts
 * that game with the choice. The act, operator and section extras read in onCreate are passed on
 * unchanged. act picks the target: PlayMath for 1, TapOneActivity for any other value.
 */
package org.dravedex.mathbrain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class LevelActivity extends AppCompatActivity implements View.OnClickListener{

    Button l1,l2,l3;
    /**
     * Defaults to 1 when the extra is absent, which sends level choices to PlayMath.
     */
    int act=1;
    /**
     * Defaults to 0 when no operator extra is sent and is forwarded to the game as is.
     */
    int operator=0;
    String section="unknown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_level);

        Intent intent = getIntent();
        if (intent.hasExtra("act")){
            act = intent.getIntExtra("act",1);
        }

        if (intent.hasExtra("operator")){
            operator = intent.getIntExtra("operator",0);
        }

        if (intent.hasExtra("section")){
            section = intent.getStringExtra("section");
        }

        l1 = findViewById(R.id.level_1);
        l1.setOnClickListener(this);
        l2 = findViewById(R.id.level_2);
        l2.setOnClickListener(this);
        l3 = findViewById(R.id.level_3);
        l3.setOnClickListener(this);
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

        Intent intent;

        // Any act other than 1 goes to TapOneActivity.
        if (act==1){
            intent = new Intent(LevelActivity.this, PlayMath.class);
        }else{
            intent = new Intent(LevelActivity.this, TapOneActivity.class);
        }

        intent.putExtra("operator",operator);
        intent.putExtra("section", section);

        // The level extra is added only for the three level buttons; any other view id starts
        // nothing.
        switch (view.getId()) {
            case R.id.level_1: {
                intent.putExtra("level",1);
                startActivity(intent);
                break;
            }

            case R.id.level_2: {
                intent.putExtra("level",2);
                startActivity(intent);
                break;
            }

            case R.id.level_3: {
                intent.putExtra("level",3);
                startActivity(intent);
                break;
            }

            default:break;
        }
    }
}
