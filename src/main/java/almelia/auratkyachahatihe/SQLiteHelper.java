/*
 * Keeps the favourite flags in a SQLite table named pages, one row per entry of the File asset
 * folder. createDataBase lists that folder and opens the database, which on a fresh install runs
 * onCreate to fill the rows. openDataBase then keeps a writable handle in myDataBase, which every
 * query and update uses, so it must be called first.
 */
package almelia.auratkyachahatihe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The favourites: one row per page of assets/File, id 1 to N in the order that the File listing
 * gives, with the flag "1" for a favourite and "0" otherwise.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "pages.db";
    Context context;
    String[] Filesname;
    SQLiteDatabase myDataBase;

    public SQLiteHelper(Context context) {
        // Version 1 with an empty onUpgrade, so a later change in the number of asset files never
        // adds or removes rows in an existing table.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /** Makes the database on first use, with a row for each page. */
    public void createDataBase() throws IOException {
        Filesname = context.getAssets().list("File");
        // onCreate runs only when pages.db does not exist yet and it reads Filesname, so on a
        // fresh install this call has to come before openDataBase.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE pages (id INTEGER PRIMARY KEY, fev TEXT NOT NULL)");
        for (int i = 0; i < Filesname.length; i++) {
            ContentValues row = new ContentValues();
            // Ids start at 1: three files give rows 1, 2 and 3, all flagged 0.
            row.put("id", i + 1);
            row.put("fev", "0");
            db.insert("pages", null, row);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDataBase() {
        myDataBase = getWritableDatabase();
    }

    /** Every page: id in column 0, flag in column 1. */
    public Cursor getData() {
        return myDataBase.rawQuery("SELECT id, fev FROM pages ORDER BY id", null);
    }

    /** The favourites, in the same columns as getData. */
    public Cursor getfevdata() {
        return myDataBase.rawQuery("SELECT id, fev FROM pages WHERE fev = ? ORDER BY id", new String[]{"1"});
    }

    /** The flag of one page, in column 0. */
    public Cursor getfevdata1(String id) {
        return myDataBase.rawQuery("SELECT fev FROM pages WHERE id = ?", new String[]{id});
    }

    public void updatedata(String id, String fev) {
        ContentValues row = new ContentValues();
        row.put("fev", fev);
        // An id with no row updates nothing and raises no error.
        myDataBase.update("pages", row, "id = ?", new String[]{id});
    }
}
