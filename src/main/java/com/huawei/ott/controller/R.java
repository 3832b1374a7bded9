package com.huawei.ott.controller;

public final class R {

    public static final class attr {
        public static final int font = 2130772220;
        public static final int fontProviderAuthority = 2130772213;
        public static final int fontProviderCerts = 2130772216;
        public static final int fontProviderFetchStrategy = 2130772217;
        public static final int fontProviderFetchTimeout = 2130772218;
        public static final int fontProviderPackage = 2130772214;
        public static final int fontProviderQuery = 2130772215;
        public static final int fontStyle = 2130772219;
        public static final int fontWeight = 2130772221;
    }


    public static final class array {
        public static final int setting_language_code = 2131361801;
        public static final int setting_language_name = 2131361802;
    }


    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131558400;
    }


    public static final class color {
        public static final int notification_action_color_filter = 2131623936;
        public static final int notification_icon_bg_color = 2131624152;
        public static final int notification_material_background_media_default_color = 2131624153;
        public static final int primary_text_default_material_dark = 2131624179;
        public static final int ripple_material_light = 2131624204;
        public static final int secondary_text_default_material_dark = 2131624210;
        public static final int secondary_text_default_material_light = 2131624211;
    }


    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131427632;
        public static final int compat_button_inset_vertical_material = 2131427633;
        public static final int compat_button_padding_horizontal_material = 2131427634;
        public static final int compat_button_padding_vertical_material = 2131427635;
        public static final int compat_control_corner_material = 2131427636;
        public static final int notification_action_icon_size = 2131427721;
        public static final int notification_action_text_size = 2131427722;
        public static final int notification_big_circle_margin = 2131427723;
        public static final int notification_content_margin_start = 2131427522;
        public static final int notification_large_icon_height = 2131427724;
        public static final int notification_large_icon_width = 2131427725;
        public static final int notification_main_column_padding_top = 2131427523;
        public static final int notification_media_narrow_margin = 2131427524;
        public static final int notification_right_icon_size = 2131427726;
        public static final int notification_right_side_padding_top = 2131427520;
        public static final int notification_small_icon_background_padding = 2131427727;
        public static final int notification_small_icon_size_as_large = 2131427728;
        public static final int notification_subtext_size = 2131427729;
        public static final int notification_top_pad = 2131427730;
        public static final int notification_top_pad_large_text = 2131427731;
    }


    public static final class drawable {
        public static final int notification_action_background = 2130838054;
        public static final int notification_bg = 2130838055;
        public static final int notification_bg_low = 2130838056;
        public static final int notification_bg_low_normal = 2130838057;
        public static final int notification_bg_low_pressed = 2130838058;
        public static final int notification_bg_normal = 2130838059;
        public static final int notification_bg_normal_pressed = 2130838060;
        public static final int notification_icon_background = 2130838061;
        public static final int notification_template_icon_bg = 2130838198;
        public static final int notification_template_icon_low_bg = 2130838199;
        public static final int notification_tile_bg = 2130838062;
        public static final int notify_panel_notification_icon_bg = 2130838063;
    }


    public static final class id {
        public static final int action0 = 2131690334;
        public static final int action_container = 2131690331;
        public static final int action_divider = 2131690338;
        public static final int action_image = 2131690332;
        public static final int action_text = 2131690333;
        public static final int actions = 2131690347;
        public static final int async = 2131689527;
        public static final int blocking = 2131689528;
        public static final int cancel_action = 2131690335;
        public static final int chronometer = 2131690343;
        public static final int end_padder = 2131690349;
        public static final int forever = 2131689529;
        public static final int icon = 2131689608;
        public static final int icon_group = 2131690348;
        public static final int info = 2131690344;
        public static final int italic = 2131689530;
        public static final int line1 = 2131689493;
        public static final int line3 = 2131689494;
        public static final int media_actions = 2131690337;
        public static final int normal = 2131689510;
        public static final int notification_background = 2131690345;
        public static final int notification_main_column = 2131690340;
        public static final int notification_main_column_container = 2131690339;
        public static final int right_icon = 2131690346;
        public static final int right_side = 2131690341;
        public static final int status_bar_latest_event_content = 2131690336;
        public static final int text = 2131689503;
        public static final int text2 = 2131689504;
        public static final int time = 2131690342;
        public static final int title = 2131689505;
    }


    public static final class integer {
        public static final int cancel_button_image_alpha = 2131755010;
        public static final int status_bar_notification_info_maxnum = 2131755017;
    }


    public static final class layout {
        public static final int notification_action = 2130968780;
        public static final int notification_action_tombstone = 2130968781;
        public static final int notification_media_action = 2130968782;
        public static final int notification_media_cancel_action = 2130968783;
        public static final int notification_template_big_media = 2130968784;
        public static final int notification_template_big_media_custom = 2130968785;
        public static final int notification_template_big_media_narrow = 2130968786;
        public static final int notification_template_big_media_narrow_custom = 2130968787;
        public static final int notification_template_custom_big = 2130968788;
        public static final int notification_template_icon_group = 2130968789;
        public static final int notification_template_lines_media = 2130968790;
        public static final int notification_template_media = 2130968791;
        public static final int notification_template_media_custom = 2130968792;
        public static final int notification_template_part_chronometer = 2130968793;
        public static final int notification_template_part_time = 2130968794;
    }


    public static final class raw {
        public static final int error_filter_default = 2131230720;
        public static final int error_filter_local = 2131230721;
        public static final int error_node_default = 2131230722;
        public static final int error_node_local = 2131230723;
        public static final int odin_plugin_stat_1x2x9 = 2131230731;
    }


    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131296376;
    }


    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131493035;
        public static final int TextAppearance_Compat_Notification_Info = 2131493036;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131493037;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493198;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131493199;
        public static final int TextAppearance_Compat_Notification_Media = 2131493038;
        public static final int TextAppearance_Compat_Notification_Time = 2131493039;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131493040;
        public static final int TextAppearance_Compat_Notification_Title = 2131493041;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131493042;
        public static final int Widget_Compat_NotificationActionContainer = 2131493043;
        public static final int Widget_Compat_NotificationActionText = 2131493044;
    }


    public static final class styleable {
        public static final int[] FontFamily = {
            2130772213, 2130772214, 2130772215, 2130772216,
            2130772217, 2130772218
        };
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] FontFamilyFont = {
            2130772219, 2130772220, 2130772221
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }
}
