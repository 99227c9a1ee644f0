/*
 * Runs a search on every edit of the search box and shows the matches in a list. afterTextChanged
 * asks the data source for matching ids across the app's search fields and loads each element. It
 * sorts them case-insensitively by the sort field and hands them to ElementAdapter, which replaces
 * the list's adapter.
 */
package com.torrevio.mobile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.torrevio.mobile.CoreApplication;
import com.torrevio.mobile.R;
import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.DataSource;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.strict.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Searches the app's search fields for the typed text and lists the matches by the label field,
 * sorted by the sort field.
 */
public class SearchFragment extends Fragment implements TextWatcher {

    /**
     * Package-visible so the members injector can set it. It is filled in onCreateView before any
     * edit can arrive.
     */
    @Inject
    @Named("label-field")
    CoreField labelField;

    @Inject
    @Named("sort-field")
    CoreField sortField;

    /**
     * Kept from onCreateView so each search can repopulate the same list.
     */
    private ListView results;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((CoreApplication<?>) getActivity().getApplication()).inject(this);
        View view = inflater.inflate(R.layout.search, container, false);
        results = (ListView) view.findViewById(R.id.results);
        ((EditText) view.findViewById(R.id.search_text)).addTextChangedListener(this);
        return view;
    }

    @Override
    public void afterTextChanged(Editable text) {
        CoreApplication<?> app = (CoreApplication<?>) getActivity().getApplication();
        DataSource dataSource = app.getDataSource();
        List<Element> matches = new ArrayList<Element>();
        // Blank text skips the search and leaves matches empty, so the list below is cleared
        // rather than kept.
        if (!Utils.isBlank(text.toString())) {
            for (int id : dataSource.filterElements(text.toString(),
                    new ArrayList<CoreField>(app.getSearchFields()), null)) {
                matches.add(dataSource.getElement(id));
            }
        }
        Collections.sort(matches, new Comparator<Element>() {
            @Override
            public int compare(Element e1, Element e2) {
                // Ignoring case puts "apple" before "Banana".
                return e1.getString(sortField).compareToIgnoreCase(e2.getString(sortField));
            }
        });
        ElementAdapter.show(results, matches.iterator(), labelField);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
