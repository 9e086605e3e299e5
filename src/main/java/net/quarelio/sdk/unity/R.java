package net.quarelio.sdk.unity;

/** Application resources. */
public final class R {
  /** Style resources. */
  public static final class style {

    public static final int AppBaseTheme = 0x7f060000;

    public static final int AppTheme = 0x7f060001;

    public static final int exit_dialog = 0x7f060002;

    public static final int float_dialog = 0x7f060003;

    public static final int login_dialog = 0x7f060004;

    public static final int myTransparent = 0x7f060005;

    public static final int text_bind_edit = 0x7f060006;

    public static final int text_dialog_del = 0x7f060007;

    public static final int text_dialog_del_yesorno = 0x7f060008;

    public static final int text_dialog_exit_back = 0x7f060009;

    public static final int text_dialog_exit_yes = 0x7f06000a;

    public static final int text_float_button = 0x7f06000b;

    public static final int text_function = 0x7f06000c;

    public static final int text_listview_username = 0x7f06000d;

    public static final int text_login_text = 0x7f06000e;

    public static final int text_password_edit = 0x7f06000f;

    public static final int text_protocol_bady_tv = 0x7f060010;

    public static final int text_protocol_button_tv = 0x7f060011;

    public static final int text_protocol_title = 0x7f060012;

    public static final int text_protocol_tv = 0x7f060013;

    public static final int text_registered_1 = 0x7f060014;

    public static final int text_registered_2 = 0x7f060015;

    public static final int text_registered_title = 0x7f060016;

    public static final int text_username_edit = 0x7f060017;

    public static final int text_webview_title = 0x7f060018;

    public static final int text_welcome_twitter = 0x7f060019;

    public static final int text_welcome_white = 0x7f06001a;

    public static final int UnityThemeSelector = 0x7f06001b;
  }

  /** String resources. */
  public static final class string {

    public static final int app_name = 0x7f050000;

    public static final int bindPhone_ing = 0x7f05000b;

    public static final int authmethod_ing = 0x7f05000a;

    public static final int dialog_del = 0x7f05000c;

    public static final int dialog_del_float = 0x7f05000d;

    public static final int dialog_del_no = 0x7f05000e;

    public static final int dialog_del_yes = 0x7f05000f;

    public static final int dialog_del_yes_1 = 0x7f050010;

    public static final int dialog_exit_back = 0x7f050011;

    public static final int dialog_exit_yes = 0x7f050012;

    public static final int float_button_1 = 0x7f050013;

    public static final int float_button_2 = 0x7f050014;

    public static final int float_button_3 = 0x7f050015;

    public static final int float_button_4 = 0x7f050016;

    public static final int google_purchase_invalid = 0x7f050017;

    public static final int login_button_1 = 0x7f050018;

    public static final int login_edit_1 = 0x7f050019;

    public static final int login_edit_2 = 0x7f05001a;

    public static final int login_fail_password = 0x7f05001b;

    public static final int login_fail_username = 0x7f05001c;

    public static final int login_ing = 0x7f05001d;

    public static final int login_success = 0x7f05001e;

    public static final int login_text_1 = 0x7f05001f;

    public static final int login_text_2 = 0x7f050020;

    public static final int login_text_3 = 0x7f050021;

    public static final int msg_fail = 0x7f050022;

    public static final int msg_nil = 0x7f050023;

    public static final int msg_or_pws_nil = 0x7f050024;

    public static final int network_error = 0x7f050025;

    public static final int notice = 0x7f050026;

    public static final int notice_title = 0x7f050027;

    public static final int password_isfail = 0x7f050028;

    public static final int pay_ing = 0x7f050029;

    public static final int phone_nil = 0x7f05002a;

    public static final int protocol_button_tv1 = 0x7f05002b;

    public static final int protocol_button_tv2 = 0x7f05002c;

    public static final int protocol_button_tv3 = 0x7f05002d;

    public static final int protocol_button_tv4 = 0x7f05002e;

    public static final int protocol_button_tv5 = 0x7f05002f;

    public static final int protocol_title = 0x7f050030;

    public static final int protocol_tv1 = 0x7f050031;

    public static final int pws_or_newpws_nil = 0x7f050032;

    public static final int qq_appid = 0x7f050002;

    public static final int qq_data_scheme = 0x7f050003;

    public static final int registered_button_text = 0x7f050033;

    public static final int registered_edit = 0x7f050034;

    public static final int registered_ing = 0x7f050035;

