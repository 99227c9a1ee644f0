/*
 * Enumerates the screens and operations the app can start, giving each a name and a request code
 * that CoreActivity passes to startActivityForResult.
 */
package com.torrevio.mobile;

public enum Action implements CoreAction {
    GET_ADS_FREE_APP,
    LIST_GROUP_SELECTION,
    MAIN,
    PRACTICE_GROUP_SELECTION,
    SHOW_ABOUT,
    SHOW_ANNOUNCEMENT,
    SHOW_DATA,
    SHOW_DATA_LIST,
    SHOW_HOME,
    SHOW_HTML,
    SHOW_IMAGE,
    SHOW_INDEX,
    SHOW_LOOKUP,
    SHOW_MAP,
    SHOW_MORE_APPS,
    SHOW_PREFERENCES,
    SHOW_PROMO,
    SHOW_QUIZ_RESULTS,
    SHOW_TEACHER,
    SHOW_SEARCH,
    SHOW_STARRED_LIST,
    SHOW_STUDY_RESULTS,
    SHOW_VIDEOS,
    SHOW_VIDEO,
    CONNECT,
    SLIDE_SHOW,
    START_QUIZ,
    STUDY_GROUP_SELECTION;

    public static final int ENUM_CODER_PREFIX = 2000;

    public String getName() {
        return this.toString();
    }

    public int getRequestCode() {
        // Codes follow declaration order: MAIN has ordinal 2, so its code is 2002, and reordering
        // or inserting constants shifts every later code.
        return this.ordinal() + ENUM_CODER_PREFIX;
    }
}
