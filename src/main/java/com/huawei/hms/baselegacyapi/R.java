package com.huawei.hms.baselegacyapi;

/** resource index */
public final class R {
    private R() {
    }

    /**
     * The color resource file is used to store some color values.
     */
    public static final class color {
        public static final int emui_color_gray_1 = 0x7f0600f8;
        public static final int emui_color_gray_10 = 0x7f0600f9;
        public static final int emui_color_gray_7 = 0x7f0600fa;

        private color() {
        }
    }

    /**
     * <p>The id resource file provides unique integer
     * ID values for components in the application.
     */
    public static final class id {
        public static final int enable_service_text = 0x7f090217;

        private id() {
        }
    }

    /**
     * The layout resource file is used to store layout files in the application.
     */
    public static final class layout {
        /** layout for activity. */
        public static final int activity_endisable_service = 0x7f0c0026;

        private layout() {
        }
    }

    /**
     * Contains strings used in the HMS Core SDK.
     */
    public static final class string {
        public static final int hms_apk_not_installed_hints = 0x7f110077;
        public static final int hms_bindfaildlg_message = 0x7f110078;
        public static final int hms_bindfaildlg_title = 0x7f110079;
        public static final int hms_confirm = 0x7f11007a;
        public static final int hms_is_spoof = 0x7f11007b;
        public static final int hms_spoof_hints = 0x7f11007d;

        private string() {
        }
    }

    /**
     * Provides style resources for describing app styles.
     */
    public static final class style {
        public static final int Base_Translucent = 0x7f1200e8;

        private style() {
        }
    }
}
