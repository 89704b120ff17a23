/*
 * Opens the SQLite file globalhotel_debug.db through ORMLite and makes sure its two tables exist,
 * one for recorded analytics events and one for locally forced A/B variants. The same creation
 * runs on first open and again on any version change. Creation is skipped for a table that is
 * already there, so an upgrade adds missing tables but never alters existing ones or their rows.
 */
package com.velralio.globalhotel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velralio.globalhotel.db.bean.MvtRecordDebugABTestItemBean;
import com.velralio.globalhotel.db.bean.MvtRecordDebugItemBean;

import java.sql.SQLException;

/**
 * The debug database: recorded analytics events and the A/B variants forced locally.
 */
public class GlobalDatabaseDebugHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "globalhotel_debug.db";

    /**
     * Raising this makes the platform call onUpgrade. That only creates missing tables, so changed
     * columns in an existing table are not migrated.
     */
    private static final int DATABASE_VERSION = 1;

    public GlobalDatabaseDebugHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, MvtRecordDebugItemBean.class);
            TableUtils.createTableIfNotExists(connectionSource, MvtRecordDebugABTestItemBean.class);
        } catch (SQLException e) {
            // A failed table creation is rethrown unchecked, so opening the database fails instead
            // of going on without the table.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }
}
