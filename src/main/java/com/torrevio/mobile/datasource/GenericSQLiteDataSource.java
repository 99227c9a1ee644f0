/*
 * Serves the app's records from an SQLite table loaded from a raw JSON resource, records quiz
 * answers in a separate answers database, and builds the ordered id list for a study session.
 * createSessionData picks an order (shuffled ids, a smart-study order derived from past answers,
 * or the plain getIds order) and hands the array to app.createSessionData. importMedias reads a
 * second raw JSON resource, adds a shared prefix to each media URL and passes the medias to the
 * media manager. storeAnswer and setupSmartStudy share one lazily created answers adapter, and
 * each opens and closes it around its own use.
 */
package com.torrevio.mobile.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torrevio.mobile.AnswerWithWeight;
import com.torrevio.mobile.OrderType;
import com.torrevio.mobile.Preference;
import com.torrevio.mobile.Question;
import com.torrevio.mobile.media.ElementMedia;
import com.torrevio.mobile.media.Media;
import com.torrevio.mobile.media.MediaField;
import com.torrevio.mobile.strict.Utils;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericSQLiteDataSource extends BaseSQLiteDataSource {

	private static final String DATA_TABLE_NAME = "DATA";

	private static final String DATA_JSON_FILENAME = "data";
	
	private static final String MEDIA_JSON_FILENAME = "media";

	private final CoreField groupField;

	private static GenericSQLiteDataSource instance;

	private AnswersDatabaseAdapter answersAdapter;

	public GenericSQLiteDataSource(Context context, CoreField groupField) {
		super(context, false);
		this.groupField = groupField;
	}

	@Override
	protected Cursor getSessionDataCursor(SQLiteDatabase db, String[] columns) {
		// A non-blank group preference limits rows to those whose group field equals it; a blank
		// one leaves selection and args null, so every row is returned, ordered by id ascending.
		String group = Utils.getStringPreference(Preference.GROUP, app);
		String selection = null;
		String[] selectionArgs = null;
		if (!Utils.isBlank(group)) {
			selection = groupField.getName() + "=?";
			selectionArgs = new String[] { group };
		}
		return db.query(helper.getDataTableName(), columns,
				selection, selectionArgs, null, null, CommonFields.ID.getName() + " ASC");
	}

	@Override
	protected ContentValues buildAnswerRow(boolean correctAnswer, Element element) {
		// Throws on any call; this class records answers through storeAnswer and the answers
		// adapter rather than through a built row.
		throw new IllegalStateException("Unreachable code.");
	}

	@Override
	protected BaseSQLiteOpenHelper createHelper(Context context) {
		return new BaseSQLiteOpenHelper(context, getDbName(context), null,
				datasetVersion) {

			@Override
			public String getDataTableName() {
				return DATA_TABLE_NAME;
			}

		};
	}

	@Override
	protected String getDatasetFileName() {
		return DATA_JSON_FILENAME;
	}

	@Override
	protected ElementReader createElementReader(InputStream is) {
		try {
			// A JSONException from the reader is rethrown unchecked, so a bad dataset stops the
			// import instead of yielding no reader.
			return new JSONElementReader(app, is, app.getDataFields().toArray(new CoreField[0]));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void importMedias() {
		JSONObject jsonDataset = Utils.getJSONObject(Utils
				.readRawResource(app, MEDIA_JSON_FILENAME));
		JSONArray mediaElements = Utils.getJSONArray(jsonDataset,
				CommonFields.MEDIA);
		// A dataset without a prefix defaults to "", leaving each URL unchanged; with prefix
		// "img/" a URL "a.png" becomes "img/a.png".
		String urlPrefix = jsonDataset.optString(
				CommonFields.URL_PREFIX.getName(), "");
		Media[] medias = new Media[mediaElements.length()];
		for (int i = 0; i < mediaElements.length(); i++) {
			JSONObject jsonObject = Utils.getJSONObject(mediaElements, i);
			try {
				// get throws JSONException when a media entry has no URL, which is rethrown as
				// IllegalStateException.
				jsonObject.putOpt(MediaField.URL.getName(), urlPrefix
						+ jsonObject.get(MediaField.URL.getName()));
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			medias[i] = new ElementMedia(new JSONElement(jsonObject));
		}
		app.getMediaManager().addOrUpdateMedias(medias);
	}

	@Override
	public void storeAnswer(int dataId, CoreField testField,
			boolean rightAnswer) {
		// The row is inserted only if openToWrite succeeds, and close runs in finally either way;
		// a right answer is stored as 1, a wrong one as -1, with the current time and the field
		// name.
		AnswersDatabaseAdapter dbAdapter = getAnswersAdapter();
		try {
			if (dbAdapter.openToWrite()) {
				dbAdapter
						.insert(System.currentTimeMillis(), dataId,
								rightAnswer ? 1 : -1, testField.getName());
			}
		} finally {
			dbAdapter.close();
		}
	}

	/**
	 * Created on first use and reused afterwards.
	 */
	private AnswersDatabaseAdapter getAnswersAdapter() {
		if (answersAdapter == null) {
			answersAdapter = new AnswersDatabaseAdapter(app);
		}
		return answersAdapter;
	}

	@Override
	public SessionData createSessionData() {
		return createSessionData(Utils.getExaminationOrder(app));
	}

	@Override
	public SessionData createSessionData(OrderType orderType) {
		int[] ids;
		// Any order type other than SHUFFLE and SMART_STUDY keeps the order returned by getIds.
		switch (orderType) {
		case SHUFFLE:
			ids = setupShuffle();
			break;
		case SMART_STUDY:
			ids = setupSmartStudy();
			break;
		default:
			ids = getIds();
		}
		return app.createSessionData(ids);
	}

	private int[] setupShuffle() {
		int[] data = getIds();
		Utils.shuffleArray(data);
		return data;
	}

	private int[] setupSmartStudy() {
		int[] data = null;
		Cursor answers = null;
		try {
			getAnswersAdapter().openToRead();
			answers = getAnswersAdapter().getAllAnswers();
			int answersCount = answers.getCount();
			// Fewer than two stored answers falls back to a shuffle; the finally block below still
			// runs on this return and closes the cursor and adapter.
			if (answersCount < 2) {
				return setupShuffle();
			}
			AnswerWithWeight[] answerWeights = new AnswerWithWeight[answersCount];
			answers.moveToFirst();
			for (int i = 0; i < answerWeights.length; i++) {
				answerWeights[i] = new AnswerWithWeight(answers);
				answers.moveToNext();
			}
			answers.close();
			// Sorting by time ascending puts the oldest answer at index 0 and the newest at the
			// end, giving the span passed to setWeight.
			Arrays.sort(answerWeights, new Comparator<AnswerWithWeight>() {
				@Override
				public int compare(AnswerWithWeight object1, AnswerWithWeight object2) {
					return Long.valueOf(object1.time).compareTo(
							Long.valueOf(object2.time));
				}
			});

			long firstTime = answerWeights[0].time;
			long lastTime = answerWeights[answerWeights.length - 1].time;

			int[] ids = getIds();
			// Every current id starts as a Question; answers whose dataId is not among these ids
			// find null below and are ignored.
			HashMap<Integer, Question> questionsById = new HashMap<>();
			for (int i = 0; i < ids.length; i++) {
				questionsById.put(ids[i], new Question(ids[i]));
			}
			for (AnswerWithWeight answer : answerWeights) {
				answer.setWeight(firstTime, lastTime);
				Question question = questionsById.get(answer.dataId);
				if (question != null) {
					question.weight += answer.weight;
				}
			}
			Collection<Question> questions = questionsById.values();
			for (Iterator<Question> iterator = questions.iterator(); iterator
					.hasNext();) {
				Question question = iterator.next();
				// Removing through the values iterator also removes the entry from the map, so
				// only questions with summed weight at most 0.5 remain.
				if (question.weight > 0.5) {
					iterator.remove();
				}
			}

			Question[] sortedQuestions = questions
					.toArray(new Question[] {});
			// Ascending weight puts the lowest-weighted questions first in the session.
			Arrays.sort(sortedQuestions, new Comparator<Question>() {
				@Override
				public int compare(Question question1, Question question2) {
					return Double.valueOf(question1.weight).compareTo(
							Double.valueOf(question2.weight));
				}
			});
			data = new int[sortedQuestions.length];
			int index = 0;
			for (Question question : sortedQuestions) {
				data[index] = question.dataId;
				index++;
			}
			// If every question was filtered out, the session falls back to a shuffle of all ids.
			if (data.length == 0) {
				data = setupShuffle();
			}
		} catch (Exception e) {
			// continue with empty array
			data = new int[] {};
			e.printStackTrace();
		} finally {
			// Closing here covers the early return and the exception path, where the close above
			// was skipped.
			if (answers != null) {
				answers.close();
			}
			getAnswersAdapter().close();
		}
		return data;
	}


}
