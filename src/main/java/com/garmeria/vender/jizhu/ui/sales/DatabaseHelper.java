package com.garmeria.vender.jizhu.ui.sales;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local history databases. The tables are created and dropped by the classes that use
 * them (SearchHistorySqlliteShowItem, EditGoodsSearchSqlliteItem), so this helper adds none.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * A version change only runs this empty method, so any table change has to be made by the
     * classes that create the tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
