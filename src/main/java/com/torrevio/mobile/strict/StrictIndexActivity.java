/*
 * Lists every element in a tappable list, using one field for both label and order.
 */
package com.torrevio.mobile.strict;

import android.os.Bundle;
import android.widget.ListView;

import com.torrevio.mobile.CoreActivity;
import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.fragments.ElementAdapter;

/**
 * Lists every element by the field of {@link #getSortFieldName()}, sorted by it.
 */
public abstract class StrictIndexActivity extends CoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        CoreField field = getSortFieldName();
        // The same field sorts the iterator and labels each row, and a tap opens the browse
        // screen.
        ElementAdapter.show(list, getDataSource().getElements(field), field);
    }

    protected abstract CoreField getSortFieldName();
}
