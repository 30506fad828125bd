/*
 * Gives the storage classes their readable and writable database; the schema is built only once,
 * when the database file is first opened.
 */
package com.garvidor.library.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvidor.library.storage.tables.GarvidorFileTable;
import com.garvidor.library.storage.tables.MessagesTable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Opens the library's database, creating the messages and files tables on first use.
 */
@Singleton
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "garvidor.db";
    private static final int DATABASE_VERSION = 1;

    @Inject
    public DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(MessagesTable.getCreateTableQuery());
        db.execSQL(GarvidorFileTable.getCreateTableQuery());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
