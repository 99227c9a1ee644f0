package com.torrevio.mobile.datasource;

/**
 * The session a practice screen goes through.
 */
public interface SessionData extends BaseSessionData {
}
