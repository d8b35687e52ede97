/*
 * Home screen that lists the games with their saved top scores and starts the chosen game. onClick
 * turns each tile into extras. The tap and color tiles go to PlayActivity with act 1 or 2, while
 * the four arithmetic tiles, math and tapdot go to LevelActivity with operator, act and a section
 * key. updateScores uses the same section keys (tap, add, sub, multi, div, col, math, tdot) to
 * look up scores through ScoreHandler. Scores are refreshed in onCreate and again in every
 * onResume, so results from a finished game show when the player comes back. A rating dialog is
 * built and shown in each onCreate, before the layout is set.
 */
package org.dravedex.mathbrain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.RatingDialog;

import java.util.Map;

import org.dravedex.mathbrain.data.ScoreHandler;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Score labels, three per game. For tap and color they show keys 1 to 3 of one lookup; for the
     * other games they show key 1 of one lookup per level.
     */
    TextView tap1, tap2, tap3, addition1, addition2, addition3, multiply1, multiply2, multiply3,
            substract1, substract2, substract3, divide1, divide2, divide3, color1, color2, color3,
            math1, math2, math3, tapdot1, tapdot2, tapdot3;

    /**
     * Clickable tiles, one per game; onClick tells them apart by view id.
     */
    LinearLayout tap,addition,multiply,substract,divide, color, math, tapdot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rateUs2();
        setContentView(R.layout.activity_main_v2);
        tap = findViewById(R.id.tap);
        tap.setOnClickListener(this);
        addition = findViewById(R.id.addition);
        addition.setOnClickListener(this);
        multiply = findViewById(R.id.multiply);
        multiply.setOnClickListener(this);
        substract = findViewById(R.id.substract);
        substract.setOnClickListener(this);
        divide = findViewById(R.id.divide);
        divide.setOnClickListener(this);
        color = findViewById(R.id.color);
        color.setOnClickListener(this);
        math = findViewById(R.id.math);
        math.setOnClickListener(this);
        tapdot = findViewById(R.id.tapdot);
        tapdot.setOnClickListener(this);

        tap1 = findViewById(R.id.tap_1);
        tap2 = findViewById(R.id.tap_2);
        tap3 = findViewById(R.id.tap_3);

        addition1 = findViewById(R.id.addition_1);
        addition2 = findViewById(R.id.addition_2);
        addition3 = findViewById(R.id.addition_3);

        multiply1 = findViewById(R.id.multiply_1);
        multiply2 = findViewById(R.id.multiply_2);
        multiply3 = findViewById(R.id.multiply_3);

        substract1 = findViewById(R.id.substract_1);
        substract2 = findViewById(R.id.substract_2);
        substract3 = findViewById(R.id.substract_3);

        divide1 = findViewById(R.id.divide_1);
        divide2 = findViewById(R.id.divide_2);
        divide3 = findViewById(R.id.divide_3);

        color1 = findViewById(R.id.color_1);
        color2 = findViewById(R.id.color_2);
        color3 = findViewById(R.id.color_3);

        math1 = findViewById(R.id.math_1);
        math2 = findViewById(R.id.math_2);
        math3 = findViewById(R.id.math_3);

        tapdot1 = findViewById(R.id.tapdot_1);
        tapdot2 = findViewById(R.id.tapdot_2);
        tapdot3 = findViewById(R.id.tapdot_3);

        updateScores();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateScores();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Configures the rating dialog with session 5 and threshold 3 and calls show() on it. The
     * feedback form callback is empty, so submitted text is not used here.
     */
    public void rateUs2() {
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(5)
                .threshold(3)
                .title("How would you rate our app?")
                .positiveButtonText("Not Now")
                .ratingBarColor(R.color.colorFive)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                    }
                }).build();
        ratingDialog.show();
    }

    private void updateScores (){
        // A new handler is made on each refresh. Each getTopScores call takes a section key and a
        // number, which is 1 to 3 below.
        ScoreHandler sh = new ScoreHandler(this);

        // Tap scores come from a single lookup with 1, and its keys 1 to 3 fill the three tap
        // labels.
        Map<Integer,Integer> map = sh.getTopScores("tap",1);

        // Missing keys are set to 0 so the labels read 0; concatenating a missing value would
        // print null.
        if (!map.containsKey(1)){
            map.put(1,0);
        }
        if (!map.containsKey(2)){
            map.put(2,0);
        }
        if (!map.containsKey(3)){
            map.put(3,0);
        }

        tap1.setText(""+map.get(1));
        tap2.setText(""+map.get(2));
        tap3.setText(""+map.get(3));

        //add
        Map<Integer,Integer> map1 = sh.getTopScores("add",1);
        Map<Integer,Integer> map2 = sh.getTopScores("add",2);
        Map<Integer,Integer> map3 = sh.getTopScores("add",3);

        // For add and every game below except color, the three maps come from numbers 1 to 3. Only
        // key 1 of each map is shown, with a Level prefix, and a missing key shows as 0.
        if (!map1.containsKey(1)){
            map1.put(1,0);
        }
        if (!map2.containsKey(1)){
            map2.put(1,0);
        }
        if (!map3.containsKey(1)){
            map3.put(1,0);
        }

        addition1.setText("Level 1 : "+map1.get(1));
        addition2.setText("Level 2 : "+map2.get(1));
        addition3.setText("Level 3 : "+map3.get(1));

        //multi
        Map<Integer,Integer> map4 = sh.getTopScores("multi",1);
        Map<Integer,Integer> map5 = sh.getTopScores("multi",2);
        Map<Integer,Integer> map6 = sh.getTopScores("multi",3);

        if (!map4.containsKey(1)){
            map4.put(1,0);
        }
        if (!map5.containsKey(1)){
            map5.put(1,0);
        }
        if (!map6.containsKey(1)){
            map6.put(1,0);
        }

        multiply1.setText("Level 1 : "+map4.get(1));
        multiply2.setText("Level 2 : "+map5.get(1));
        multiply3.setText("Level 3 : "+map6.get(1));

        //sub
        Map<Integer,Integer> map7 = sh.getTopScores("sub",1);
        Map<Integer,Integer> map8 = sh.getTopScores("sub",2);
        Map<Integer,Integer> map9 = sh.getTopScores("sub",3);

        if (!map7.containsKey(1)){
            map7.put(1,0);
        }
        if (!map8.containsKey(1)){
            map8.put(1,0);
        }
        if (!map9.containsKey(1)){
            map9.put(1,0);
        }

        substract1.setText("Level 1 : "+map7.get(1));
        substract2.setText("Level 2 : "+map8.get(1));
        substract3.setText("Level 3 : "+map9.get(1));

        //div
        Map<Integer,Integer> map10 = sh.getTopScores("div",1);
        Map<Integer,Integer> map11 = sh.getTopScores("div",2);
        Map<Integer,Integer> map12 = sh.getTopScores("div",3);

        if (!map10.containsKey(1)){
            map10.put(1,0);
        }
        if (!map11.containsKey(1)){
            map11.put(1,0);
        }
        if (!map12.containsKey(1)){
            map12.put(1,0);
        }

        divide1.setText("Level 1 : "+map10.get(1));
        divide2.setText("Level 2 : "+map11.get(1));
        divide3.setText("Level 3 : "+map12.get(1));

        //Color

        Map<Integer,Integer> map13 = sh.getTopScores("col",1);

        // Color follows the tap pattern instead: one lookup with 1, read at keys 1 to 3, shown
        // without a Level prefix.
        if (!map13.containsKey(1)){
            map13.put(1,0);
        }
        if (!map13.containsKey(2)){
            map13.put(2,0);
        }
        if (!map13.containsKey(3)){
            map13.put(3,0);
        }

        color1.setText("" + map13.get(1));
        color2.setText("" + map13.get(2));
        color3.setText("" + map13.get(3));

        //math
        Map<Integer,Integer> map14 = sh.getTopScores("math",1);
        Map<Integer,Integer> map15 = sh.getTopScores("math",2);
        Map<Integer,Integer> map16 = sh.getTopScores("math",3);

        if (!map14.containsKey(1)){
            map14.put(1,0);
        }
        if (!map15.containsKey(1)){
            map15.put(1,0);
        }
        if (!map16.containsKey(1)){
            map16.put(1,0);
        }

        math1.setText("Level 1 : "+map14.get(1));
        math2.setText("Level 2 : "+map15.get(1));
        math3.setText("Level 3 : "+map16.get(1));

        //Tapdot
        Map<Integer,Integer> map17 = sh.getTopScores("tdot",1);
        Map<Integer,Integer> map18 = sh.getTopScores("tdot",2);
        Map<Integer,Integer> map19 = sh.getTopScores("tdot",3);

        if (!map17.containsKey(1)){
            map17.put(1,0);
        }
        if (!map18.containsKey(1)){
            map18.put(1,0);
        }
        if (!map19.containsKey(1)){
            map19.put(1,0);
        }

        tapdot1.setText("Level 1 : "+map17.get(1));
        tapdot2.setText("Level 2 : "+map18.get(1));
        tapdot3.setText("Level 3 : "+map19.get(1));
    }



    @Override
    public void onClick(View view) {

        // Both intents are built on every click but only one is started; the other is dropped with
        // any extras it received.
        Intent intent = new Intent(MainActivity.this, LevelActivity.class);
        Intent intent1 = new Intent(MainActivity.this, PlayActivity.class);

        switch (view.getId()) {
            case R.id.tap: {
                // PlayActivity reads act to choose the game: 1 for the tap game, 2 for color.
                intent1.putExtra("act",1);
                intent1.putExtra("section", "tap");
                startActivity(intent1);
                break;
            }

            case R.id.addition: {
                // The arithmetic tiles send operator 1 to 4, paired with sections add, sub, multi
                // and div, and send no act. LevelActivity therefore keeps its default act 1 and
                // opens PlayMath.
                intent.putExtra("operator", 1);
                intent.putExtra("section", "add");
                startActivity(intent);
                break;
            }

            case R.id.substract: {
                intent.putExtra("operator",2);
                intent.putExtra("section", "sub");
                startActivity(intent);
                break;
            }

            case R.id.multiply: {
                intent.putExtra("operator",3);
                intent.putExtra("section", "multi");
                startActivity(intent);
                break;
            }

            case R.id.divide: {
                intent.putExtra("operator",4);
                intent.putExtra("section", "div");
                startActivity(intent);
                break;
            }

            case R.id.color: {
                intent1.putExtra("act",2);
                intent1.putExtra("section", "col");
                startActivity(intent1);
                break;
            }

            case R.id.math: {
                // Math sends act 1 and no operator, so LevelActivity opens PlayMath with its
                // default operator 0.
                intent.putExtra("act",1);
                intent.putExtra("section", "math");
                startActivity(intent);
                break;
            }

            case R.id.tapdot: {
                // Tapdot sends act 2, which makes LevelActivity open TapOneActivity.
                intent.putExtra("act",2);
                intent.putExtra("section", "tdot");
                startActivity(intent);
                break;
            }

            default:break;
        }
    }
}
