/*
 * Helpers used across the app: building intents for its own actions and for outside pages, looking
 * up resources by name, reading raw text and JSON, and reading and writing default shared
 * preferences keyed by enum constant names. JSON and stream helpers turn checked exceptions into
 * IllegalStateException, so callers fail at once on bad bundled data. The preference readers feed
 * getExaminationOrder and getPracticeField, which pick a default when nothing usable is stored.
 * Both array shuffles draw from the one shared RGEN.
 */
package com.torrevio.mobile.strict;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.torrevio.mobile.Action;
import com.torrevio.mobile.CoreAction;
import com.torrevio.mobile.CoreApplication;
import com.torrevio.mobile.OrderType;
import com.torrevio.mobile.Preference;
import com.torrevio.mobile.datasource.CoreField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Random;

public final class Utils {

    /**
     * The single random source for both shuffles; as a public static field, any caller can draw
     * from it or reseed it with setSeed to make shuffles repeatable.
     */
    public static final Random RGEN = new Random();

    /**
     * Only static members, so the class is never instantiated.
     */
    private Utils() {
    }

    /**
     * An intent for the action, as "package of the context.action name", limited to that package;
     * the pairs become extras, Integer values as int extras and the others as strings.
     */
    public static Intent createIntent(Context context, CoreAction action, Object... keyValuePairs) {
        // The action is the package name, a dot and action.getName(), e.g. "a.b.SHOW_HOME" for
        // package "a.b" and a name "SHOW_HOME".
        Intent intent = new Intent(context.getPackageName() + "." + action.getName());
        // Limits resolution to this app's own components, so another app declaring the same action
        // string cannot receive it.
        intent.setPackage(context.getPackageName());
        // Arguments are read in key/value steps of two, so their count must be even; an odd count
        // makes keyValuePairs[i + 1] run past the end and throw.
        for (int i = 0; i < keyValuePairs.length; i += 2) {
            String key = String.valueOf(keyValuePairs[i]);
            Object value = keyValuePairs[i + 1];
            // Only Integer becomes an int extra, so receivers can read it with getIntExtra; a
            // Long, a null or any other value arrives as its String.valueOf text, e.g. null as
            // "null".
            if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else {
                intent.putExtra(key, String.valueOf(value));
            }
        }
        return intent;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing home screen in the task
     * and brings it forward, instead of stacking a second home.
     */
    public static Intent getHomeIntent(Context context) {
        return createIntent(context, Action.SHOW_HOME).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * No package is set, so any installed app that handles the URL's scheme may open it.
     */
    public static Intent createUrlViewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * The "market" scheme is opened by whichever installed app store handles it; the context is
     * not used.
     */
    public static Intent getMarketIntent(Context context, String packageName) {
        return createUrlViewIntent("market://details?id=" + packageName);
    }

    public static Intent createYoutubePlaylistIntent(Context context, String playlistId) {
        return createUrlViewIntent("https://www.youtube.com/playlist?list=" + playlistId);
    }

    public static int getIdentifier(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableIdentifier(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getLayoutIdentifier(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStringIdentifier(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getRawIdentifier(Context context, String name) {
        return getIdentifier(context, name, "raw");
    }

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists in this
     * package, and every public lookup above passes that 0 straight back.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * A resource name for the text, e.g. "New York_flag" gives "new_york_flag".
     */
    public static String toRawName(String text) {
        // Spaces become underscores before the filter, which would otherwise drop them; the filter
        // then removes every other character outside a-z, 0-9 and "_", e.g. "St. Louis" gives
        // "st_louis" and "Café" gives "caf". Locale.US keeps lower-casing independent of the
        // device language.
        return text.toLowerCase(Locale.US).replace(' ', '_').replaceAll("[^a-z0-9_]", "");
    }

    /**
     * @return the string resource named as the field
     */
    public static String getFieldLabel(CoreField field, Context context) {
        // If no string resource matches the field name, the identifier is 0 and getString throws
        // Resources.NotFoundException.
        return context.getString(getStringIdentifier(context, field.getName()));
    }

    public static String readRawResource(Context context, String name) {
        return readStream(context.getResources().openRawResource(getRawIdentifier(context, name)));
    }

    public static String readStream(InputStream inputStream) {
        // Try-with-resources closes the caller's stream here, even when reading fails.
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding waits until every byte is collected, so a multi-byte UTF-8 character split
            // across two reads is not broken.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // IOException is checked; wrapping it lets callers use the result without a try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each JSON helper converts JSONException (bad syntax, missing key, wrong type, index out of
     * range) into an unchecked IllegalStateException.
     */
    public static JSONObject getJSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject getJSONObject(JSONArray array, int index) {
        try {
            return array.getJSONObject(index);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The field's name is the key, so a field is read under the same name that labels it in
     * resources.
     */
    public static JSONArray getJSONArray(JSONObject json, CoreField field) {
        try {
            return json.getJSONArray(field.getName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getJSONInt(JSONObject json, CoreField field) {
        try {
            return json.getInt(field.getName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * All reads and writes go to the app's default shared preferences file.
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getStringPreference(Preference preference, Context context) {
        // Keys are the enum constant names, so renaming a Preference constant leaves its stored
        // value unreachable; a missing string reads as null and a missing int as 0.
        return getPreferences(context).getString(preference.name(), null);
    }

    public static int getIntPreference(Preference preference, Context context) {
        return getPreferences(context).getInt(preference.name(), 0);
    }

    public static void storeStringPreference(Preference preference, Context context, String value) {
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        getPreferences(context).edit().putString(preference.name(), value).commit();
    }

    public static void storeIntPreference(Preference preference, Context context, int value) {
        getPreferences(context).edit().putInt(preference.name(), value).commit();
    }

    public static OrderType getExaminationOrder(Context context) {
        String order = getStringPreference(Preference.EXAMINATION_ORDER, context);
        // Nothing stored, or only whitespace, means IN_ORDER; any other text must equal an
        // OrderType constant name, or valueOf throws IllegalArgumentException.
        return isBlank(order) ? OrderType.IN_ORDER : OrderType.valueOf(order);
    }

    /**
     * @return the test field named by its preference, else the first test field
     */
    public static CoreField getPracticeField(CoreApplication<?> app) {
        CoreField field = app.getTestField(getStringPreference(Preference.PRACTICE_FIELD, app));
        // A missing preference or one naming no test field falls back to the first test field; an
        // empty test field list would make get(0) throw.
        return field != null ? field : app.getTestFields().get(0);
    }

    public static boolean isBlank(String text) {
        // trim drops every leading and trailing character up to a space, so "\t \n" counts as
        // blank.
        return text == null || text.trim().length() == 0;
    }

    /**
     * Fisher–Yates shuffle in place: position i swaps with a random j in 0..i, walking from the
     * end down to 1; arrays of length 0 or 1 are left unchanged.
     */
    public static void shuffleArray(int[] array) {
        for (int i = array.length - 1; i > 0; i--) {
            // nextInt(i + 1) lets j equal i, so an element may stay put; for length 3 the choices
            // are 3 × 2 = 6, one per permutation, which keeps every order equally likely.
            int j = RGEN.nextInt(i + 1);
            int swap = array[i];
            array[i] = array[j];
            array[j] = swap;
        }
    }

    public static void shuffleArray(String[] array) {
        for (int i = array.length - 1; i > 0; i--) {
            int j = RGEN.nextInt(i + 1);
            String swap = array[i];
            array[i] = array[j];
            array[j] = swap;
        }
    }
}
