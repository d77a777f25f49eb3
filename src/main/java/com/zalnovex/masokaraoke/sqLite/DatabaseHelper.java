/*
 * Reads and updates a prebuilt SQLite file, kokv1.db, in the app's databases folder. Each data
 * method calls openDatabase to get the shared mDatabase connection in read-write mode. It runs SQL
 * against the table named by its title argument, builds Karaoke objects from the first twelve
 * columns by position, and closes the connection before it returns. onCreate and onUpgrade are
 * empty, and openDatabase opens the file directly, so the file and its tables must already exist.
 * getInstance hands out one shared instance, while callers may also make their own with new.
 */
package com.zalnovex.masokaraoke.sqLite;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnovex.masokaraoke.model.Karaoke;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set by every constructor call to the directory of the database file plus a trailing slash;
     * the methods here build their path with getDatabasePath instead.
     */
    public static String DB_PATH = null;
    public static final String DBNAME = "kokv1.db";
    public static final String KEY_ID = "_id";
    private SQLiteDatabase mDatabase;
    private Context mContext;
    private static DatabaseHelper _db;

    @SuppressLint("SdCardPath")
    public DatabaseHelper(Context context) {
        super(context, DBNAME, null, 1);
        this.mContext = context;
        // Each new instance rewrites the static path to its context's databases folder.
        DB_PATH = context.getDatabasePath(DBNAME).getParent() + "/";
    }

    /**
     * Creates the shared instance on the first call; any context passed on later calls is ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (_db == null) {
            _db =new DatabaseHelper(context);
        }
        return _db;
    }

    /**
     * Runs only through getReadableDatabase or getWritableDatabase, which the methods here never
     * call, and then does nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDatabase() {
        String dbPath = mContext.getDatabasePath(DBNAME).getPath();
        // Reuses a connection that is still open. Otherwise it opens the existing file read-write,
        // which throws if the file is not there, since no create flag is passed.
        if (mDatabase != null && mDatabase.isOpen()) {
            return;
        }
        mDatabase = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void closeDatabase() {
        // Closing leaves mDatabase set but closed; openDatabase checks isOpen, so the next call
        // reopens it.
        if (mDatabase != null) {
            mDatabase.close();
        }
    }

    /**
     * Sets the fav column of the row whose id column equals id. For example, update_byID(5,
     * "songs", 1) runs UPDATE songs SET fav=1 WHERE id=5. This matches on "id", not on KEY_ID.
     */
    public void update_byID(int id, String title, int fav) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("fav", fav);
        mDatabase.update(title, values, "id=" + id, null);
        closeDatabase();
    }

    /**
     * vol and select are raw SQL conditions, and an empty string means no condition; when both are
     * given they are joined with AND. For example, vol "a=1" and select "b=2" give "select * from
     * T where a=1 AND b=2". A null vol or select throws from equals.
     */
    public ArrayList<Karaoke> getListSelect(String title, String vol, String select) {
        ArrayList<Karaoke> karaokeList = new ArrayList<Karaoke>();
        openDatabase();
        String sql;
        if(select.equals("")){
            if(vol.equals("")){
                sql = "select * from "+title;
            }else{
                sql = "select * from "+title+" where "+vol;
            }
        }else{
            if(vol.equals("")){
                sql = "select * from "+title+" where "+select;
            }else{
                sql = "select * from "+title+" where "+vol+" AND "+select;
            }
        }

        System.out.println("sql--"+sql);
        Cursor cursor = mDatabase.rawQuery(sql, null);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Columns are read by index 0 to 11, so each table must have at least twelve columns
            // in the order the Karaoke constructor expects.
            Karaoke k = new Karaoke(cursor.getInt(0), cursor.getInt(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),
                    cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11));
            karaokeList.add(k);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return karaokeList;
    }

    public ArrayList<Karaoke> getListFav(String title) {
        ArrayList<Karaoke> karaokeList = new ArrayList<Karaoke>();
        openDatabase();
        // Only rows with fav exactly 1 are returned, which matches the values update_byID writes.
        String sql = "select * from "+title+" where fav = 1";
        Cursor cursor = mDatabase.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Karaoke k = new Karaoke(cursor.getInt(0), cursor.getInt(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),
                    cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11));
            karaokeList.add(k);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return karaokeList;
    }

    public ArrayList<Karaoke> getListCaSi(String title, String casi) {
        ArrayList<Karaoke> karaokeList = new ArrayList<Karaoke>();
        openDatabase();
        // the singer name is bound as an argument so quotes in it cannot break the query
        String sql = "select * from "+title+" where (author = ?)";
        System.out.println("getListCaSi--"+sql);
        // Only rows whose author value equals casi are returned; the rows are built the same way
        // as in getListSelect.
        Cursor cursor = mDatabase.rawQuery(sql, new String[]{casi});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Karaoke k = new Karaoke(cursor.getInt(0), cursor.getInt(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),
                    cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11));
            karaokeList.add(k);
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return karaokeList;
    }

}
