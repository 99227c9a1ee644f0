/*
 * Callback for an answer recorded in a practice session.
 */
package com.torrevio.mobile.session;

import com.torrevio.mobile.Answer;

public interface SessionDataListener {

    void onSessionDataAnswer(Answer answer);
}
