package com.velralio.android.globalhotel.handy.annotation;

public final class R {
    public static final class raw {
        public static final int hotel_cities_data = 2131099649;
    }

    public static final class string {
        public static final int app_name = 2131492866;
    }
}
