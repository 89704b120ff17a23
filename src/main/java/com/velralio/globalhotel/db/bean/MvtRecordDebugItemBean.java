package com.velralio.globalhotel.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One recorded analytics event (click, show or info) in the debug database.
 */
@DatabaseTable(tableName = "mvt_record")
public class MvtRecordDebugItemBean {

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField
    public String eventType;

    @DatabaseField
    public String page;

    @DatabaseField
    public String cspot;

    @DatabaseField
    public String tri;

    /** The info event as JSON. */
    @DatabaseField
    public String event;

    /** Milliseconds since the epoch. */
    @DatabaseField
    public long eventTime;
}