    public static final int registered_success = 0x7f050036;

    public static final int registered_text_1 = 0x7f050037;

    public static final int registered_text_2 = 0x7f050038;

    public static final int registered_title = 0x7f050039;

    public static final int resetPassword_ing = 0x7f05003a;

    public static final int sendmessage_ing = 0x7f05003b;

    public static final int spinner_en = 0x7f05003c;

    public static final int spinner_zh = 0x7f05003d;

    public static final int text_bind_1 = 0x7f05003e;

    public static final int text_bind_2 = 0x7f05003f;

    public static final int text_bind_3 = 0x7f050040;

    public static final int text_bind_4 = 0x7f050041;

    public static final int text_bind_5 = 0x7f050042;

    public static final int text_bind_6 = 0x7f050043;

    public static final int text_bind_7 = 0x7f050044;

    public static final int text_change_1 = 0x7f050045;

    public static final int text_change_2 = 0x7f050046;

    public static final int text_change_3 = 0x7f050047;

    public static final int text_change_4 = 0x7f050048;

    public static final int text_change_5 = 0x7f050049;

    public static final int text_change_6 = 0x7f05004a;

    public static final int text_change_7 = 0x7f05004b;

    public static final int text_change_8 = 0x7f05004c;

    public static final int text_forgot_1 = 0x7f05004d;

    public static final int text_forgot_2 = 0x7f05004e;

    public static final int text_forgot_3 = 0x7f05004f;

    public static final int text_forgot_4 = 0x7f050050;

    public static final int text_forgot_5 = 0x7f050051;

    public static final int text_forgot_6 = 0x7f050052;

    public static final int text_forgot_7 = 0x7f050053;

    public static final int text_forgot_8 = 0x7f050054;

    public static final int text_forgot_9 = 0x7f050055;

    public static final int text_login_forgotpassword = 0x7f050056;

    public static final int text_pay_1 = 0x7f050057;

    public static final int text_pay_10 = 0x7f050058;

    public static final int text_pay_11 = 0x7f050059;

    public static final int text_pay_12 = 0x7f05005a;

    public static final int text_pay_13 = 0x7f05005b;

    public static final int text_pay_14 = 0x7f05005c;

    public static final int text_pay_2 = 0x7f05005d;

    public static final int text_pay_3 = 0x7f05005e;

    public static final int text_pay_4 = 0x7f05005f;

    public static final int text_pay_5 = 0x7f050060;

    public static final int text_pay_6 = 0x7f050061;

    public static final int text_pay_7 = 0x7f050062;

    public static final int text_pay_8 = 0x7f050063;

    public static final int text_pay_9 = 0x7f050064;

    public static final int text_paydata_1 = 0x7f050065;

    public static final int text_paydata_2 = 0x7f050066;

    public static final int text_paydata_3 = 0x7f050067;

    public static final int text_paydata_4 = 0x7f050068;

    public static final int text_paydata_5 = 0x7f050069;

    public static final int text_share_t = 0x7f05006a;

    public static final int text_upgrade = 0x7f05006b;

    public static final int text_upgrade_1 = 0x7f05006c;

    public static final int text_user_1 = 0x7f05006d;

    public static final int text_user_10 = 0x7f05006e;

    public static final int text_user_2 = 0x7f05006f;

    public static final int text_user_3 = 0x7f050070;

    public static final int text_user_4 = 0x7f050071;

    public static final int text_user_6 = 0x7f050072;

    public static final int text_user_8 = 0x7f050073;

    public static final int text_usercenter = 0x7f050074;

    public static final int text_welcome1_button_1 = 0x7f050075;

    public static final int text_welcome1_button_2 = 0x7f050076;

    public static final int text_welcome1_button_3 = 0x7f050077;

    public static final int text_welcome1_button_4 = 0x7f050078;

    public static final int text_welcome_button_1 = 0x7f050079;

    public static final int text_welcome_button_2 = 0x7f05007a;

    public static final int text_welcome_button_3 = 0x7f05007b;

    public static final int username_nil = 0x7f05007c;

    public static final int username_or_pws_nil = 0x7f05007d;

    public static final int visitorUpdate_ing = 0x7f05007e;

    public static final int wx_appid = 0x7f050001;

    public static final int wx_errcode_cancel = 0x7f050004;

    public static final int wx_errcode_deny = 0x7f050005;

    public static final int wx_errcode_success = 0x7f050006;

    public static final int wx_errcode_unknown = 0x7f050007;

