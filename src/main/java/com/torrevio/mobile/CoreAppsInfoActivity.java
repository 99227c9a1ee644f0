/*
 * Builds the list once in onCreate: it parses the bundled JSON, inflates one item view per entry
 * into the R.id.apps container and wires each install button to a market intent for that entry's
 * package. Subclasses supply the screen layout, the item layout and the ids of the four views
 * inside an item.
 */
package com.torrevio.mobile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrevio.mobile.strict.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the maker's other apps from res/raw "apps" ({"data":[{"title","description","price",
 * "package"}]}); install opens an app's market page.
 */
public abstract class CoreAppsInfoActivity extends CoreActivity {

    private static final String APPS = "apps";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayout());
        ViewGroup list = (ViewGroup) findViewById(R.id.apps);
        try {
            // A missing "data" array or a missing key in any entry throws JSONException, which
            // becomes the IllegalStateException below, so a malformed file fails the activity's
            // creation.
            JSONArray apps = new JSONObject(Utils.readRawResource(this, APPS)).getJSONArray("data");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                // Inflated against the list for its layout parameters but not attached; addView at
                // the end of the loop attaches it.
                View item = getLayoutInflater().inflate(getApplicationInfoItemLayout(), list, false);
                ((TextView) item.findViewById(getTitleElementId())).setText(app.getString("title"));
                ((TextView) item.findViewById(getDescriptionElementId())).setText(app.getString("description"));
                ((TextView) item.findViewById(getPriceElementId())).setText(app.getString("price"));
                // Final so the anonymous listener below can capture it; each item's button keeps
                // its own entry's package.
                final String packageName = app.getString("package");
                item.findViewById(getInstallButtonElementId()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(Utils.getMarketIntent(CoreAppsInfoActivity.this, packageName));
                    }
                });
                list.addView(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Failed to read the apps file.", e);
        }
    }

    protected abstract int getActivityLayout();

    protected abstract int getApplicationInfoItemLayout();

    protected abstract int getDescriptionElementId();

    protected abstract int getInstallButtonElementId();

    protected abstract int getPriceElementId();

    protected abstract int getTitleElementId();
}
