package com.priravan.pay;

/**
 * Every id is 0x7f03 followed by an entry index from 0x00 to 0x2d, which is 46 layouts in
 * character order of the names. As with the other types, inserting a name shifts all later
 * indices. Because the values are inlined at compile time, every class that refers to them must be
 * rebuilt.
 */
public final class R$layout {
    public static final int alipay_wap_layout = 0x7f030000;
    public static final int anzhi_tim_alpay_dialog = 0x7f030001;
    public static final int help_content = 0x7f030002;
    public static final int linkpay_activity_main = 0x7f030003;
    public static final int linkpay_activity_recordsconsumption = 0x7f030004;
    /**
     * A name with a _line suffix sorts directly after its base name. recordsconsumption is 0x04
     * and recordsconsumption_line is 0x05, and charge_type is 0x06 while charge_type_line is 0x07.
     */
    public static final int linkpay_activity_recordsconsumption_line = 0x7f030005;
    public static final int linkpay_charge_type = 0x7f030006;
    public static final int linkpay_charge_type_line = 0x7f030007;
    public static final int linkpay_chargesuccess = 0x7f030008;
    public static final int linkpay_chinaunicom_sms = 0x7f030009;
    public static final int linkpay_confirm_order = 0x7f03000a;
    public static final int linkpay_enter_phonenumber_dialog = 0x7f03000b;
    public static final int linkpay_getsmsresult_error = 0x7f03000c;
    public static final int linkpay_shenzhoufu = 0x7f03000d;
    public static final int linkpay_yeepay = 0x7f03000e;
    public static final int main_content_layout = 0x7f03000f;
    public static final int main_layout = 0x7f030010;
    public static final int mobile_pay_content = 0x7f030011;
    public static final int sms_content = 0x7f030012;
    /**
     * upomp_image_verify_code (0x13) comes before the whole upomp_tbow_ block because "i" sorts
     * before "t".
     */
    public static final int upomp_image_verify_code = 0x7f030013;
    public static final int upomp_tbow_bankcard_add_card = 0x7f030014;
    public static final int upomp_tbow_bankcard_add_card_result = 0x7f030015;
    public static final int upomp_tbow_bankcard_balance_result = 0x7f030016;
    public static final int upomp_tbow_bankcard_check_balance = 0x7f030017;
    public static final int upomp_tbow_bankcard_info = 0x7f030018;
    public static final int upomp_tbow_bankcard_main = 0x7f030019;
    public static final int upomp_tbow_card_list_item = 0x7f03001a;
    public static final int upomp_tbow_cardtypelist = 0x7f03001b;
    public static final int upomp_tbow_it_quick_change_bankcard_list = 0x7f03001c;
    public static final int upomp_tbow_loading_dialog = 0x7f03001d;
    public static final int upomp_tbow_pay_it = 0x7f03001e;
    public static final int upomp_tbow_pay_it_auth = 0x7f03001f;
    public static final int upomp_tbow_pay_it_cashcard = 0x7f030020;
    public static final int upomp_tbow_pay_it_quick = 0x7f030021;
    public static final int upomp_tbow_pay_main = 0x7f030022;
    public static final int upomp_tbow_pay_result = 0x7f030023;
    public static final int upomp_tbow_splash = 0x7f030024;
    public static final int upomp_tbow_tab_main = 0x7f030025;
    public static final int upomp_tbow_user_getpassword = 0x7f030026;
    public static final int upomp_tbow_user_info_main = 0x7f030027;
    public static final int upomp_tbow_user_login = 0x7f030028;
    public static final int upomp_tbow_user_register = 0x7f030029;
    public static final int upomp_tbow_userprotocal = 0x7f03002a;
    public static final int upomp_tbow_virtual_keyboard = 0x7f03002b;
    /**
     * The virtual_keyboard_beifen layout keeps its place (0x2c) between virtual_keyboard (0x2b)
     * and virtual_keyboard_popupwindow (0x2d) purely through name order. Renaming it would move
     * the popup layout's id.
     */
    public static final int upomp_tbow_virtual_keyboard_beifen = 0x7f03002c;
    public static final int upomp_tbow_virtual_keyboard_popupwindow = 0x7f03002d;
}
