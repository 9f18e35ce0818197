package com.dralevo.dm;

public final class R {
    public static final class anim {
        public static final int left_in=0x7f040000;
        public static final int left_out=0x7f040001;
        public static final int left_to_right=0x7f040002;
        public static final int right_to_left=0x7f040003;
        public static final int zoom_in=0x7f040004;
        public static final int zoom_in_none=0x7f040005;
        public static final int zoom_out=0x7f040006;
    }
    public static final class attr {
        public static final int adId=0x7f010001;
        public static final int adSize=0x7f010000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int bg_btn=0x7f020000;
        public static final int bg_btn_click=0x7f020001;
        public static final int btn_fav_normal=0x7f020002;
        public static final int btn_fav_pressed=0x7f020003;
        public static final int btn_fav_se=0x7f020004;
        public static final int detail_triangle_1=0x7f020005;
        public static final int ic_delete=0x7f020006;
        public static final int ic_delete1=0x7f020007;
        public static final int ic_delete2=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int ic_sound=0x7f02000a;
        public static final int ic_sound1=0x7f02000b;
        public static final int ic_sound2=0x7f02000c;
        public static final int icon_left=0x7f02000d;
        public static final int icon_right=0x7f02000e;
        public static final int list_shap=0x7f02000f;
        public static final int tab_nav_bar_bg=0x7f020010;
        public static final int umeng_common_gradient_green=0x7f020011;
        public static final int umeng_common_gradient_orange=0x7f020012;
        public static final int umeng_common_gradient_red=0x7f020013;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020014;
        public static final int umeng_update_btn_check_off_holo_light=0x7f020015;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020016;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f020017;
        public static final int umeng_update_btn_check_on_holo_light=0x7f020018;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020019;
        public static final int umeng_update_button_cancel_bg_focused=0x7f02001a;
        public static final int umeng_update_button_cancel_bg_normal=0x7f02001b;
        public static final int umeng_update_button_cancel_bg_selector=0x7f02001c;
        public static final int umeng_update_button_cancel_bg_tap=0x7f02001d;
        public static final int umeng_update_button_check_selector=0x7f02001e;
        public static final int umeng_update_button_close_bg_selector=0x7f02001f;
        public static final int umeng_update_button_ok_bg_focused=0x7f020020;
        public static final int umeng_update_button_ok_bg_normal=0x7f020021;
        public static final int umeng_update_button_ok_bg_selector=0x7f020022;
        public static final int umeng_update_button_ok_bg_tap=0x7f020023;
        public static final int umeng_update_close_bg_normal=0x7f020024;
        public static final int umeng_update_close_bg_tap=0x7f020025;
        public static final int umeng_update_dialog_bg=0x7f020026;
        public static final int umeng_update_title_bg=0x7f020027;
        public static final int umeng_update_wifi_disable=0x7f020028;
    }
    public static final class id {
        public static final int adView=0x7f070008;
        public static final int detail_soucang=0x7f070002;
        public static final int dm_detail_bottom_ly=0x7f070007;
        public static final int dm_detail_chakan_ly=0x7f070004;
        public static final int dm_detail_shang_ly=0x7f070009;
        public static final int dm_detail_sound_ly=0x7f07000a;
        public static final int dm_detail_top_head_ly=0x7f070000;
        public static final int dm_detail_top_head_txt=0x7f070001;
        public static final int dm_detail_web=0x7f07000d;
        public static final int dm_detail_web_cnt=0x7f070005;
        public static final int dm_detail_web_pass=0x7f070006;
        public static final int dm_detail_webkit=0x7f070003;
        public static final int dm_detail_xia_ly=0x7f07000b;
        public static final int dm_list_item_ly=0x7f070010;
        public static final int dm_list_list=0x7f07000f;
        public static final int dm_list_title=0x7f070011;
        public static final int dm_list_top_ly=0x7f07000e;
        public static final int gs_loading=0x7f07000c;
        public static final int umeng_common_icon_view=0x7f070012;
        public static final int umeng_common_notification=0x7f070016;
        public static final int umeng_common_notification_controller=0x7f070013;
        public static final int umeng_common_progress_bar=0x7f070019;
        public static final int umeng_common_progress_text=0x7f070018;
        public static final int umeng_common_rich_notification_cancel=0x7f070015;
        public static final int umeng_common_rich_notification_continue=0x7f070014;
        public static final int umeng_common_title=0x7f070017;
        public static final int umeng_update_content=0x7f07001c;
        public static final int umeng_update_id_cancel=0x7f07001f;
        public static final int umeng_update_id_check=0x7f07001d;
        public static final int umeng_update_id_close=0x7f07001b;
        public static final int umeng_update_id_ignore=0x7f070020;
        public static final int umeng_update_id_ok=0x7f07001e;
        public static final int umeng_update_wifi_indicator=0x7f07001a;
    }
    public static final class layout {
        public static final int dm_detail=0x7f030000;
        public static final int dm_his=0x7f030001;
        public static final int dm_list=0x7f030002;
        public static final int dm_list_item=0x7f030003;
        public static final int umeng_common_download_notification=0x7f030004;
        public static final int umeng_update_dialog=0x7f030005;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f06001a;
        public static final int UMBreak_Network=0x7f060012;
        public static final int UMDialog_InstallAPK=0x7f06001e;
        public static final int UMGprsCondition=0x7f060018;
        public static final int UMIgnore=0x7f06001c;
        public static final int UMNewVersion=0x7f060014;
        public static final int UMNotNow=0x7f06001b;
        public static final int UMTargetSize=0x7f060017;
        public static final int UMToast_IsUpdating=0x7f06001d;
        public static final int UMUpdateCheck=0x7f06001f;
        public static final int UMUpdateContent=0x7f060015;
        public static final int UMUpdateNow=0x7f060019;
        public static final int UMUpdateSize=0x7f060016;
        public static final int UMUpdateTitle=0x7f060013;
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int umeng_common_action_cancel=0x7f060007;
        public static final int umeng_common_action_continue=0x7f060006;
        public static final int umeng_common_action_info_exist=0x7f060003;
        public static final int umeng_common_action_pause=0x7f060005;
        public static final int umeng_common_download_failed=0x7f06000d;
        public static final int umeng_common_download_finish=0x7f06000e;
        public static final int umeng_common_download_notification_prefix=0x7f060008;
        public static final int umeng_common_icon=0x7f060011;
        public static final int umeng_common_info_interrupt=0x7f060004;
        public static final int umeng_common_network_break_alert=0x7f06000c;
        public static final int umeng_common_patch_finish=0x7f06000f;
        public static final int umeng_common_pause_notification_prefix=0x7f060009;
        public static final int umeng_common_silent_download_finish=0x7f060010;
        public static final int umeng_common_start_download_notification=0x7f06000a;
        public static final int umeng_common_start_patch_notification=0x7f06000b;
    }
    public static final class styleable {
        public static final int com_baidu_mobads_AdView_adId=0x00000001;
        public static final int com_baidu_mobads_AdView_adSize=0x00000000;
        public static final int[] com_baidu_mobads_AdView={ 0x7f010000, 0x7f010001 };
    }
}
