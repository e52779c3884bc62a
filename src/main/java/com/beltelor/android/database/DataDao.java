package com.beltelor.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltelor.android.models.QuestionOptions;
import com.beltelor.android.models.Questions;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the running model test: its questions and their options, with the option the
 * user picked marked by userSelection = 1.
 */
public class DataDao extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "model_test.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_QUESTION = "question";
    private static final String TABLE_OPTION = "question_option";

    public DataDao(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The id columns hold the server ids and are not primary keys, so rowid keeps the insertion
     * order that the ORDER BY rowid queries return.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_QUESTION + " (id INTEGER, question TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_OPTION + " (id INTEGER, question_id INTEGER, option_text TEXT, "
                + "correct INTEGER, userSelection INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OPTION);
        onCreate(db);
    }

    public void insertQuestion(Questions q) {
        ContentValues values = new ContentValues();
        values.put("id", q.getId());
        values.put("question", q.getQuestion());
        getWritableDatabase().insert(TABLE_QUESTION, null, values);
    }

    public void insertQuestionOption(QuestionOptions o) {
        ContentValues values = new ContentValues();
        values.put("id", o.getId());
        values.put("question_id", o.getQuestion_id());
        values.put("option_text", o.getOption_text());
        values.put("correct", o.getCorrect());
        values.put("userSelection", o.getUserSelection());
        getWritableDatabase().insert(TABLE_OPTION, null, values);
    }

    public void updateQuestionOptions(int optionId, int userSelection) {
        ContentValues values = new ContentValues();
        values.put("userSelection", userSelection);
        getWritableDatabase().update(TABLE_OPTION, values, "id = ?", new String[]{String.valueOf(optionId)});
    }

    /**
     * The first option of the question whose correct flag equals correct, or null if none.
     */
    public QuestionOptions getCorrectOptionTest(int correct, int questionId) {
        return firstOption("correct", correct, questionId);
    }

    /**
     * The first option of the question whose userSelection equals userSelection, or null if none.
     */
    public QuestionOptions getUserSelectedOption(int userSelection, int questionId) {
        return firstOption("userSelection", userSelection, questionId);
    }

    /**
     * Questions come back without their options; callers attach them with getResultOptionList.
     */
    public List<Questions> questionList() {
        List<Questions> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_QUESTION, null, null, null, null, null, "rowid");
        while (cursor.moveToNext()) {
            Questions q = new Questions();
            q.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            q.setQuestion(cursor.getString(cursor.getColumnIndexOrThrow("question")));
            list.add(q);
        }
        cursor.close();
        return list;
    }

    public List<QuestionOptions> getAllOption() {
        return options(null);
    }

    public List<QuestionOptions> getResultOptionList(int questionId) {
        return options("question_id = ?", String.valueOf(questionId));
    }

    public void deleteQuestion() {
        getWritableDatabase().delete(TABLE_QUESTION, null, null);
    }

    public void deleteQuestionOption() {
        getWritableDatabase().delete(TABLE_OPTION, null, null);
    }

    /** The options matching the selection, in insertion order. */
    private List<QuestionOptions> options(String selection, String... selectionArgs) {
        List<QuestionOptions> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_OPTION, null, selection, selectionArgs, null, null, "rowid");
        while (cursor.moveToNext()) {
            list.add(toOption(cursor));
        }
        cursor.close();
        return list;
    }

    /** The first option of the question whose column holds value, or null if none. */
    private QuestionOptions firstOption(String column, int value, int questionId) {
        List<QuestionOptions> list = options(column + " = ? AND question_id = ?", String.valueOf(value), String.valueOf(questionId));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Reads the option at the cursor's current row. */
    private QuestionOptions toOption(Cursor cursor) {
        QuestionOptions o = new QuestionOptions();
        o.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        o.setQuestion_id(cursor.getInt(cursor.getColumnIndexOrThrow("question_id")));
        o.setOption_text(cursor.getString(cursor.getColumnIndexOrThrow("option_text")));
        o.setCorrect(cursor.getInt(cursor.getColumnIndexOrThrow("correct")));
        o.setUserSelection(cursor.getInt(cursor.getColumnIndexOrThrow("userSelection")));
        return o;
    }
}
