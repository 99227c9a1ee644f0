/*
 * Fills a ListView with elements shown by one field and opens the browse screen for a tapped one.
 * show builds a fresh adapter, copies the iterator into it and registers the same object as click
 * listener. getView and onItemClick read the element at the drawn or clicked position.
 */
package com.torrevio.mobile.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrevio.mobile.Action;
import com.torrevio.mobile.datasource.CommonFields;
import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.strict.StrictBrowseActivity;
import com.torrevio.mobile.strict.Utils;

import java.util.Iterator;

/**
 * Lists elements by their label field; choosing one shows it (SHOW_DATA with its id).
 */
public class ElementAdapter extends ArrayAdapter<Element> implements AdapterView.OnItemClickListener {

    private final CoreField labelField;

    public ElementAdapter(Context context, CoreField labelField) {
        super(context, android.R.layout.simple_list_item_1);
        this.labelField = labelField;
    }

    public static void show(ListView list, Iterator<Element> elements, CoreField labelField) {
        ElementAdapter adapter = new ElementAdapter(list.getContext(), labelField);
        // The iterator is consumed here, so a later show needs a new one.
        while (elements.hasNext()) {
            adapter.add(elements.next());
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The built-in row layout is a single TextView, so the cast holds. Its text is replaced by
        // the label field's value instead of toString.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getString(labelField));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = getContext();
        // The id goes as a string extra, which StrictBrowseActivity compares with the decimal text
        // of each element id.
        context.startActivity(Utils.createIntent(context, Action.SHOW_DATA, StrictBrowseActivity.ID,
                getItem(position).getString(CommonFields.ID)));
    }
}
