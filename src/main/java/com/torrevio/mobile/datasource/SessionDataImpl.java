/*
 * Holds a session's ordered element ids with a cursor index kept by the base class, supporting
 * stepwise navigation and wrap-around lookup by position. trimForQuiz turns the session into a
 * quiz once: it shuffles, keeps up to maxQuizSize elements that have the practice field, shuffles
 * again, and sets up per-position test fields and an answers set. addAnswer counts and stores each
 * answer and notifies listeners that are still reachable. answers and testFields are assigned only
 * in trimForQuiz.
 */
package com.torrevio.mobile.datasource;

import com.torrevio.mobile.Answer;
import com.torrevio.mobile.CoreApplication;
import com.torrevio.mobile.session.SessionDataListener;
import com.torrevio.mobile.strict.Utils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SessionDataImpl extends BaseSessionDataImpl implements SessionData {

	private static final long serialVersionUID = -1524360740142960551L;

	private int[] data;

	private CoreField[] testFields;

	private boolean trimmed;

	private Set<Answer> answers;

	public SessionDataImpl(int[] data) {
		super();
		this.data = data;
	}

	@Override
	public void trimForQuiz(int maxQuizSize, CoreApplication<CoreField> app) {
		if (!trimmed) {
			Utils.shuffleArray(data);
			Map<Integer, CoreField> quizData = new HashMap<Integer, CoreField>();
			DataSource dataSource = app.getDataSource();
			// Collection stops at maxQuizSize entries or when the ids run out; keying by id means
			// a repeated id counts once.
			for (int i = 0; i < data.length && quizData.size() < maxQuizSize; i++) {
				Element element = dataSource.getElement(data[i]);
				CoreField practiceField = Utils.getPracticeField(app);
				if (element.has(practiceField)) {
					quizData.put(data[i], practiceField);
				}
			}

			data = new int[quizData.size()];
			int j = 0;
			for (Integer id : quizData.keySet()) {
				data[j] = id;
				j++;
			}
			// keySet iteration follows hash order rather than the earlier shuffle, so the ids are
			// shuffled again.
			Utils.shuffleArray(data);

			answers = new HashSet<Answer>();

			// testFields[i] is the field to practise for data[i], so both arrays must stay
			// aligned.
			testFields = new CoreField[data.length];
			for (int i = 0; i < data.length; i++) {
				testFields[i] = quizData.get(data[i]);
			}
			trimmed = true;
		}
	}

	@Override
	public int getId() {
		return data[index];
	}

	@Override
	public int getSize() {
		return data.length;
	}

	@Override
	public int next() {
		int next = -1;
		if (hasNextElement()) {
			setIndex(index + 1);
			next = data[index];
		}
		return next;
	}

	@Override
	public int getNextId() {
		return hasNextElement() ? data[index + 1] : -1;
	}

	@Override
	public int previous() {
		int previous = -1;
		if (hasPreviousElement()) {
			setIndex(index - 1);
			previous = data[index];
		}
		return previous;
	}

	@Override
	public int getPreviousId() {
		return hasPreviousElement() ? data[index - 1] : -1;
	}

	@Override
	public long getStartTime() {
		return startTime;
	}

	@Override
	public boolean hasNextElement() {
		// The last position has no next; with an empty array, 0 < -1 is false.
		return index < data.length - 1;
	}

	@Override
	public boolean hasPreviousElement() {
		return index > 0;
	}

	@Override
	public Set<Answer> getAnswers() {
		return Collections.unmodifiableSet(answers);
	}

	@Override
	public CoreField getPracticeField(int index) {
		return testFields[index];
	}

	@Override
	public void addAnswer(Answer answer) {
		if (answer.isRight()) {
			correctAnswers++;
		} else {
			wrongAnswers++;
		}
		answers.add(answer);
		// Listeners are held weakly; those already collected return null and are skipped.
		for (WeakReference<SessionDataListener> listener : getListeners()
				.values()) {
			SessionDataListener l = listener.get();
			if (l != null) {
				l.onSessionDataAnswer(answer);
			}
		}
	}

	@Override
	public int[] getElementIds() {
		return data;
	}

	@Override
	public int getId(int position) {
		// Negative positions wrap from the end and large ones wrap by modulo: with 5 ids, -1 gives
		// index 4 and 7 gives index 2.
		while (position < 0) {
			position += data.length;
		}
		return data[position % data.length];
	}

}
