/*
 * Stores pairs of order ids (ORDERID, GORDERID) in one SQLite table, UNLOGIN_ORDERS, which is
 * created on first open. saveOrderId, deleteOrderId and queryOrders each open the database, run
 * one statement and close it again. All three hold the lock on this helper while they do so, so
 * calls from different threads run one after another and one call never closes a connection that
 * another is still using.
 */
package com.velralio.globalhotel.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velralio.globalhotel.entity.OrderId;

import java.util.ArrayList;
import java.util.List;

public class DBUtils extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "GLOBALHOTEL_DB";
    public static final int DATABASE_VERSION = 1;
    public static final String UNLOGIN_ORDERS_TABLE_NAME = "UNLOGIN_ORDERS";
    /**
     * ID records insertion order, and queryOrders sorts on it. Both order id columns are NOT NULL,
     * so an insert with a null value fails, and SQLiteDatabase.insert reports that by returning -1
     * rather than throwing.
     */
    public static final String UNLOGIN_ORDERS_CREATE = "CREATE TABLE "
            + UNLOGIN_ORDERS_TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ORDERID TEXT NOT NULL,"
            + "GORDERID TEXT NOT NULL);";

    public DBUtils(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public DBUtils(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UNLOGIN_ORDERS_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Appends one row. Duplicates are allowed because nothing checks for an existing ORDERID.
     * Errors are logged and swallowed, so callers cannot tell whether the row was written.
     */
    public void saveOrderId(String orderId, String gorderid) {
        SQLiteDatabase db = null;
        synchronized (this) {
            try {
                db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("ORDERID", orderId);
                values.put("GORDERID", gorderid);

                db.insert(UNLOGIN_ORDERS_TABLE_NAME, null, values);
            } catch (Exception e) {
                Log.e(DATABASE_NAME, e.getMessage());
            } finally {
                if (db != null)
                    db.close();
            }
        }
    }
    
    /**
     * Removes every row whose ORDERID equals the argument, whatever its GORDERID. Finding no match
     * is not an error.
     */
    public synchronized void deleteOrderId(String orderId) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            
            db.delete(UNLOGIN_ORDERS_TABLE_NAME, "ORDERID=?", new String[]{orderId});
        } catch (Exception e) {
            Log.e(DATABASE_NAME, e.getMessage());
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Returns the rows newest first as OrderId objects. The list is empty when the table is empty,
     * and the method returns null if opening or reading fails.
     */
    public List<OrderId> queryOrders() {
        SQLiteDatabase db = null;
        Cursor cur = null;
        synchronized (this) {
            try {
                db = getReadableDatabase();
                cur = db.query(UNLOGIN_ORDERS_TABLE_NAME, null, null, null, null, null, "ID desc");

                List<OrderId> orderIds = new ArrayList<OrderId>();
                if (cur != null && cur.getCount() > 0) {
                    int size = cur.getCount();
                    for (int i = 0; i < size; i++) {
                        cur.moveToPosition(i);
                        OrderId orderId = new OrderId();
                        // With a null projection the columns come back in table order, so index 0
                        // is ID, 1 is ORDERID and 2 is GORDERID.
                        orderId.orderId = cur.getString(1);
                        orderId.gorderId = cur.getString(2);
                        orderIds.add(orderId);
                    }
                }
                return orderIds;
            } catch (Exception e) {
                Log.e(DATABASE_NAME, e.getMessage());
                return null;
            } finally {
                if (cur != null)
                    cur.close();
                if (db != null)
                    db.close();
            }
        }
    }
}
