package com.torrevio.mobile;

/**
 * Defines core actions available in the application.
 */
public interface CoreAction {

    // Get the name of this action.
    String getName();

    // Get the request code for this action (used to call startActivityForResult)
    int getRequestCode();
}
