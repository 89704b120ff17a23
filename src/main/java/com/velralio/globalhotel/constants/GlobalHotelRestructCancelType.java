package com.velralio.globalhotel.constants;

/**
 * The cancel types a room price carries, with the text shown for each.
 */
public enum GlobalHotelRestructCancelType {

    FREE(1, "免费取消"), ANY(2, "任意取消"), LIMITED_FREE(3, "限期免费取消"), NOT_FREE(4, "不可免费取消");

    private final int type;

    private final String explain;

    GlobalHotelRestructCancelType(int type, String explain) {
        this.type = type;
        this.explain = explain;
    }

    /**
     * The text of a cancel type, or "" for an unknown one.
     */
    public static String getExplain(int type) {
        for (GlobalHotelRestructCancelType t : values()) {
            if (t.type == type) {
                return t.explain;
            }
        }
        return "";
    }
}
