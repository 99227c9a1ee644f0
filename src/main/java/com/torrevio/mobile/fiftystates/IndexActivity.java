/*
 * Sorts the parent index listing by the state field, which getSortFieldName returns.
 */
package com.torrevio.mobile.fiftystates;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.strict.StrictIndexActivity;

public class IndexActivity extends StrictIndexActivity {

    @Override
    protected CoreField getSortFieldName() {
        return Field.state;
    }
}
