/*
 * Keeps recent goods searches in a local SQLite table of row id, goods id and goods name, reached
 * through DatabaseHelper. createTable has to run before insert, remove or select, since none of
 * them creates the table. Every method except clearTable opens a writable database, runs one
 * statement and closes it in a finally block. SQL errors are logged or dropped rather than thrown,
 * except a failing query in select.
 */
package com.garmeria.vender.jizhu.ui.sales;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garmeria.vender.jizhu.http.response.GoodsSearchResp;

import java.util.LinkedList;

public class SearchHistorySqlliteShowItem {
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;

    private static final String DATABASE_NAME = "searchhistory.db";
    /**
     * Passed to DatabaseHelper as the schema version for searchhistory.db.
     */
    public static final int DATABASE_VERSION = 18;                //数据库版本
    private static final String TABLE_NAME = "Show_Item";        //表名


    public SearchHistorySqlliteShowItem(Context context) {
        dbHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void createTable() {
        db = dbHelper.getWritableDatabase();
        try {
            // ID is INTEGER PRIMARY KEY, so SQLite assigns it on insert; it is the key that remove
            // deletes by.
            String sql = "CREATE TABLE IF NOT EXISTS "
                    + TABLE_NAME
                    + " (" + "ID" + " INTEGER PRIMARY KEY, "
                    + "GOODSID" + " INTEGER, "
                    + "GOODSNAME" + " VARCHAR" + ");";
            db.execSQL(sql);
            Log.e("Tag", "数据库sql语句执行成功");
        } catch (SQLException e) {
            Log.e("Tag", "数据库创建失败");
        } finally {
            if (db.isOpen()) {
                db.close();
                db = null;
            }
        }
    }

    //数据表删除
    public void dropTable() {
        // Local handle that shadows the db field, so the field is left untouched here.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.execSQL("DROP TABLE IF EXISTS Show_Item");
        } catch (SQLException ex) {
        } finally {
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    //表信息插入
    public void insert(GoodsSearchResp.Data results) {
        //获得数据库
        db = dbHelper.getWritableDatabase();
        try {
            String sql = "insert into " + TABLE_NAME
                    + " (GOODSID, GOODSNAME) "
                    + " values (?, ?)";
            // Both values are bound as strings; the INTEGER affinity of GOODSID stores a numeric
            // goodsId as an integer again. ID is left out so SQLite fills it in.
            db.execSQL(sql, new Object[]{String.valueOf(results.goodsId), String.valueOf(results.title)});
            Log.e("Tag", "表信息插入成功");

        } catch (SQLException e) {
            Log.e("Tag", "表信息插入异常");
        } finally {
            if (db.isOpen()) {
                db.close();
                db = null;
            }
        }
    }

    //表信息删除
    public void remove(String index) {
        db = dbHelper.getWritableDatabase();
        try {
            String sql = "ID = ?";
            // index is the ID that select placed in Data.index, passed as text; a value matching
            // no row deletes nothing.
            db.delete(TABLE_NAME, sql, new String[]{index});

        } catch (SQLException e) {
            Log.e("Tag", "表信息删除异常");
        } finally {
            if (db.isOpen()) {
                db.close();
                db = null;
            }
        }
    }

    //表信息查询
    public LinkedList<GoodsSearchResp.Data> select() {
        db = dbHelper.getWritableDatabase();
        String sql = "select * from " + TABLE_NAME;
        // The query runs before the try, so an error here, such as a missing table, reaches the
        // caller instead of being swallowed.
        Cursor cursor = db.rawQuery(sql, null);
        LinkedList<GoodsSearchResp.Data> list = new LinkedList<GoodsSearchResp.Data>();
        try {
            // Each row becomes a new Data with title, goodsId and index filled from the matching
            // columns; an exception mid-loop ends the loop, and the rows read so far are still
            // returned.
            while (cursor.moveToNext()) {
                GoodsSearchResp.Data data = new GoodsSearchResp.Data();
                data.title = cursor.getString(cursor.getColumnIndex("GOODSNAME"));
                data.goodsId = cursor.getInt(cursor.getColumnIndex("GOODSID"));
                data.index = cursor.getInt(cursor.getColumnIndex("ID"));
                list.add(data);
            }
        } catch (Exception e) {
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if (db.isOpen()) {
                db.close();
                db = null;
            }
        }
        return list;
    }


    // 清空数据表
    public void clearTable() {
        // Deletes every row but keeps the table, so later inserts need no new createTable; the
        // opened handle is kept in the db field rather than closed.
        try {
            db = dbHelper.getWritableDatabase();
            String sql = "DELETE FROM " + TABLE_NAME + ";";
            db.execSQL(sql);

        } catch (SQLException e) {
        }
    }


}
