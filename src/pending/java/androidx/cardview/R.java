package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {

        public static final int cardBackgroundColor = 0x7f040140;
        public static final int cardCornerRadius = 0x7f040141;
        public static final int cardElevation = 0x7f040142;
        public static final int cardMaxElevation = 0x7f040144;
        public static final int cardPreventCornerOverlap = 0x7f040145;
        public static final int cardUseCompatPadding = 0x7f040146;
        public static final int cardViewStyle = 0x7f040147;
        public static final int contentPadding = 0x7f0401af;
        public static final int contentPaddingBottom = 0x7f0401b0;
        public static final int contentPaddingLeft = 0x7f0401b1;
        public static final int contentPaddingRight = 0x7f0401b2;
        public static final int contentPaddingTop = 0x7f0401b3;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 0x7f060035;
        public static final int cardview_light_background = 0x7f060036;
        public static final int cardview_shadow_end_color = 0x7f060037;
        public static final int cardview_shadow_start_color = 0x7f060038;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_default_elevation = 0x7f070055;
        public static final int cardview_default_radius = 0x7f070056;
        public static final int cardview_compat_inset_shadow = 0x7f070054;

        private dimen() {
        }
    }

    public static final class style {

        public static final int Base_CardView = 0x7f120019;
        public static final int CardView = 0x7f1200ee;
        public static final int CardView_Dark = 0x7f1200ef;
        public static final int CardView_Light = 0x7f1200f0;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CardView;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;

        static {
            int[] attrs = new int[13];
            attrs[0] = android.R.attr.minWidth;
            attrs[1] = android.R.attr.minHeight;
            attrs[2] = R.attr.cardBackgroundColor;
            attrs[3] = R.attr.cardCornerRadius;

            attrs[4] = R.attr.cardElevation;
            attrs[5] = R.attr.cardMaxElevation;
            attrs[6] = R.attr.cardPreventCornerOverlap;
            attrs[7] = R.attr.cardUseCompatPadding;

            attrs[8] = R.attr.contentPadding;
            attrs[9] = R.attr.contentPaddingBottom;
            attrs[10] = R.attr.contentPaddingLeft;
            attrs[11] = R.attr.contentPaddingRight;

            attrs[12] = R.attr.contentPaddingTop;

            CardView = attrs;
        }

        private styleable() {
        }
    }
}
