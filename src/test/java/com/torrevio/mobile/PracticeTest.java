/*
 * Robolectric tests of the browse cards, the image screen and the quiz results screen. Browse is
 * started with SHOW_DATA and an optional "id" string extra, and the text of the current card is
 * read back. Swipes, clicks on the card's images and video, and the started intents show how the
 * card moves between elements and opens other screens. The last two tests build their screens
 * straight from intent extras.
 */
package com.torrevio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torrevio.mobile.fiftystates.BrowseActivity;
import com.torrevio.mobile.strict.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * Without an id, browse opens at the first element; the id is passed as a string extra.
     */
    private BrowseActivity browse(String id) {
        Intent intent = Utils.createIntent(RuntimeEnvironment.getApplication(), Action.SHOW_DATA);
        if (id != null) {
            intent.putExtra("id", id);
        }
        return Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();
    }

    private static String shown(BrowseActivity activity) {
        return ((TextView) activity.getCurrentCard().findViewById(R.id.element_text)).getText().toString();
    }

    /**
     * DOWN and UP 100 ms apart with a horizontal offset dx; negative dx moves to the next element
     * and positive dx back.
     */
    private static void swipe(BrowseActivity activity, float x, float y, float dx) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void browseShowsFieldsAndFlipsBySwipe() {
        BrowseActivity activity = browse(null);
        // The area is shown with digit grouping and its rank.
        assertTrue(shown(activity), shown(activity).contains("Area: 52,420 sq. mi. (Rank: 30)"));
        assertTrue(shown(activity).contains("Capital: Montgomery"));
        swipe(activity, 300, 400, -200);
        assertTrue(shown(activity).contains("Juneau"));
        swipe(activity, 100, 400, 200);
        assertTrue(shown(activity).contains("Montgomery"));

        Rect gallery = new Rect();
        assertTrue(activity.getCurrentCard().findViewById(R.id.gallery).getGlobalVisibleRect(gallery));
        // A swipe starting inside the gallery leaves the card on the same element.
        swipe(activity, gallery.centerX(), gallery.centerY(), -200);
        assertTrue(shown(activity).contains("Montgomery"));

        assertTrue(shown(browse("5")).contains("Sacramento"));
    }

    @Test
    public void cardImagesSwapOpenAndLink() {
        BrowseActivity activity = browse("5");
        View card = activity.getCurrentCard();
        View image0 = card.findViewById(R.id.image0);
        View image1 = card.findViewById(R.id.image1);
        // Image views carry the drawable resource id they show as their tag, looked up here by
        // name.
        int flag = Utils.getDrawableIdentifier(activity, "california_flag");
        int region = Utils.getDrawableIdentifier(activity, "ca_region");
        assertEquals(flag, image0.getTag());
        assertEquals(region, image1.getTag());
        assertEquals(Utils.getDrawableIdentifier(activity, "ca_state"), card.findViewById(R.id.image2).getTag());

        // Clicking the first image swaps its drawable with the second's; clicking the second then
        // opens SHOW_IMAGE with the drawable it now shows (the flag) and the state name as title.
        image0.performClick();
        assertEquals(region, image0.getTag());
        assertEquals(flag, image1.getTag());
        image1.performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torrevio.mobile.fiftystates.SHOW_IMAGE", image.getAction());
        assertEquals(flag, image.getIntExtra(ShowImageActivity.DRAWABLE_RESOURCE, 0));
        assertEquals("California", image.getStringExtra(ShowImageActivity.TITLE));

        card.findViewById(R.id.video).performClick();
        // Read from the application's shadow, where this start is recorded.
        assertEquals("http://company.example/states/ca",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void showImageHidesMissingTitleAndShowsFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 30 × 20 PNG written to the cache so the image screen has a real file to decode.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
                .putExtra(ShowImageActivity.FILE_PARAMETER_NAME, file.getPath());
        ShowImageActivity activity = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        // No TITLE extra was given, so the title is hidden while keeping its place in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.title).getVisibility());
        BitmapDrawable drawable = (BitmapDrawable) ((BigImage) activity.findViewById(R.id.image)).getDrawable();
        assertNotNull(drawable);
        assertEquals(30, drawable.getBitmap().getWidth());
    }

    @Test
    public void resultsShowTheCounts() {
        // The results screen must show both counts passed in as int extras.
        Intent intent = Utils.createIntent(RuntimeEnvironment.getApplication(), Action.SHOW_QUIZ_RESULTS)
                .putExtra(CorePracticeActivity.CORRECT_ANSWERS, 7)
                .putExtra(CorePracticeActivity.WRONG_ANSWERS, 3);
        QuizResultsActivity activity = Robolectric.buildActivity(QuizResultsActivity.class, intent).setup().get();
        String text = ((TextView) activity.findViewById(R.id.results)).getText().toString();
        assertTrue(text, text.contains("Right: 7") && text.contains("Wrong: 3"));
    }
}
