/*
 * Shows the result screen after a tap round. It reads the round's score and section from the
 * launching intent, files the score into the stored top three for that section at level 1 through
 * ScoreHandler, then shows up to three best scores and this round's score. The fields must be
 * filled in onCreate before setResult reads them.
 */
package org.dravedex.mathbrain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.dravedex.mathbrain.data.ScoreHandler;

public class TapResult extends AppCompatActivity {
    TextView position1,position2,position3,score;
    /**
     * Zero doubles as "no score passed", and setResult skips saving it.
     */
    int scoreV=0;
    /**
     * Used when the intent carries no section, so such scores are all stored together under this
     * value.
     */
    String section="unknown";
    private boolean start=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_result);
        score= findViewById(R.id.score);
        position1= findViewById(R.id.position1);
        position2= findViewById(R.id.position2);
        position3= findViewById(R.id.position3);
        Intent intent=getIntent();
       if(intent.hasExtra("score")){
            scoreV=intent.getIntExtra("score",0);
        }
        if(intent.hasExtra("section")) {
            section = intent.getStringExtra("section");
        }
        setResult();
        requestNewInterstitial();
    }
    void setResult(){
        ScoreHandler scoreHandler=new ScoreHandler(TapResult.this);
        // A score of 0 is never stored, while a negative one still reaches addTopScore.
        if(scoreV!=0){
            scoreHandler.addTopScore(scoreV,section,1);
        }
        // Read after the insert so the new score is already ranked; keys are ranks 1 to 3, and a
        // missing rank leaves its view untouched.
        Map <Integer,Integer> top=scoreHandler.getTopScores(section,1);
        if(top.containsKey(1)){
            position1.setVisibility(View.VISIBLE);
            position1.setText(""+top.get(1));
        }
        if(top.containsKey(2)){
            position2.setVisibility(View.VISIBLE);
            position2.setText(""+top.get(2));
        }
        if(top.containsKey(3)){
            position3.setVisibility(View.VISIBLE);
            position3.setText(""+top.get(3));
        }
        score.setText("score: "+scoreV);
    }
    public void loadInterAd(){

    }

    private void requestNewInterstitial() {
      };
    @Override
    public void onResume() {
       super.onResume();
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
       super.onPause();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
