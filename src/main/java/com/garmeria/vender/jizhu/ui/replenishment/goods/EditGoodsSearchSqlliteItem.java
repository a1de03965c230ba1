/*
 * Keeps slot-goods records (SlotListResp.SlotListData) in a local SQLite table so they can be
 * written, repriced by goods id, removed by row id and read back as a list. Each method gets a
 * writable database from the helper, runs one statement and closes it in a finally block. Most
 * methods also reset the db field to null afterwards, so no connection is held between those
 * calls. createTable has to run before insert, update, remove or select, since they assume
 * EditHistory_Item exists. SQL failures are logged or swallowed here rather than passed to the
 * caller.
 */
package com.garmeria.vender.jizhu.ui.replenishment.goods;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garmeria.vender.jizhu.http.response.SlotListResp;
import com.garmeria.vender.jizhu.ui.sales.DatabaseHelper;

import java.util.ArrayList;

public class EditGoodsSearchSqlliteItem {
    // 数据库名
    private static final String DATABASE_NAME = "editgoodshistory.db";
    // 表名
    private static final String TABLE_NAME = "EditHistory_Item";
    // 数据库版本号
    public static final int DATABASE_VERSION = 18;

    private DatabaseHelper dbHelper;
    /**
     * Holds the connection opened by the current call; methods that null it after closing make the
     * next call start from a fresh getWritableDatabase.
     */
    private SQLiteDatabase db;

    public EditGoodsSearchSqlliteItem(Context context) {
        dbHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** 创建商品表 */
    public void createTable() {
        db = dbHelper.getWritableDatabase();
        try {
            // IF NOT EXISTS makes repeated calls harmless, and ID INTEGER PRIMARY KEY lets SQLite
            // assign row ids whenever an insert leaves ID out.
            String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (ID INTEGER PRIMARY KEY, CABINETID INTEGER, SLOTNAME VARCHAR, GOODSID INTEGER, PRICE INTEGER, GOODSIMG VARCHAR, GOODSNAME VARCHAR, CAPACITY INTEGER, REMAIN INTEGER, STATUS INTEGER, INDEXNUMBER INTEGER, SLOTID VARCHAR);";
            db.execSQL(sql);
            Log.e("Tag", "数据库sql语句执行成功");
        } catch (SQLException e) {
            Log.e("Tag", "数据库创建失败");
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
                db = null;
            }
        }

    }

    /** 删除商品表 */
    public void dropTable() {
        // Uses a local variable instead of the db field, so the field is not changed by this
        // method.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
            db.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * 添加数据
     * @param slotListData 货道商品信息
     */
    public void insert(SlotListResp.SlotListData slotListData) {
        db = dbHelper.getWritableDatabase();
        try {
            // ID is left out so SQLite assigns the next row id; the eleven placeholders bind in
            // order from the array below, so both orders must stay aligned, with
            // slotListData.index going to INDEXNUMBER.
            String sql = "insert into " + TABLE_NAME + " (CABINETID, SLOTNAME, GOODSID, PRICE, GOODSIMG, GOODSNAME, CAPACITY, REMAIN, STATUS,INDEXNUMBER, SLOTID)  values (?,?,?,?,?,?,?,?,?,?,?)";
            db.execSQL(sql, new Object[]{slotListData.cabinetId, slotListData.slotName, slotListData.goodsId, slotListData.price, slotListData.goodsImg, slotListData.goodsName, slotListData.capacity, slotListData.remain, slotListData.status, slotListData.index, slotListData.slotId});
            Log.e("Tag", "表信息插入成功");
        } catch (SQLException e) {
            Log.e("Tag", "表信息插入异常");
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
                db = null;
            }
        }

    }

    /**
     * 删除数据
     * @param id 表id
     */
    public void remove(String id) {
        db = dbHelper.getWritableDatabase();
        try {
            // The id is bound as an argument against the primary key; an id that matches no row
            // deletes nothing and raises no error.
            db.delete(TABLE_NAME, "ID = ?", new String[]{ id });
        } catch (SQLException e) {
            Log.e("Tag", "表信息插入异常");
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
                db = null;
            }
        }
    }

    /**
     * 更新数据
     * @param goodsId 商品Id
     * @param price 商品价格
     */
    public void update(int goodsId, int price) {
        db = dbHelper.getWritableDatabase();
        try {
            // Matches every row whose GOODSID equals goodsId, so all slots holding that goods get
            // the new price, e.g. goodsId 7 and price 350 reprice each row with GOODSID 7.
            String sql = "UPDATE " + TABLE_NAME + " SET " + " PRICE=" + price + " " + " WHERE GOODSID=" + goodsId;
            db.execSQL(sql);
        } catch (SQLException e) {
            Log.e("Tag", "表信息插入异常");
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
                db = null;
            }
        }
    }

    /**
     * 查询数据
     */
    public ArrayList<SlotListResp.SlotListData> select() {
        db = dbHelper.getWritableDatabase();
        // Reads every row without a filter; an empty table gives an empty list, and the list
        // returned is never null.
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
        ArrayList<SlotListResp.SlotListData> slotListDataList = new ArrayList<>();
        try {
            // If a column read throws, the loop stops and the rows built so far are still returned
            // after the cursor and database are closed.
            while (cursor.moveToNext()) {
                SlotListResp.SlotListData slotListData = new SlotListResp.SlotListData();
                slotListData.cabinetId = cursor.getInt(cursor.getColumnIndex("CABINETID"));
                slotListData.slotName = cursor.getString(cursor.getColumnIndex("SLOTNAME"));
                slotListData.goodsId = cursor.getInt(cursor.getColumnIndex("GOODSID"));
                slotListData.price = cursor.getInt(cursor.getColumnIndex("PRICE"));
                slotListData.goodsImg = cursor.getString(cursor.getColumnIndex("GOODSIMG"));
                slotListData.goodsName = cursor.getString(cursor.getColumnIndex("GOODSNAME"));
                slotListData.capacity = cursor.getInt(cursor.getColumnIndex("CAPACITY"));
                slotListData.remain = cursor.getInt(cursor.getColumnIndex("REMAIN"));
                slotListData.status = cursor.getInt(cursor.getColumnIndex("STATUS"));
                slotListData.slotId = cursor.getString(cursor.getColumnIndex("SLOTID"));
                // index is filled from the ID primary key, not from INDEXNUMBER, so each returned
                // record carries the row id that remove matches on.
                slotListData.index = cursor.getInt(cursor.getColumnIndex("ID"));
                slotListDataList.add(slotListData);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
                db = null;
            }
        }
        return slotListDataList;
    }

    /**
     * 清空数据
     */
    public void clearTable() {
        db = dbHelper.getWritableDatabase();
        try {
            // Deletes all rows but keeps the table and its columns, unlike dropTable, which
            // removes the table itself.
            db.execSQL("DELETE FROM " + TABLE_NAME + ";");
        } catch (SQLException e) {
        }
    }

}
