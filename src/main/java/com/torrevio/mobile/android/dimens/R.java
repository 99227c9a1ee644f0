package com.torrevio.mobile.android.dimens;

public final class R {
    public static final class dimen {
        public static final int edit_text_width = 2131427349;
        public static final int gap_button_width = 2131427351;
        public static final int gap_huge = 2131427352;
        public static final int gap_large = 2131427353;
        public static final int gap_medium = 2131427354;
        public static final int gap_micro = 2131427355;
        public static final int gap_normal = 2131427356;
        public static final int gap_small = 2131427357;
        public static final int gap_tiny = 2131427358;
        public static final int html_page_padding = 2131427361;
        public static final int icon_size = 2131427362;
        public static final int session_list_fragment_width = 2131427364;
        public static final int size_hairline = 2131427365;
        public static final int size_huge = 2131427366;
        public static final int size_large = 2131427367;
        public static final int size_medium = 2131427368;
        public static final int size_micro = 2131427369;
        public static final int size_normal = 2131427370;
        public static final int size_small = 2131427371;
        public static final int size_tiny = 2131427372;
        public static final int tabs_height = 2131427373;
        public static final int text_big = 2131427374;
        public static final int text_great = 2131427375;
        public static final int text_huge = 2131427376;
        public static final int text_medium = 2131427377;
        public static final int text_normal = 2131427378;
        public static final int text_small = 2131427379;
    }
}
