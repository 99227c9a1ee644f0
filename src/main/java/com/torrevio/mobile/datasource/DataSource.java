/*
 * Declares what screens ask of a dataset: elements by id or by filter, sorted iteration,
 * favorites, recorded answers and practice sessions.
 */
package com.torrevio.mobile.datasource;

import android.app.ProgressDialog;

import com.torrevio.mobile.CoreApplication;
import com.torrevio.mobile.OrderType;

import java.util.Iterator;
import java.util.List;

public interface DataSource {

    void reinitIfNeeded();

    int[] filterElements(CoreField field, String value);

    /**
     * Returns matching element ids; SearchFragment passes each to getElement and calls this with a
     * null dialog.
     */
    int[] filterElements(String query, List<CoreField> searchFields, ProgressDialog progressDialog);

    boolean exists(int elementId);

    Element getElement(int elementId);

    int getSize();

    void storeAnswer(int elementId, CoreField practiceField, boolean correctAnswer);

    SessionData createSessionData();

    SessionData createSessionData(OrderType orderType);

    /**
     * ElementAdapter.show drains the returned iterator into its list.
     */
    Iterator<Element> getElements(CoreField sortField);

    boolean isFavorite(int elementId);

    int[] getFavorites();

    void setFavoriteState(int elementId, boolean favorite);

    String getLocale();

    String getVersion();

    /**
     * @return what a card shows when the given field of the element is asked
     */
    CharSequence getQuestion(CoreApplication<CoreField> app, CoreField question, Element element);
}
