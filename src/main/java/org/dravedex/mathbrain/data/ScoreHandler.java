/*
 * Keeps a SQLite table with at most three best scores per section and level, one row per rank,
 * where position 1 is the highest. addTopScore reads the current ranks with getTopScores. It then
 * shifts scores down with updateScore and adds missing rank rows with addScore. A row is matched
 * by position, section and level together. Each method opens its own database handle and closes it
 * before returning.
 */
package org.dravedex.mathbrain.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreHandler extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade, which drops every stored score.
     */
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "scoreManager";

    // Scores table name
    private static final String TABLE_SCORES = "scores";

    // Scores Table Columns names
    private static final String KEY_ID = "id";

    private static final String KEY_POSITION = "position";
    private static final String KEY_SECTION = "section";
    private static final String KEY_SCORE = "score";
    private static final String KEY_LEVEL = "level";

    public ScoreHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is id 0, position 1, section 2, score 3, level 4; the index-based cursor
        // reads in getTopScores and getAllScores rely on it.
        String CREATE_SCORES_TABLE = "CREATE TABLE " + TABLE_SCORES + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_POSITION + " INTEGER,"
                + KEY_SECTION + " STRING,"
                + KEY_SCORE + " INTEGER,"
				+ KEY_LEVEL + " INTEGER"+
                ")";
        db.execSQL(CREATE_SCORES_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORES);
        onCreate(db);
    }

    /**
     * insert the score to te data base in correct position
     * @param score
     */
    public void addTopScore(int score,String section,int level) {
       Map<Integer,Integer> scoreMap= getTopScores(section,level);
        // The branch depends on how many ranks exist, and it expects them to fill 1 up to that
        // count.
        switch(scoreMap.size()){
            case 3:
                // Every value comes from scoreMap, which was read before any write, so the updates
                // do not see each other. Example: stored {1:50, 2:40, 3:30} and score 45 skip this
                // branch, then rank 3 becomes 40 and rank 2 becomes 45; the old 30 is dropped.
                // Comparisons are strict, so a tie never displaces a stored score.
                if(score>scoreMap.get(1)){
                    updateScore(3,scoreMap.get(2),section,level);
                    updateScore(2,scoreMap.get(1),section,level);
                    updateScore(1,score,section,level);
                }
                else if(score>scoreMap.get(2))
                {
                    updateScore(3,scoreMap.get(2),section,level);
                    updateScore(2,score,section,level);
                }
                else if(score>scoreMap.get(3)){
                    updateScore(3,score,section,level);
                }
                break;
            // Rank 3 has no row yet, so it is inserted rather than updated, and any score, even
            // the lowest, gets kept.
            case 2:
                if(score>scoreMap.get(1)){
                    addScore(scoreMap.get(2),3,section,level);
                    updateScore(2,scoreMap.get(1),section,level);
                    updateScore(1,score,section,level);
                }
                else if(score>scoreMap.get(2))
                {
                    addScore(scoreMap.get(2),3,section,level);
                    updateScore(2,score,section,level);
                }
                else{
                    addScore(score,3,section,level);
                }
                break;
            case 1:
                // Example: stored 50 and score 60 gives rank 2 = 50 and rank 1 = 60. A score equal
                // to the stored one is not saved.
                if(scoreMap.get(1)>score){
                    addScore(score,2,section,level);
                }
                else if(scoreMap.get(1)<score){
                    addScore(scoreMap.get(1),2,section,level);
                    updateScore(1,score,section,level);
                }
                break;
            case 0:
                // The first score for a section and level becomes rank 1.
                addScore(score,1,section,level);
        }

    }
    /**
     * insert top score to the database.
     * @param position
     * @param score
     */
    public void addScore(int score,int position,String section,int levl) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_POSITION, position);
            values.put(KEY_SCORE, score);
            values.put(KEY_SECTION, section);
            values.put(KEY_LEVEL, levl);
            // Inserting Row
            db.insert(TABLE_SCORES, null, values);
        }finally{
            if(db!=null){
               db.close(); // Closing database connection
            }
        }
    }

    /**
     * get top 3 score of the section.
     */
    public Map<Integer,Integer> getTopScores(String section,int level) {
        Map<Integer,Integer> scoreMap= new HashMap<Integer,Integer>();
        SQLiteDatabase db = null;
        Cursor cursor=null;
        try {
            // Section is bound as a query argument, and the int level is concatenated directly.
            String selectQuery = "SELECT  * FROM " + TABLE_SCORES + " where " + KEY_SECTION + "=?"
                    + " AND "+KEY_LEVEL+"="+level;
            db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(section)});

            // looping through all rows and adding to map
            if (cursor.moveToFirst()) {
                do {
                    // Position and score are read as strings and parsed. Two rows with the same
                    // position would leave only the last one in the map.
                    scoreMap.put(Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor.getString(3)));
                } while (cursor.moveToNext());
            }
        }finally{
            if(db!=null) {
                db.close(); // Closing database connection
            }
            if(cursor!=null){
                cursor.close();
            }
        }
        return  scoreMap;
    }

    /**
     * Returns the number of rows changed, which is 0 when that rank has no row yet. This is why
     * addTopScore inserts new ranks with addScore.
     */
    public int updateScore(int position, int score, String section,int levl) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_SCORE, score);
            return db.update(TABLE_SCORES, values, KEY_POSITION + " = ?"+" AND "+KEY_SECTION+" = ?"+" AND "+KEY_LEVEL+ " =?",
                    new String[]{String.valueOf(position),section,String.valueOf(levl)});
        }finally {
            if(db!=null) {
                db.close(); // Closing database connection
            }
        }
    }


    /**
     * Returns every row across all sections and levels, in no set order.
     */
    public List<Scores> getAllScores() {
        List<Scores> scoreList = new ArrayList<Scores>();
        SQLiteDatabase db= null;
        Cursor cursor=null;
        try {
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_SCORES;

            db = this.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    Scores score = new Scores();
                    score.setSection(cursor.getString(2));
                    score.setLevel(Integer.parseInt(cursor.getString(4)));
                    score.setScore(Integer.parseInt(cursor.getString(3)));
                    score.setPosition(Integer.parseInt(cursor.getString(1)));
                    scoreList.add(score);
                } while (cursor.moveToNext());
            }
        }finally{
            if(db!=null) {
                db.close(); // Closing database connection
            }
            if(cursor!=null){
                cursor.close();
            }
        }

        return scoreList;
    }


}
