/*
 * Keeps one SQLite table that records the progress of a hotel-list preload request, keyed by a
 * string built from every search field of the request. beginRunTask clears the table and inserts a
 * single pending row. runTaskSuccess or runTaskFail later overwrite that row with the response
 * text and a final state, and taskState reads it back. Because each begin call first deletes every
 * row, the table holds at most the request most recently begun, and the later calls change data
 * only when they rebuild the same key from an equal request.
 */
package com.velralio.globalhotel.service.preload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    private Context mContext;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    /**
     * The column order auto_id, req_key, result, state, request_time fixes the cursor indices 0 to
     * 4 that taskState reads; state holds 0 while pending, 1 on success and 2 on failure, as
     * written by the task methods below.
     */
    public static final String TABLE_NAME = "PreLoadListData";

    // 删除表的语句
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
    // 创建表的语句
    public static final String CREATE_TABLE = "create table " + TABLE_NAME
            + " (auto_id integer primary key autoincrement, req_key text, result text,state integer,request_time integer)";
    // 查询表中数据的语句
    public static final String SELECT_SQL = "select * from " + TABLE_NAME + " where req_key=?";

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("PreLoad", "onCreate database");
        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the old table and recreates it empty, so any version increase discards every
        // stored preload row; the manager opens version 1.
        if (newVersion > oldVersion) {
            db.execSQL(DROP_TABLE);
            // 创建新表
            onCreate(db);
        }
    }

    /**
     * Joins the request fields with underscores in a fixed order. Null objects appear as the text
     * null, while null or empty lists and null nested objects add nothing between their
     * underscores. For example, regionId 5 with no dates and every other field at its default
     * begins 5_null_null_0_0__null_0_0_. The begin, update and read calls only meet on the same
     * row while this order and format stay the same for equal requests.
     */
    public String CreateTableKey(PreLoadListV2Req req) {
        StringBuffer key = new StringBuffer();
        key.append(req.regionId + "_");
        key.append(req.getCheckInDate() + "_");
        key.append(req.getCheckOutDate() + "_");
        key.append(req.lowestPrice + "_");
        key.append(req.highestPrice + "_");
        key.append(starLevelsStr(req.starLevels) + "_");
        key.append(req.hotelName + "_");
        key.append(req.hotelId + "_");
        key.append(req.rankType + "_");
        key.append(integerToString(req.hotelBrands) + "_");
        key.append(integerToString(req.hotelTypes) + "_");
        key.append(integerToString(req.hotelFacilities) + "_");
        key.append(poiToString(req.poiInfo) + "_");
        key.append(tagToString(req.tagList) + "_");
        key.append(req.historyHotelIds + "_");
        key.append(req.cardNo + "_");
        key.append(latlngInfoToString(req.latlngInfo) + "_");
        key.append(req.cutomerLevel + "_");
        key.append(PersonNumStr(req.roomInfos));


        return key.toString();
    }

    /**
     * Gives radius, longitude and latitude joined by commas, or the empty string for null.
     */
    private String latlngInfoToString(PreLoadListV2Req.IHotelLatLngInfo latlngInfo) {
        String latlng = "";
        if (latlngInfo == null) {
            return latlng;
        } else {
            latlng = latlngInfo.radius + "," + latlngInfo.longitude + "," + latlngInfo.latiude;
        }
        return latlng;
    }

    /**
     * Each non-null tag adds name, type and id joined by commas, with nothing between tags, so one
     * tag named A with type 1 and id 9 gives A,1,9.
     */
    private String tagToString(List<PreLoadListV2Req.IHotelListTagItem> tagItems) {
        String str = "";
        if (tagItems == null) {
            return str;
        } else {
            for (int i = 0; i < tagItems.size(); i++) {
                if (tagItems.get(i) != null) {
                    str += tagItems.get(i).tagName + "," + tagItems.get(i).tagType + ","
                            + tagItems.get(i).tagId;
                }
            }
        }
        return str;
    }

    /**
     * Gives src, word, id and distance joined by underscores, the same separator the key uses
     * between fields.
     */
    private String poiToString(PreLoadListV2Req.PoiInfo4Req poiInfo4Req) {
        String str = "";
        if (poiInfo4Req == null) {
            return str;
        } else {
            str = poiInfo4Req.src + "_" + poiInfo4Req.word + "_" + poiInfo4Req.id + "_" + poiInfo4Req.distance;
        }
        return str;
    }

    /**
     * For [3, 7] this gives 3,7; a null or empty list gives the empty string.
     */
    private String integerToString(List<Integer> list) {
        String integerList = "";
        if (list == null || list.isEmpty()) {
            return integerList;
        } else {
            for (int i = 0; i < list.size(); i++) {
                integerList += (i > 0 ? "," : "") + String.valueOf(list.get(i));
            }
        }
        return integerList;
    }

    /**
     * Digits are appended with no separator, so [4, 5] becomes 45.
     */
    private String starLevelsStr(List<Integer> list) {
        String startLevels = "";
        if (list == null || list.isEmpty()) {
            return startLevels;
        } else {
            for (int i = 0; i < list.size(); i++) {
                startLevels += String.valueOf(list.get(i));
            }
        }
        return startLevels;
    }

    /**
     * Each non-null room adds adultNum,childNum with nothing between rooms, so rooms (2,1) and
     * (1,0) give 2,11,0.
     */
    private String PersonNumStr(List<PreLoadListV2Req.IHotelRoomPerson> list) {
        String roomInfoStr = "";
        if (list == null || list.isEmpty()) {
            return roomInfoStr;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    roomInfoStr += list.get(i).adultNum + "," + list.get(i).childNum;
                }
            }
        }
        return roomInfoStr;
    }

    /**
     * Marks a request as started. Whichever branch runs, every existing row is deleted and one row
     * is inserted with this key, an empty result, state 0 and the current time; the lookup only
     * chooses the branch. Any exception is caught and ignored, so the caller gets no sign of
     * whether the row was written.
     */
    public void beginRunTask(PreLoadListV2Req req) {
        String key = CreateTableKey(req);
        if (TextUtils.isEmpty(key)) {
            return;
        } else {
            try {
                SQLiteDatabase db = getWritableDatabase();
                Cursor cursor = db.rawQuery(SELECT_SQL, new String[]{key + ""});

                if (cursor.getCount() > 0) {

                    db.delete(TABLE_NAME, null, null);
                    ContentValues cv = new ContentValues();
                    cv.put("req_key", key);
                    cv.put("result", "");
                    cv.put("state", 0);
                    cv.put("request_time", System.currentTimeMillis());
                    db.insert(TABLE_NAME, "", cv);

                } else {
                    db.delete(TABLE_NAME, null, null);
                    ContentValues cv = new ContentValues();
                    cv.put("req_key", key);
                    cv.put("result", "");
                    cv.put("state", 0);
                    cv.put("request_time", System.currentTimeMillis());
                    db.insert(TABLE_NAME, "", cv);
                }
                cursor.close();

            } catch (Exception e) {
            }

        }
    }


    /**
     * Sets state 2, an empty result and a fresh time on the rows that match the key. Nothing
     * changes if no equal request was begun, or if a later begin replaced its row. The update runs
     * once for each row the query finds, and each time it covers all rows with that key.
     */
    public void runTaskFail(PreLoadListV2Req req) {
        String key = CreateTableKey(req);
        if (TextUtils.isEmpty(key)) {
            return;
        } else {
            try {
                SQLiteDatabase db = getWritableDatabase();

                Cursor cursor = db.rawQuery(SELECT_SQL, new String[]{key});
                while (cursor.moveToNext()) {
                    ContentValues cv = new ContentValues();
                    cv.put("req_key", key);
                    cv.put("result", "");
                    cv.put("state", 2);
                    cv.put("request_time", System.currentTimeMillis());
                    db.update(TABLE_NAME, cv, "req_key =?",
                            new String[]{key + ""});
                }
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Works like runTaskFail but stores the given response text with state 1; the state, not the
     * result text, is what tells success apart.
     */
    public void runTaskSuccess(PreLoadListV2Req req, String result) {
        String key = CreateTableKey(req);

        if (TextUtils.isEmpty(key)) {
            return;
        } else {
            try {
                SQLiteDatabase db = getWritableDatabase();

                Cursor cursor = db.rawQuery(SELECT_SQL, new String[]{key + ""});
                while (cursor.moveToNext()) {

                    ContentValues cv = new ContentValues();
                    cv.put("req_key", key);
                    cv.put("result", result);
                    cv.put("state", 1);
                    cv.put("request_time", System.currentTimeMillis());
                    db.update(TABLE_NAME, cv, "req_key =?",
                            new String[]{key + ""});
                }
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Returns the first row for the request's key, copying cursor columns 1 to 4 by the
     * CREATE_TABLE order. auto_id at column 0 is not copied, so it stays 0. Returns null when no
     * row matches or the query throws.
     */
    public PreLoadListData taskState(PreLoadListV2Req req) {
        String key = CreateTableKey(req);
        PreLoadListData data = null;
        if (TextUtils.isEmpty(key)) {
            return data;
        } else {
            try {
                // Opening the database here, even for a read, runs onCreate on the first open and
                // so creates the table.
                SQLiteDatabase db = getWritableDatabase();
                Cursor cursor = db.rawQuery(SELECT_SQL, new String[]{key + ""});

                if (cursor.moveToNext()) {
                    data = new PreLoadListData();
                    data.req_key = cursor.getString(1);
                    data.result = cursor.getString(2);
                    data.state = cursor.getInt(3);
                    data.request_time = cursor.getLong(4);
                }
                cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
                data = null;
            }

        }
        return data;
    }
}
