/*
 * Practice screen in browse mode, opened at the element named by the id extra.
 */
package com.torrevio.mobile.strict;

import com.torrevio.mobile.R;
import com.torrevio.mobile.datasource.SessionData;

/**
 * Browses the elements, opened at the one whose id it is given (extra "id").
 */
public class StrictBrowseActivity extends StrictPracticeActivity {

    public static final String ID = "id";
    private boolean opened;

    @Override
    protected boolean isQuiz() {
        return false;
    }

    @Override
    public SessionData getSessionData() {
        SessionData session = super.getSessionData();
        // Runs only on the first call, so later paging is not pulled back to the start element.
        if (!opened) {
            opened = true;
            String id = getIntent().getStringExtra(ID);
            int[] ids = session.getElementIds();
            for (int i = 0; i < ids.length; i++) {
                // Ids are compared as text: extra "12" selects the position holding id 12. With no
                // match or no extra, the index is left as it is.
                if (String.valueOf(ids[i]).equals(id)) {
                    session.setIndex(i);
                }
            }
        }
        return session;
    }

    @Override
    protected int getElementLayout() {
        return R.layout.browse_element;
    }
}
