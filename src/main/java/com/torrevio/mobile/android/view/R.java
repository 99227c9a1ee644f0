package com.torrevio.mobile.android.view;

public final class R {
    public static final class dimen {
        public static final int edit_text_width=0x7f0b0015;
        public static final int gap_button_width=0x7f0b0017;
        public static final int gap_huge=0x7f0b0018;
        public static final int gap_large=0x7f0b0019;
        public static final int gap_medium=0x7f0b001a;
        public static final int gap_micro=0x7f0b001b;
        public static final int gap_normal=0x7f0b001c;
        public static final int gap_small=0x7f0b001d;
        public static final int gap_tiny=0x7f0b001e;
        public static final int html_page_padding=0x7f0b0021;
        public static final int icon_size=0x7f0b0022;
        public static final int session_list_fragment_width=0x7f0b0024;
        public static final int size_hairline=0x7f0b0025;
        public static final int size_huge=0x7f0b0026;
        public static final int size_large=0x7f0b0027;
        public static final int size_medium=0x7f0b0028;
        public static final int size_micro=0x7f0b0029;
        public static final int size_normal=0x7f0b002a;
        public static final int size_small=0x7f0b002b;
        public static final int size_tiny=0x7f0b002c;
        public static final int tabs_height=0x7f0b002d;
        public static final int text_big=0x7f0b002e;
        public static final int text_great=0x7f0b002f;
        public static final int text_huge=0x7f0b0030;
        public static final int text_medium=0x7f0b0031;
        public static final int text_normal=0x7f0b0032;
        public static final int text_small=0x7f0b0033;
    }

    public static final class drawable {
        public static final int slib_multistate_indicator_correct=0x7f02014f;
        public static final int slib_multistate_indicator_current=0x7f020150;
        public static final int slib_multistate_indicator_incorrect=0x7f020151;
        public static final int slib_multistate_indicator_normal=0x7f020152;
        public static final int slib_multistate_progress_indicator=0x7f020153;
    }

    public static final class layout {
        public static final int slib_multistate_progress_indicator=0x7f03003e;
        public static final int slib_multistate_progress_indicator_view=0x7f03003f;
    }
}
