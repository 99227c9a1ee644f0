package com.torrevio.mobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torrevio.mobile.fiftystates.FiftyStates;
import com.torrevio.mobile.fiftystates.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsQuote() {
        FiftyStates app = (FiftyStates) RuntimeEnvironment.getApplication();
        assertNotNull(app.getDataSource());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CharSequence quote = ((TextView) home.findViewById(R.id.quote)).getText();
        assertTrue(quote.toString(), quote.length() > 0);
        assertTrue(app.getDataSource().getSize() == 50);
    }
}
