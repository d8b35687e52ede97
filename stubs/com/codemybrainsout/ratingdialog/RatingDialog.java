/*
 * Stand-in for com.codemybrainsout.ratingdialog.RatingDialog, which the package registries here do
 * not serve. It has only what MainActivity.rateUs2 calls. show() counts the starts in the app's
 * SharedPreferences and shows the dialog on every session-th one: a title, a rating bar in the
 * given colour and a button that closes it. A rating of threshold or more opens the app's store
 * page; a lower one asks for feedback and hands it to the listener. After either it never shows
 * again.
 */
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingDialog extends Dialog {

    private static final String PREFS = "RatingDialog";
    private static final String KEY_SESSIONS = "sessions";
    private static final String KEY_NEVER = "never";

    private final Builder builder;
    private final SharedPreferences prefs;

    private RatingDialog(final Builder builder) {
        super(builder.context);
        this.builder = builder;
        prefs = builder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        Context c = getContext();
        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);

        TextView title = new TextView(c);
        title.setText(builder.title);
        layout.addView(title);

        RatingBar ratingBar = new RatingBar(c);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(c.getColor(builder.ratingBarColor)));
        layout.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText feedback = new EditText(c);
        feedback.setHint("Tell us what to improve");
        feedback.setVisibility(View.GONE);
        layout.addView(feedback);

        final Button submit = new Button(c);
        submit.setText("Submit");
        submit.setVisibility(View.GONE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.formListener.onFormSubmitted(feedback.getText().toString());
                neverAgain();
            }
        });
        layout.addView(submit);

        Button positive = new Button(c);
        positive.setText(builder.positiveButtonText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        layout.addView(positive);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (rating >= builder.threshold) {
                    Context c = getContext();
                    c.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + c.getPackageName())));
                    neverAgain();
                } else {
                    feedback.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                }
            }
        });
        setContentView(layout);
    }

    private void neverAgain() {
        prefs.edit().putBoolean(KEY_NEVER, true).apply();
        dismiss();
    }

    /**
     * Counts this start and shows the dialog only when the count reaches session, then counts
     * again from 0.
     */
    @Override
    public void show() {
        if (prefs.getBoolean(KEY_NEVER, false)) {
            return;
        }
        int sessions = prefs.getInt(KEY_SESSIONS, 0) + 1;
        if (sessions < builder.session) {
            prefs.edit().putInt(KEY_SESSIONS, sessions).apply();
            return;
        }
        prefs.edit().putInt(KEY_SESSIONS, 0).apply();
        super.show();
    }

    public static class Builder {

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        private final Context context;
        private int session;
        private int threshold;
        private String title;
        private String positiveButtonText;
        private int ratingBarColor;
        private RatingDialogFormListener formListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder threshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder positiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder ratingBarColor(int ratingBarColor) {
            this.ratingBarColor = ratingBarColor;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener formListener) {
            this.formListener = formListener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
