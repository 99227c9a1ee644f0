package com.torrevio.mobile;

import android.database.Cursor;

import com.torrevio.mobile.datasource.AnswersDatabaseAdapter;

/**
 * A stored answer (+1 right, -1 wrong) weighted by how recent it is.
 */
public class AnswerWithWeight {

    public final long time;
    public final int dataId;
    public final int answer;
    public double weight;

    public AnswerWithWeight(Cursor cursor) {
        time = cursor.getLong(cursor.getColumnIndexOrThrow(AnswersDatabaseAdapter.TIME));
        dataId = cursor.getInt(cursor.getColumnIndexOrThrow(AnswersDatabaseAdapter.DATA_ID));
        answer = cursor.getInt(cursor.getColumnIndexOrThrow(AnswersDatabaseAdapter.ANSWER));
    }

    /**
     * The oldest answer counts once and the newest twice, those between in proportion to their
     * time.
     */
    public void setWeight(long firstTime, long lastTime) {
        double recency = lastTime > firstTime ? (double) (time - firstTime) / (lastTime - firstTime) : 1;
        weight = answer * (1 + recency);
    }
}
