package com.torrevio.mobile;

/**
 * An element of a smart study session with the summed weight of its answers.
 */
public class Question {

    public final int dataId;
    public double weight;

    public Question(int dataId) {
        this.dataId = dataId;
    }
}
