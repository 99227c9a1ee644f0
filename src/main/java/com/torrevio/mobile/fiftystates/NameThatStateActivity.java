/*
 * Sets the state field as the answer the parent name-that quiz expects.
 */
package com.torrevio.mobile.fiftystates;

import com.torrevio.mobile.strict.StrictNameThatActivity;

public class NameThatStateActivity extends StrictNameThatActivity {

    @Override
    protected Field getPracticeField() {
        return Field.state;
    }
}