    public static final int wx_errcode_unsupported = 0x7f050008;

    public static final int wx_notinstall = 0x7f050009;
  }

  /** Layout resources. */
  public static final class layout {

    public static final int gasdk_dialog_exit_game = 0x7f030000;

    public static final int gasdk_dialog_ing = 0x7f030001;

    public static final int gasdk_dialog_login = 0x7f030002;

    public static final int gasdk_dialog_normal = 0x7f030003;

    public static final int gasdk_dialog_pay = 0x7f030004;

    public static final int gasdk_dialog_paydata = 0x7f030005;

    public static final int gasdk_dialog_share = 0x7f030006;

    public static final int gasdk_item = 0x7f030007;

    public static final int gasdk_paydata_item = 0x7f030008;

    public static final int gasdk_protocol = 0x7f030009;

    public static final int gasdk_webview = 0x7f03000a;
  }

  /** Drawable resources. */
  public static final class drawable {

    public static final int app_banner = 0x7f020000;

    public static final int app_icon = 0x7f020001;

    public static final int gasdk_button3_rel = 0x7f020002;

    public static final int gasdk_button_false = 0x7f020003;

    public static final int gasdk_button_rel = 0x7f020004;

    public static final int gasdk_button_twitter = 0x7f020005;

    public static final int gasdk_dialog_act = 0x7f020006;

    public static final int gasdk_dialog_ing = 0x7f020007;

    public static final int gasdk_edit_rel = 0x7f020008;

    public static final int gasdk_facebook_login = 0x7f020009;

    public static final int gasdk_floatlist_button = 0x7f02000a;

    public static final int gasdk_floatlist_button1 = 0x7f02000b;

    public static final int gasdk_floatlist_button1_1 = 0x7f02000c;

    public static final int gasdk_floatlist_button_1 = 0x7f02000d;

    public static final int gasdk_google_pay = 0x7f02000e;

    public static final int gasdk_img_down = 0x7f02000f;

    public static final int gasdk_login_beck = 0x7f020010;

    public static final int gasdk_login_del = 0x7f020011;

    public static final int gasdk_login_line = 0x7f020012;

    public static final int gasdk_login_rel = 0x7f020013;

    public static final int gasdk_nick = 0x7f020014;

    public static final int gasdk_pay_line = 0x7f020015;

    public static final int gasdk_paypal = 0x7f020016;

    public static final int gasdk_protocol_beck = 0x7f020017;

    public static final int gasdk_protocol_button = 0x7f020018;

    public static final int gasdk_protocol_button_click = 0x7f020019;

    public static final int gasdk_protocol_view = 0x7f02001a;

    public static final int gasdk_radiobutton = 0x7f02001b;

    public static final int gasdk_radiobutton_false = 0x7f02001c;

    public static final int gasdk_radiobutton_true = 0x7f02001d;

    public static final int gasdk_spinner_background = 0x7f02001e;

    public static final int gasdk_twitter_login = 0x7f02001f;

    public static final int gasdk_yl_logo = 0x7f020020;
  }

  /** Color resources. */
  public static final class color {

    public static final int aaa = 0x7f070000;

    public static final int button3_state_pressed_false = 0x7f070001;

    public static final int button3_state_pressed_true = 0x7f070002;

    public static final int button_false = 0x7f070003;

    public static final int button_state_pressed_false = 0x7f070004;

    public static final int button_state_pressed_true = 0x7f070005;

    public static final int dialog_del_len = 0x7f070006;

    public static final int dialog_deltext_yesorno = 0x7f070007;

    public static final int dialog_exit_back_background = 0x7f070008;

    public static final int dialog_exit_back_text = 0x7f070009;

    public static final int dialog_exit_yes_background = 0x7f07000a;

    public static final int dialog_exit_yes_text = 0x7f07000b;

    public static final int load_bg = 0x7f07000c;

    public static final int login_edit = 0x7f07000d;

    public static final int login_edit_text_1 = 0x7f07000e;

    public static final int login_edit_text_2 = 0x7f07000f;

    public static final int login_listview = 0x7f070010;

    public static final int paydata_name = 0x7f070011;

    public static final int paydata_result_no = 0x7f070012;

    public static final int paydata_result_yes = 0x7f070013;

    public static final int paydata_time = 0x7f070014;

    public static final int protocol_text = 0x7f070015;

    public static final int registered_text_2 = 0x7f070016;

    public static final int transparent = 0x7f070017;

    public static final int twitter_button_no = 0x7f070018;

