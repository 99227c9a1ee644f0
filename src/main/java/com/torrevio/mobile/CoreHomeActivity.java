/*
 * Base for a home screen: subclasses supply a layout, view ids and matching actions, and a click
 * on each of those views starts the action stored in its tag. It also shows one random quote from
 * a raw JSON resource and keeps the raw text across recreation. When a quiz finishes successfully,
 * it opens the results screen with the quiz's returned extras.
 */
package com.torrevio.mobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.torrevio.mobile.strict.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CoreHomeActivity extends CoreActivity implements View.OnClickListener {

    private static final String QUOTES = "quotes";
    private String rawQuotes;
    private TextView quoteView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data source is reinitialized on a separate thread so that onCreate does not wait for
        // it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getCoreApp().getDataSource().reinitIfNeeded();
            }
        }).start();
        setContentView(getActivityLayout());
        int[] menuViews = getMenuViews();
        CoreAction[] menuActions = getMenuActions();
        // The loop runs over the actions array, so getMenuViews must have at least as many
        // entries; views missing from the layout are skipped.
        for (int i = 0; i < menuActions.length; i++) {
            View menuView = findViewById(menuViews[i]);
            if (menuView != null) {
                menuView.setOnClickListener(this);
                menuView.setTag(menuActions[i]);
            }
        }

        // The quotes are read from the resource only on first creation and are otherwise restored
        // from the text saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            rawQuotes = Utils.readRawResource(this, QUOTES);
        } else {
            rawQuotes = savedInstanceState.getString(QUOTES);
        }
        quoteView = (TextView) findViewById(R.id.quote);
        if (quoteView != null) {
            try {
                JSONArray quotes = new JSONObject(rawQuotes).getJSONArray("data");
                int count = quotes.length();
                int index = Utils.RGEN.nextInt(count);
                JSONObject nextQuote = quotes.getJSONObject(index);
                // This renders as "quote" - source with the source in italics; the non-breaking
                // space keeps the dash attached to the source.
                Spanned text = Html.fromHtml("\"" + nextQuote.getString("Quote") +  "\" -&nbsp;<i>" + nextQuote.getString("Source") +  "</i>");
                quoteView.setText(text);
            } catch (JSONException e) {
                Log.e("QUOTES", "Failed to parse quotes file.");
            }

        }
    }

    protected abstract CoreAction[] getMenuActions();

    protected abstract int[] getMenuViews();

    protected abstract int getActivityLayout();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(QUOTES, rawQuotes);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        startActivity((CoreAction) v.getTag());
    }

    public void visit(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://company.example")));
    }

    public void launchApplication(View view) {
        Intent intent = null;
        // The clicked view's tag holds the package name to launch.
        String packageName = view.getTag().toString();
        try {
            intent = getPackageManager().getLaunchIntentForPackage(packageName);
        } catch (Exception e) {
            // The application must not be installed
        }

        // If the lookup failed or found no launch intent, this falls back to the market intent for
        // the same package.
        if (intent == null) {
            intent = Utils.getMarketIntent(this, packageName);
        }
        startActivity(intent);
    }


    public void launchWebsite(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Only a successful result for START_QUIZ (ordinal 26, so code 2026) leads on to the
        // results screen.
        if (requestCode == Action.START_QUIZ.getRequestCode() && responseCode == Activity.RESULT_OK) {
            Intent intent = Utils.createIntent(this, Action.SHOW_QUIZ_RESULTS);
            // With flags 0, fillIn merges the result's extras into the new intent and leaves the
            // component set by createIntent in place.
            intent.fillIn(data, 0);
            startActivity(intent);
        }
    }

}
