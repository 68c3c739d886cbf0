package com.bytedance.metasec;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131623976;
        public static final int hours_ago = 2131623984;
        public static final int just_now = 2131623985;
        public static final int minutes_ago = 2131623986;

        private string() {
        }
    }
}
