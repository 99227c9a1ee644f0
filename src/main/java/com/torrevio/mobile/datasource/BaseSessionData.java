/*
 * Declares a serializable practice session over a sequence of element ids: a current index with
 * next and previous navigation, counts of correct and wrong answers, timing, listener registration
 * and trimming to a quiz length.
 */
package com.torrevio.mobile.datasource;

import com.torrevio.mobile.Answer;
import com.torrevio.mobile.CoreApplication;
import com.torrevio.mobile.session.SessionDataListener;

import java.io.Serializable;
import java.util.Set;

public interface BaseSessionData extends Serializable {
    void start();

    void stop();

    CoreField getPracticeField(int elementId);

    boolean hasNextElement();

    @Deprecated
    int[] getElementIds();

    int getId();

    int getId(int offset);

    int getSize();

    long getTimeRequired();

    long getStartTime();

    void addAnswer(Answer answer);

    int next();

    int getIndex();

    void setIndex(int index);

    int getNextId();

    boolean hasPreviousElement();

    int getPreviousId();

    int previous();

    int getCorrectAnswers();

    int getWrongAnswers();

    void registerListener(SessionDataListener sessionDataListener);

    /**
     * Takes the application as a data provider to shorten the session to quizLength.
     */
    void trimForQuiz(int quizLength, CoreApplication<CoreField> dataProvider);

    Set<Answer> getAnswers();

}
