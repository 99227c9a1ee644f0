/*
 * Builds a card's question text for every data source from the application's test fields.
 */
package com.torrevio.mobile.datasource;

import android.text.SpannableStringBuilder;

import com.torrevio.mobile.CoreApplication;

public abstract class BaseDataSource implements DataSource {

    /**
     * Shows the element's other test fields, each as the application formats it with its label.
     */
    @Override
    public CharSequence getQuestion(CoreApplication<CoreField> app, CoreField question, Element element) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (CoreField field : app.getTestFields()) {
            // Skips the asked field itself and any field the element has no value for.
            if (field != question && element.has(field)) {
                // A newline goes only between entries, so two shown fields give one line break and
                // none trails.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(app.getFormattedFieldValue(field, element, true));
            }
        }
        return text;
    }
}