    public static final int twitter_button_yes = 0x7f070019;
  }

  /** Attribute resources. */
  public static final class attr {

  }

  /** ID resources. */
  public static final class id {

    public static final int content = 0x7f080003;

    public static final int dia_exit_img = 0x7f080001;

    public static final int dia_exit_imgbutton = 0x7f080000;

    public static final int dia_tv = 0x7f080014;

    public static final int dia_vie = 0x7f080002;

    public static final int dialog_del_no = 0x7f080015;

    public static final int dialog_del_yes = 0x7f080016;

    public static final int dialog_exit_back_btn = 0x7f080004;

    public static final int dialog_exit_yes_btn = 0x7f080005;

    public static final int img_button_back = 0x7f08003e;

    public static final int ing_img = 0x7f080006;

    public static final int listview_line = 0x7f080011;

    public static final int login_button_1 = 0x7f08000e;

    public static final int login_button_forgotpassword = 0x7f08000f;

    public static final int login_button_registered = 0x7f080010;

    public static final int login_edit_lin_1 = 0x7f080008;

    public static final int login_edit_lin_2 = 0x7f08000c;

    public static final int login_imagebutton_1 = 0x7f080009;

    public static final int login_imagebutton_2 = 0x7f08000b;

    public static final int login_lin = 0x7f080007;

    public static final int login_listview_del = 0x7f080036;

    public static final int login_listview_username = 0x7f080035;

    public static final int login_password = 0x7f08000d;

    public static final int login_username = 0x7f08000a;

    public static final int lv = 0x7f080012;

    public static final int normal_liner = 0x7f080013;

    public static final int pay_button_1 = 0x7f08002c;

    public static final int pay_button_lin_1 = 0x7f08001f;

    public static final int pay_edit_lin_1 = 0x7f080018;

    public static final int pay_edit_lin_2 = 0x7f08001b;

    public static final int pay_imagebutton_1 = 0x7f080019;

    public static final int pay_img_1 = 0x7f080023;

    public static final int pay_img_2 = 0x7f080025;

    public static final int pay_img_3 = 0x7f080027;

    public static final int pay_lin = 0x7f080017;

    public static final int pay_lin_1 = 0x7f080020;

    public static final int pay_name = 0x7f08001c;

    public static final int pay_prices_1 = 0x7f08002b;

    public static final int pay_tv_1 = 0x7f08001d;

    public static final int pay_type_1 = 0x7f080022;

    public static final int pay_type_2 = 0x7f080024;

    public static final int pay_type_3 = 0x7f080026;

    public static final int pay_username = 0x7f08001a;

    public static final int paydata_imagebutton_1 = 0x7f08002e;

    public static final int paydata_item_name = 0x7f080039;

    public static final int paydata_lin = 0x7f08002d;

    public static final int paydata_lv = 0x7f08002f;

    public static final int paydata_price = 0x7f08003b;

    public static final int paydata_ruslt = 0x7f08003c;

    public static final int paydata_time = 0x7f080037;

    public static final int paydata_tv1 = 0x7f080038;

    public static final int paydata_tv2 = 0x7f08003a;

    public static final int paydata_tv3 = 0x7f080030;

    public static final int protocol_bady_title_tv = 0x7f080044;

    public static final int protocol_body_tv = 0x7f080045;

    public static final int protocol_buton_3 = 0x7f080040;

    public static final int protocol_buton_4 = 0x7f080041;

    public static final int protocol_buton_5 = 0x7f080042;

    public static final int protocol_lin = 0x7f08003d;

    public static final int protocol_tv = 0x7f08003f;

    public static final int radio0 = 0x7f080028;

    public static final int radio1 = 0x7f080029;

    public static final int radio2 = 0x7f08002a;

    public static final int radioGroup1 = 0x7f080021;

    public static final int scrollView1 = 0x7f08001e;

    public static final int share_button_2 = 0x7f080033;

    public static final int share_button_3 = 0x7f080034;

    public static final int share_imagebutton_1 = 0x7f080032;

    public static final int share_lin = 0x7f080031;

    public static final int v = 0x7f080043;

    public static final int webView1 = 0x7f080049;

    public static final int webview_img_button_back = 0x7f080047;

    public static final int webview_lin = 0x7f080046;

    public static final int webview_title = 0x7f080048;
  }

  /** Animation resources. */
  public static final class anim {

    public static final int gasdk_dialog_ing_tip = 0x7f040000;
  }

}
