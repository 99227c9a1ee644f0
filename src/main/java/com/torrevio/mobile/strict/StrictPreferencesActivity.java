/*
 * Settings screen with two spinners whose choices are stored at once as string preferences. The
 * practice spinner's position maps back to a value by index into the test field list. The order
 * spinner's position maps back by OrderType ordinal. goHome returns to the home screen.
 */
package com.torrevio.mobile.strict;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.torrevio.mobile.CoreActivity;
import com.torrevio.mobile.OrderType;
import com.torrevio.mobile.Preference;
import com.torrevio.mobile.R;
import com.torrevio.mobile.datasource.CoreField;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the practice field (one of the app's test fields, by label) and the session order.
 */
public class StrictPreferencesActivity extends CoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences);

        final List<? extends CoreField> fields = getCoreApp().getTestFields();
        // Labels stay parallel to fields, so a spinner position is also an index into fields.
        List<String> labels = new ArrayList<String>();
        for (CoreField field : fields) {
            labels.add(Utils.getFieldLabel(field, this));
        }
        Spinner practiceField = (Spinner) findViewById(R.id.practice_field);
        practiceField.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels));
        // Preselects the stored practice field by its index among the test fields.
        practiceField.setSelection(fields.indexOf(Utils.getPracticeField(getCoreApp())));
        practiceField.setOnItemSelectedListener(new Selection() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Utils.storeStringPreference(Preference.PRACTICE_FIELD, StrictPreferencesActivity.this,
                        fields.get(position).getName());
            }
        });

        Spinner order = (Spinner) findViewById(R.id.examination_order);
        // The order_types array must list its entries in OrderType declaration order, since
        // positions are used as ordinals.
        order.setAdapter(ArrayAdapter.createFromResource(this, R.array.order_types,
                android.R.layout.simple_spinner_item));
        order.setSelection(Utils.getExaminationOrder(this).ordinal());
        order.setOnItemSelectedListener(new Selection() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the enum constant's name; position 0 stores the name of the first
                // constant.
                Utils.storeStringPreference(Preference.EXAMINATION_ORDER, StrictPreferencesActivity.this,
                        OrderType.values()[position].name());
            }
        });
    }

    /**
     * Takes the tapped View so it can serve as a click handler.
     */
    public void goHome(View view) {
        startActivity(getHomeIntent());
    }

    /**
     * Supplies an empty onNothingSelected, so each listener only overrides onItemSelected.
     */
    private abstract static class Selection implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
