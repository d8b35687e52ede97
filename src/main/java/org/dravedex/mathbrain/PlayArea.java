/*
 * Shows the activity_play_area layout and has no state or behavior of its own.
 */
package org.dravedex.mathbrain;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PlayArea extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_area);
    }
}
