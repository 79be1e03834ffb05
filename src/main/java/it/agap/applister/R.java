package it.agap.applister;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f020002;
        public static int ic_launcher_background = 0x7f020005;
        public static int purple_200 = 0x7f020008;
        public static int purple_500 = 0x7f020009;
        public static int purple_700 = 0x7f02000a;
        public static int teal_200 = 0x7f02000b;
        public static int teal_700 = 0x7f02000c;
        public static int white = 0x7f02000f;
        private color() {}
    }

    public static final class drawable {
        public static int ic_account_box = 0x7f040001;
        public static int ic_apps = 0x7f040002;
        public static int ic_arrow_downward = 0x7f040003;
        public static int ic_arrow_upward = 0x7f040004;
        public static int ic_check_circle = 0x7f04000b;
        public static int ic_close = 0x7f04000c;
        public static int ic_delete = 0x7f04000d;
        public static int ic_favorite = 0x7f04000e;
        public static int ic_home = 0x7f04000f;
        public static int ic_info = 0x7f040010;
        public static int ic_launcher_background = 0x7f040011;
        public static int ic_launcher_foreground = 0x7f040012;
        public static int ic_log = 0x7f040013;
        public static int ic_play_arrow = 0x7f040014;
        public static int ic_stop = 0x7f040015;
        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_foreground = 0x7f080001;
        public static int ic_launcher_round = 0x7f080002;
        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f090003;
        private string() {}
    }

    public static final class style {
        public static int Theme_Applister = 0x7f0a0009;
        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f0c0000;
        public static int data_extraction_rules = 0x7f0c0001;
        private xml() {}
    }
}
