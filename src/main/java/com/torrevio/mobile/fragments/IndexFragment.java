/*
 * Shows every element in a list labeled by one injected field and ordered by another.
 */
package com.torrevio.mobile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torrevio.mobile.CoreApplication;
import com.torrevio.mobile.datasource.CoreField;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Lists every element by the label field, sorted by the sort field.
 */
public class IndexFragment extends Fragment {

    /**
     * Not private, because the members injector assigns both fields directly.
     */
    @Inject
    @Named("label-field")
    CoreField labelField;

    @Inject
    @Named("sort-field")
    CoreField sortField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CoreApplication<?> app = (CoreApplication<?>) getActivity().getApplication();
        // Injection must happen before sortField and labelField are read just below.
        app.inject(this);
        ListView list = new ListView(getActivity());
        // Tapping a row opens that element through ElementAdapter.
        ElementAdapter.show(list, app.getDataSource().getElements(sortField), labelField);
        return list;
    }
}
