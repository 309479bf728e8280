package com.priravan.pay;

/**
 * Every id is 0x7f02 followed by a 16-bit entry index. The indices run without gaps from 0x0000
 * (ab_list_item_focused) to 0x00ee (zd_tips_bg), which is 239 entries in character order of the
 * names. Adding or removing a name shifts the index of every later entry. These are static final
 * int constants, so their values are copied into each using class at compile time. Any class built
 * against the old numbers would then load a different image, which means all users must be rebuilt
 * together with this class.
 */
public final class R$drawable {
    public static final int ab_list_item_focused = 0x7f020000;
    public static final int ab_list_item_pressed = 0x7f020001;
    public static final int alipay_btn_bg = 0x7f020002;
    public static final int alipay_normal = 0x7f020003;
    public static final int alipay_press = 0x7f020004;
    public static final int back_btn_bg = 0x7f020005;
    public static final int back_normal = 0x7f020006;
    public static final int back_press = 0x7f020007;
    public static final int bank_btn_bg = 0x7f020008;
    public static final int bank_normal = 0x7f020009;
    public static final int bank_press = 0x7f02000a;
    public static final int bg_ab = 0x7f02000b;
    public static final int bg_ab_back_focused = 0x7f02000c;
    public static final int bg_ab_back_normal = 0x7f02000d;
    public static final int bg_ab_back_pressed = 0x7f02000e;
    public static final int bg_dialog_body = 0x7f02000f;
    public static final int btn_back_pressed = 0x7f020010;
    public static final int btn_bg = 0x7f020011;
    public static final int btn_cancel_focused = 0x7f020012;
    public static final int btn_cancel_normal = 0x7f020013;
    public static final int btn_cancel_pressed = 0x7f020014;
    public static final int btn_default_disable = 0x7f020015;
    public static final int btn_default_focused = 0x7f020016;
    public static final int btn_default_normal = 0x7f020017;
    public static final int btn_normal = 0x7f020018;
    public static final int btn_press = 0x7f020019;
    public static final int btn_select_focused = 0x7f02001a;
    public static final int btn_select_normal = 0x7f02001b;
    public static final int btn_select_pressed = 0x7f02001c;
    public static final int btn_selector = 0x7f02001d;
    public static final int btn_txt_selector = 0x7f02001e;
    public static final int card_shuru = 0x7f02001f;
    public static final int editview_focused = 0x7f020020;
    public static final int editview_normal = 0x7f020021;
    public static final int editview_wrong = 0x7f020022;
    public static final int float_box = 0x7f020023;
    public static final int help_btn_bg = 0x7f020024;
    public static final int help_normal = 0x7f020025;
    public static final int help_press = 0x7f020026;
    public static final int help_titile_bg = 0x7f020027;
    public static final int help_titile_icon = 0x7f020028;
    public static final int ic_action_search = 0x7f020029;
    public static final int ic_launcher = 0x7f02002a;
    public static final int linkpay_block_btn = 0x7f02002b;
    public static final int linkpay_block_btn_b = 0x7f02002c;
    public static final int linkpay_button_selector = 0x7f02002d;
    public static final int linkpay_button_selector2 = 0x7f02002e;
    public static final int linkpay_checked = 0x7f02002f;
    public static final int linkpay_chenggong = 0x7f020030;
    public static final int linkpay_cz_btn = 0x7f020031;
    public static final int linkpay_cz_btn_b = 0x7f020032;
    public static final int linkpay_four = 0x7f020033;
    public static final int linkpay_four_b = 0x7f020034;
    public static final int linkpay_header = 0x7f020035;
    public static final int linkpay_jindutiaobeijing = 0x7f020036;
    public static final int linkpay_lest = 0x7f020037;
    public static final int linkpay_lest_b = 0x7f020038;
    public static final int linkpay_liantong_logo = 0x7f020039;
    public static final int linkpay_lt = 0x7f02003a;
    public static final int linkpay_lt_logo = 0x7f02003b;
    public static final int linkpay_lt_logo_recharge = 0x7f02003c;
    public static final int linkpay_one = 0x7f02003d;
    public static final int linkpay_one_b = 0x7f02003e;
    public static final int linkpay_over = 0x7f02003f;
    public static final int linkpay_qita_recharge = 0x7f020040;
    public static final int linkpay_radiobutton = 0x7f020041;
    public static final int linkpay_shenzhoufu = 0x7f020042;
    public static final int linkpay_third_btn = 0x7f020043;
    public static final int linkpay_three = 0x7f020044;
    public static final int linkpay_three_b = 0x7f020045;
    public static final int linkpay_two = 0x7f020046;
    public static final int linkpay_two_b = 0x7f020047;
    public static final int linkpay_unchecked = 0x7f020048;
    public static final int linkpay_wobi_recharge = 0x7f020049;
    public static final int linkpay_wogame_logo = 0x7f02004a;
    public static final int linkpay_xuanzhong = 0x7f02004b;
    public static final int linkpay_xyb_btn = 0x7f02004c;
    public static final int linkpay_xyb_btn_b = 0x7f02004d;
    public static final int linkpay_yinying = 0x7f02004e;
    public static final int linkpay_zhifubao = 0x7f02004f;
    public static final int loading = 0x7f020050;
    /**
     * Names sort by character, not by number. loading_line_10 (0x52) sits between loading_line_1
     * (0x51) and loading_line_2 (0x53), so the index does not track the frame number.
     */
    public static final int loading_line_1 = 0x7f020051;
    public static final int loading_line_10 = 0x7f020052;
    public static final int loading_line_2 = 0x7f020053;
    public static final int loading_line_3 = 0x7f020054;
    public static final int loading_line_4 = 0x7f020055;
    public static final int loading_line_5 = 0x7f020056;
    public static final int loading_line_6 = 0x7f020057;
    public static final int loading_line_7 = 0x7f020058;
    public static final int loading_line_8 = 0x7f020059;
    public static final int loading_line_9 = 0x7f02005a;
    public static final int loadingbg = 0x7f02005b;
    public static final int logo = 0x7f02005c;
    public static final int merchant_title_info = 0x7f02005d;
    public static final int middle_xian = 0x7f02005e;
    public static final int middle_zhifu_1 = 0x7f02005f;
    public static final int mobile_btn_bg = 0x7f020060;
    public static final int mobile_normal = 0x7f020061;
    public static final int mobile_press = 0x7f020062;
    public static final int nav_fengexian = 0x7f020063;
    public static final int nav_logo = 0x7f020064;
    public static final int pay_menu1 = 0x7f020065;
    public static final int pay_menu2 = 0x7f020066;
    public static final int progress_init = 0x7f020067;
    public static final int queren_pay = 0x7f020068;
    public static final int queren_zhifu = 0x7f020069;
    public static final int queren_zhifu_1 = 0x7f02006a;
    /**
     * The sdk_ names have their own ids, apart from the unprefixed names that look the same. For
     * example, sdk_ab_list_item_focused is 0x6b and ab_list_item_focused is 0x00. Swapping one
     * name for the other changes which resource is loaded.
     */
    public static final int sdk_ab_list_item_focused = 0x7f02006b;
    public static final int sdk_ab_list_item_pressed = 0x7f02006c;
    public static final int sdk_bg_ab = 0x7f02006d;
    public static final int sdk_bg_dialog_body = 0x7f02006e;
    public static final int sdk_btn_back_focused = 0x7f02006f;
    public static final int sdk_btn_back_normal = 0x7f020070;
    public static final int sdk_btn_back_pressed = 0x7f020071;
    public static final int sdk_btn_collapse_focused = 0x7f020072;
    public static final int sdk_btn_collapse_normal = 0x7f020073;
    public static final int sdk_btn_default_disable = 0x7f020074;
    public static final int sdk_btn_default_focused = 0x7f020075;
    public static final int sdk_btn_default_normal = 0x7f020076;
    public static final int sdk_btn_default_pressed = 0x7f020077;
    public static final int sdk_btn_expand_pressed = 0x7f020078;
    public static final int sdk_btn_select_focused = 0x7f020079;
    public static final int sdk_btn_select_normal = 0x7f02007a;
    public static final int sdk_btn_select_pressed = 0x7f02007b;
    public static final int sdk_editview_focused = 0x7f02007c;
    public static final int sdk_editview_normal = 0x7f02007d;
    public static final int sdk_editview_wrong = 0x7f02007e;
    public static final int sdk_loading = 0x7f02007f;
    public static final int sdk_logo = 0x7f020080;
    public static final int sms_btn_bg = 0x7f020081;
    public static final int sms_normal = 0x7f020082;
    public static final int sms_press = 0x7f020083;
    public static final int splash = 0x7f020084;
    public static final int title_background = 0x7f020085;
    public static final int top = 0x7f020086;
    public static final int top_lay_bg = 0x7f020087;
    /**
     * The upomp_tbow_ entries take the contiguous run 0x88 to 0xd1, which is 74 ids. Inserting one
     * name inside that run moves every upomp_tbow_, user_, verify_, virtual_keyboard_ and zd_ id
     * after it.
     */
    public static final int upomp_tbow_background = 0x7f020088;
    public static final int upomp_tbow_btn_enter = 0x7f020089;
    public static final int upomp_tbow_btn_esc = 0x7f02008a;
    public static final int upomp_tbow_btn_esc_bg = 0x7f02008b;
    public static final int upomp_tbow_btn_esc_bg_click = 0x7f02008c;
    public static final int upomp_tbow_btn_month = 0x7f02008d;
    public static final int upomp_tbow_btn_small_bg = 0x7f02008e;
    public static final int upomp_tbow_btn_small_bg_click = 0x7f02008f;
    public static final int upomp_tbow_btn_sub1 = 0x7f020090;
    public static final int upomp_tbow_btn_sub2 = 0x7f020091;
    public static final int upomp_tbow_btn_sub3 = 0x7f020092;
    public static final int upomp_tbow_btn_year = 0x7f020093;
    public static final int upomp_tbow_card_info_bg = 0x7f020094;
    public static final int upomp_tbow_card_info_bot = 0x7f020095;
    public static final int upomp_tbow_card_info_title = 0x7f020096;
    public static final int upomp_tbow_card_list = 0x7f020097;
    public static final int upomp_tbow_card_list_bg = 0x7f020098;
    public static final int upomp_tbow_card_list_bg_click = 0x7f020099;
    public static final int upomp_tbow_card_list_item = 0x7f02009a;
    public static final int upomp_tbow_checkbox = 0x7f02009b;
    public static final int upomp_tbow_input_bg = 0x7f02009c;
    public static final int upomp_tbow_input_bg_on = 0x7f02009d;
    public static final int upomp_tbow_input_btn = 0x7f02009e;
    public static final int upomp_tbow_input_btn1 = 0x7f02009f;
    public static final int upomp_tbow_input_btn4 = 0x7f0200a0;
    /**
     * upomp_tbow_input_btn4 (0xa0) and upomp_tbow_input_btn_4 (0xa1) are separate entries that
     * differ only by the underscore. They are not interchangeable.
     */
    public static final int upomp_tbow_input_btn_4 = 0x7f0200a1;
    public static final int upomp_tbow_input_btn_4_click = 0x7f0200a2;
    public static final int upomp_tbow_input_btn_click = 0x7f0200a3;
    public static final int upomp_tbow_input_btn_hq = 0x7f0200a4;
    public static final int upomp_tbow_input_btn_hq1 = 0x7f0200a5;
    public static final int upomp_tbow_input_btn_hq_click = 0x7f0200a6;
    public static final int upomp_tbow_logo = 0x7f0200a7;
    public static final int upomp_tbow_my_checkbox = 0x7f0200a8;
    public static final int upomp_tbow_nav1_click = 0x7f0200a9;
    public static final int upomp_tbow_nav1_default = 0x7f0200aa;
    public static final int upomp_tbow_nav1_on = 0x7f0200ab;
    public static final int upomp_tbow_nav2_click = 0x7f0200ac;
    public static final int upomp_tbow_nav2_default = 0x7f0200ad;
    public static final int upomp_tbow_nav2_on = 0x7f0200ae;
    public static final int upomp_tbow_nav3_click = 0x7f0200af;
    public static final int upomp_tbow_nav3_default = 0x7f0200b0;
    public static final int upomp_tbow_nav3_on = 0x7f0200b1;
    public static final int upomp_tbow_nav4_click = 0x7f0200b2;
    public static final int upomp_tbow_nav4_default = 0x7f0200b3;
    public static final int upomp_tbow_progress = 0x7f0200b4;
    public static final int upomp_tbow_radiobutton = 0x7f0200b5;
    public static final int upomp_tbow_select_dx = 0x7f0200b6;
    public static final int upomp_tbow_select_dx_on = 0x7f0200b7;
    public static final int upomp_tbow_select_month = 0x7f0200b8;
    public static final int upomp_tbow_select_month_on = 0x7f0200b9;
    public static final int upomp_tbow_select_year = 0x7f0200ba;
    public static final int upomp_tbow_select_year_on = 0x7f0200bb;
    public static final int upomp_tbow_spinner = 0x7f0200bc;
    /**
     * Character order applies again here. sub10 (0xbd) and sub11 (0xbf) come before sub1 (0xc1),
     * so a loop over these ids by index would not visit them in numeric name order.
     */
    public static final int upomp_tbow_sub10_default = 0x7f0200bd;
    public static final int upomp_tbow_sub10_on = 0x7f0200be;
    public static final int upomp_tbow_sub11_default = 0x7f0200bf;
    public static final int upomp_tbow_sub11_on = 0x7f0200c0;
    public static final int upomp_tbow_sub1_default = 0x7f0200c1;
    public static final int upomp_tbow_sub1_on = 0x7f0200c2;
    public static final int upomp_tbow_sub2_default = 0x7f0200c3;
    public static final int upomp_tbow_sub2_on = 0x7f0200c4;
    public static final int upomp_tbow_sub3_default = 0x7f0200c5;
    public static final int upomp_tbow_sub3_on = 0x7f0200c6;
    public static final int upomp_tbow_sub_bg = 0x7f0200c7;
    public static final int upomp_tbow_tips_bg = 0x7f0200c8;
    public static final int upomp_tbow_tips_bot = 0x7f0200c9;
    public static final int upomp_tbow_tips_title = 0x7f0200ca;
    public static final int upomp_tbow_tips_title2 = 0x7f0200cb;
    public static final int upomp_tbow_title_bg = 0x7f0200cc;
    public static final int upomp_tbow_user_title_bg1 = 0x7f0200cd;
    public static final int upomp_tbow_user_title_bg2 = 0x7f0200ce;
    public static final int upomp_tbow_user_title_icon = 0x7f0200cf;
    public static final int upomp_tbow_xieyi_select_1 = 0x7f0200d0;
    public static final int upomp_tbow_xieyi_select_2 = 0x7f0200d1;
    public static final int user_click_agreement = 0x7f0200d2;
    public static final int verify_progress = 0x7f0200d3;
    public static final int virtual_keyboard_bg = 0x7f0200d4;
    public static final int virtual_keyboard_btn2_ok = 0x7f0200d5;
    /**
     * Each key image in this block has its own consecutive id, and there is no arithmetic relation
     * between a default id and its on id beyond adjacency in name order. For example,
     * letter_default is 0xda and letter_on is 0xdb only because the names sort that way.
     */
    public static final int virtual_keyboard_btn_img_letter_a1 = 0x7f0200d6;
    public static final int virtual_keyboard_btn_img_letter_a2 = 0x7f0200d7;
    public static final int virtual_keyboard_btn_img_letter_clear_default = 0x7f0200d8;
    public static final int virtual_keyboard_btn_img_letter_clear_on = 0x7f0200d9;
    public static final int virtual_keyboard_btn_img_letter_default = 0x7f0200da;
    public static final int virtual_keyboard_btn_img_letter_on = 0x7f0200db;
    public static final int virtual_keyboard_btn_img_number_clear_default = 0x7f0200dc;
    public static final int virtual_keyboard_btn_img_number_clear_on = 0x7f0200dd;
    public static final int virtual_keyboard_btn_img_number_default = 0x7f0200de;
    public static final int virtual_keyboard_btn_img_number_on = 0x7f0200df;
    public static final int virtual_keyboard_btn_img_ok_default = 0x7f0200e0;
    public static final int virtual_keyboard_btn_img_ok_on = 0x7f0200e1;
    public static final int virtual_keyboard_btn_img_type_default = 0x7f0200e2;
    public static final int virtual_keyboard_btn_img_type_on = 0x7f0200e3;
    public static final int virtual_keyboard_btn_letter = 0x7f0200e4;
    public static final int virtual_keyboard_btn_letter_clear = 0x7f0200e5;
    public static final int virtual_keyboard_btn_number = 0x7f0200e6;
    public static final int virtual_keyboard_btn_number_clear = 0x7f0200e7;
    public static final int virtual_keyboard_input_bg = 0x7f0200e8;
    public static final int virtual_keyboard_nav_bg = 0x7f0200e9;
    public static final int virtual_keyboard_pw_bg = 0x7f0200ea;
    public static final int virtual_keyboard_toast_bg = 0x7f0200eb;
    public static final int zd_bottom = 0x7f0200ec;
    public static final int zd_line = 0x7f0200ed;
    public static final int zd_tips_bg = 0x7f0200ee;
}
