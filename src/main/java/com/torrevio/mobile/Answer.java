package com.torrevio.mobile;

import com.torrevio.mobile.datasource.CoreField;

import java.io.Serializable;

/**
 * One answer given while practicing: the element, the field asked, what was answered and what was
 * right.
 */
public class Answer implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int elementId;
    private final CoreField field;
    private final String answer;
    private final String correctAnswer;
    private final boolean right;

    public Answer(int elementId, CoreField field, String answer, String correctAnswer, boolean right) {
        this.elementId = elementId;
        this.field = field;
        this.answer = answer;
        this.correctAnswer = correctAnswer;
        this.right = right;
    }

    public boolean isRight() {
        return right;
    }
}
