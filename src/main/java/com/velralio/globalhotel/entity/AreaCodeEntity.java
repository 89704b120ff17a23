/*
 * Holds one area-code record that fastjson fills through setters whose JSON keys are fixed by
 * @JSONField, plus a public isChecked flag that the holder toggles directly.
 */
package com.velralio.globalhotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class AreaCodeEntity {
    private String acCode;
    private String acDsc;
    private int language;
    private String regRule;
    private int length;
    /**
     * Defaults to false and has no JSON-annotated setter, so it is plain per-object state.
     */
    public boolean isChecked = false;

    /**
     * acCode starts as an empty string, so getAcCode returns "" rather than null until a setter
     * changes it; acDsc and regRule still start null.
     */
    public AreaCodeEntity() {
        acCode = "";
    }


    public String getAcCode() {
        return acCode;
    }

    ;

    @JSONField(name = "acCode")
    public void setAcCode(String acCode) {
        this.acCode = acCode;
    }

    public String getAcDsc() {
        return acDsc;
    }

    ;

    @JSONField(name = "acDsc")
    public void setAcDsc(String acDsc) {
        this.acDsc = acDsc;
    }

    public int getLanguage() {
        return language;
    }

    ;

    @JSONField(name = "language")
    public void setLanguage(int language) {
        this.language = language;
    }

    public String getRegRule() {
        return regRule;
    }

    ;

    @JSONField(name = "regRule")
    public void setRegRule(String regRule) {
        this.regRule = regRule;
    }

    public int getLength() {
        return length;
    }

    ;

    @JSONField(name = "length")
    public void setLength(int length) {
        this.length = length;
    }
}
