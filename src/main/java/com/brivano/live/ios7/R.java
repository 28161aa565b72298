package com.brivano.live.ios7;

public final class R {
    public static final class anim {
        public static final int progress_round = 2130968576;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int listSelector = 2131099648;
    }

    public static final class drawable {
        public static final int bg001 = 2130837504;
        public static final int bg002 = 2130837505;
        public static final int bg003 = 2130837506;
        public static final int bg004 = 2130837507;
        public static final int bg005 = 2130837508;
        public static final int bg006 = 2130837509;
        public static final int btn_main_bg = 2130837510;
        public static final int icon = 2130837511;
        public static final int main_bg = 2130837512;
        public static final int main_btn_bg_p = 2130837513;
        public static final int main_btn_bg_s = 2130837514;
        public static final int mainbg = 2130837515;
        public static final int point_1 = 2130837516;
        public static final int point_2 = 2130837517;
        public static final int point_3 = 2130837518;
        public static final int point_4 = 2130837519;
        public static final int progress_1 = 2130837520;
        public static final int progress_2 = 2130837521;
        public static final int progress_3 = 2130837522;
        public static final int progress_4 = 2130837523;
        public static final int progress_5 = 2130837524;
        public static final int progress_6 = 2130837525;
        public static final int progress_7 = 2130837526;
        public static final int progress_8 = 2130837527;
        public static final int select = 2130837528;
        public static final int star_1 = 2130837529;
        public static final int star_2 = 2130837530;
        public static final int star_3 = 2130837531;
        public static final int tiptoast_bg = 2130837532;
        public static final int tiptoastbg = 2130837533;
    }

    public static final class id {
        public static final int ItemImage = 2131230720;
        public static final int ItemSelect = 2131230721;
        public static final int bg_edit = 2131230739;
        public static final int bg_text = 2131230738;
        public static final int btn1 = 2131230744;
        public static final int btn2 = 2131230745;
        public static final int btn3 = 2131230746;
        public static final int btn4 = 2131230747;
        public static final int btn5 = 2131230743;
        public static final int btn_gm = 2131230741;
        public static final int btn_go_set = 2131230724;
        public static final int imgV_point_1 = 2131230726;
        public static final int imgV_point_2 = 2131230729;
        public static final int imgV_point_3 = 2131230732;
        public static final int imgV_point_4 = 2131230735;
        public static final int line2 = 2131230725;
        public static final int line4 = 2131230728;
        public static final int line5 = 2131230731;
        public static final int line6 = 2131230734;
        public static final int line7 = 2131230737;
        public static final int line8 = 2131230740;
        public static final int line9 = 2131230742;
        public static final int list = 2131230722;
        public static final int loading_process = 2131230723;
        public static final int pb = 2131230748;
        public static final int seekBar1 = 2131230727;
        public static final int seekBar2 = 2131230730;
        public static final int seekBar3 = 2131230733;
        public static final int seekBar4 = 2131230736;
    }

    public static final class layout {
        public static final int bg_list_item = 2130903040;
        public static final int bgsetting = 2130903041;
        public static final int elementssetting = 2130903042;
        public static final int main = 2130903043;
        public static final int other = 2130903044;
        public static final int other_list_item = 2130903045;
        public static final int tiptoast = 2130903046;
    }

    public static final class string {
        public static final int app_name = 2131165185;
        public static final int bg_time_text = 2131165195;
        public static final int description = 2131165186;
        public static final int five_stars_review = 2131165189;
        public static final int hello = 2131165184;
        public static final int main_bgset = 2131165193;
        public static final int main_elements = 2131165190;
        public static final int main_environment = 2131165191;
        public static final int main_goset = 2131165192;
        public static final int main_other = 2131165194;
        public static final int ms_name = 2131165197;
        public static final int setting_star_tip = 2131165188;
        public static final int text_go_set = 2131165187;
        public static final int tips_time_Text = 2131165196;
    }

    public static final class xml {
        public static final int wallpaper = 2131034112;
    }
}
