package com.velralio.globalhotel.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The variant ("0" new, "1" old) forced locally for one A/B test in the debug database.
 */
@DatabaseTable(tableName = "mvt_ab_test")
public class MvtRecordDebugABTestItemBean {

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField
    public String name;

    @DatabaseField
    public String expId;

    @DatabaseField
    public String varId;

    @DatabaseField
    public String type;
}
