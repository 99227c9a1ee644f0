/*
 * Reads the right count, wrong count and time from the intent that started it and shows them in
 * one formatted string.
 */
package com.torrevio.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the counts a finished quiz returned.
 */
public class QuizResultsActivity extends CoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_results);
        Intent intent = getIntent();
        // A missing extra reads as 0.
        int correct = intent.getIntExtra(CorePracticeActivity.CORRECT_ANSWERS, 0);
        int wrong = intent.getIntExtra(CorePracticeActivity.WRONG_ANSWERS, 0);
        // Milliseconds to whole seconds, truncated: 65400 gives 65.
        long seconds = intent.getLongExtra(CorePracticeActivity.TIME_REQUIRED, 0) / 1000;
        ((TextView) findViewById(R.id.results)).setText(getString(R.string.quiz_results_text,
                correct, wrong, seconds));
    }
}
