package app.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * One table of the plain SQLite store: how it is created and how it is brought to a new version.
 */
public interface Migration {
    void onCreate(SQLiteDatabase db);

    /**
     * Called when the store's version moves from oldVersion to newVersion.
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
