/*
 * Holds the position, clock and tallies of a practice session, plus the listeners registered to
 * it. start and stop stamp wall-clock times, and getTimeRequired turns them into a duration. The
 * listener map is transient, so it is rebuilt lazily after deserialization.
 */
package com.torrevio.mobile.datasource;

import com.torrevio.mobile.session.SessionDataListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Index, timing and answer counts of a session; listeners are held weakly and not serialized.
 */
public abstract class BaseSessionDataImpl implements BaseSessionData {

    private static final long serialVersionUID = 1L;

    protected int index;
    protected long startTime;
    protected long stopTime;
    protected int correctAnswers;
    protected int wrongAnswers;
    private transient Map<Integer, WeakReference<SessionDataListener>> listeners;

    @Override
    public void start() {
        startTime = System.currentTimeMillis();
        // Clearing stopTime makes a restarted session count as running again.
        stopTime = 0;
    }

    @Override
    public void stop() {
        stopTime = System.currentTimeMillis();
    }

    @Override
    public long getTimeRequired() {
        // While stopTime is 0 the session counts as running: started at 1000 and read at 4000, it
        // gives 3000.
        return (stopTime > 0 ? stopTime : System.currentTimeMillis()) - startTime;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCorrectAnswers() {
        return correctAnswers;
    }

    @Override
    public int getWrongAnswers() {
        return wrongAnswers;
    }

    @Override
    public void registerListener(SessionDataListener sessionDataListener) {
        // Keyed by identity hash, so registering the same listener twice keeps one entry.
        getListeners().put(System.identityHashCode(sessionDataListener),
                new WeakReference<SessionDataListener>(sessionDataListener));
    }

    protected Map<Integer, WeakReference<SessionDataListener>> getListeners() {
        // Null after deserialization, since the field is transient.
        if (listeners == null) {
            listeners = new HashMap<Integer, WeakReference<SessionDataListener>>();
        }
        return listeners;
    }
}
