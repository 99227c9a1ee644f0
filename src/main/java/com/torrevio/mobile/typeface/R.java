package com.torrevio.mobile.typeface;

public final class R {
    public static final class attr {
        public static final int customTypeface = 0x7f010088;
        public static final int typefaceViewStyle = 0x7f01003f;
    }
    public static final class styleable {
        public static final int[] TypeFaceView = { R.attr.customTypeface };
        public static final int TypeFaceView_customTypeface = 0;
    }
    public static final class style {
        public static final int TypefaceView = 0x7f0e0054;
    }
}
