package com.zenbefen.android.factory.jni;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 0x7f0203b8;
    }

    public static final class layout {
        public static final int activity_main = 0x7f04002a;
    }

    public static final class string {
        public static final int app_name = 0x7f0a0047;
        public static final int hello_world = 0x7f0a0786;
        public static final int title_activity_main = 0x7f0a0813;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0e0021;

        public static final int AppTheme = 0x7f0e0022;
    }
}
