package com.volcengine.onekit.core;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_simulate = 2131427356;

        private layout() {
        }
    }

    public static final class id {
        public static final int text_tip = 2131230897;

        private id() {
        }
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 2131099792;
        public static final int mohist_utility_large_pad_min_width = 2131099793;

        private dimen() {
        }
    }

    public static final class color {
        public static final int background_light_dark = 2131034140;
        public static final int black = 2131034143;
        public static final int colorAccent = 2131034156;
        public static final int colorControlActivated = 2131034157;
        public static final int colorPrimaryDark = 2131034159;
        public static final int colorSplashBackground = 2131034160;
        public static final int colorToolbarText = 2131034161;
        public static final int colorTransparent = 2131034162;
        public static final int defaultDivisionLine = 2131034163;
        public static final int defaultHintText = 2131034164;
        public static final int defaultLinkText = 2131034165;
        public static final int defaultMainText = 2131034166;
        public static final int switch_blue = 2131034244;
        public static final int w1 = 2131034253;
        public static final int w2 = 2131034254;
        public static final int w3 = 2131034255;
        public static final int w4 = 2131034256;
        public static final int w5 = 2131034257;
        public static final int white = 2131034258;

        private color() {
        }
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
