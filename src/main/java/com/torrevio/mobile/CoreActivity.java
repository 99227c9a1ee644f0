package com.torrevio.mobile;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.DataSource;
import com.torrevio.mobile.strict.Utils;

public abstract class CoreActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume control will only adjust the music track that's sounding by default.
        // If nothing is playing, then it will change the default/preferred volume setting.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getCoreApp().trackActivityStart(this);
    }

    /**
     * Inflates the options menu from it's corresponding xml resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int itemId = item.getItemId();
        try {
            // Menu item resource entry names must match an Action constant exactly; any other item
            // throws IllegalArgumentException and is reported as unhandled.
            Action action = Action.valueOf(getResources().getResourceEntryName(itemId));
            startActivity(action);
            handled = true;
        } catch (IllegalArgumentException e) {
            // no need to handle. See "handled" value
        }
        return handled;
    }

    /**
     * Unchecked cast; only valid when the manifest's application class is a CoreApplication
     * subclass.
     */
    public <F extends CoreField> CoreApplication<F> getCoreApp() {
        return (CoreApplication<F>) getApplicationContext();
    }

    public DataSource getDataSource() {
        return getCoreApp().getDataSource();
    }

    /**
     * @return intent to start when "home" button pressed
     */
    protected Intent getHomeIntent() {
        return Utils.getHomeIntent(this);
    }

    /**
     * Starts appropriate activity for the specified action.
     *
     * @param action              action to be performed
     * @param requestParameterMap map of request parameters (a flat array with key-value pairs)
     */
    protected void startActivity(CoreAction action, String... requestParameterMap) {
        // Extras come as alternating key and value; an odd-length array throws
        // ArrayIndexOutOfBoundsException on the last key.
        Intent intent = Utils.createIntent(this, action);
        if (requestParameterMap != null) {
            for (int i = 0; i < requestParameterMap.length; i += 2) {
                intent.putExtra(requestParameterMap[i], requestParameterMap[i + 1]);
            }
        }
        // Every start goes through startActivityForResult with the action's request code, which
        // lets onActivityResult tell the callers apart.
        startActivityForResult(intent, action.getRequestCode());
    }

}
