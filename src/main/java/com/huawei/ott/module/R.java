package com.huawei.ott.module;

/**
 * Automatically generated resource IDs.
 */
@SuppressWarnings("all")
public final class R {
	public static final class drawable {
		public static final int notification_action_background = 0x7f020226;
		public static final int notification_bg = 0x7f020227;
		public static final int notification_bg_low = 0x7f020228;
		public static final int notification_bg_low_normal = 0x7f020229;
		public static final int notification_bg_low_pressed = 0x7f02022a;
		public static final int notification_bg_normal = 0x7f02022b;
		public static final int notification_bg_normal_pressed = 0x7f02022c;
		public static final int notification_icon_background = 0x7f02022d;
		public static final int notification_template_icon_bg = 0x7f0202b6;
		public static final int notification_template_icon_low_bg = 0x7f0202b7;
		public static final int notification_tile_bg = 0x7f02022e;
		public static final int notify_panel_notification_icon_bg = 0x7f02022f;
	}
	public static final class id {
		public static final int action0 = 0x7f0f035e;
		public static final int action_container = 0x7f0f035b;
		public static final int action_divider = 0x7f0f0362;
		public static final int action_image = 0x7f0f035c;
		public static final int action_text = 0x7f0f035d;
		public static final int actions = 0x7f0f036b;
		public static final int async = 0x7f0f0037;
		public static final int blocking = 0x7f0f0038;
		public static final int cancel_action = 0x7f0f035f;
		public static final int chronometer = 0x7f0f0367;
		public static final int end_padder = 0x7f0f036d;
		public static final int forever = 0x7f0f0039;
		public static final int icon = 0x7f0f0088;
		public static final int icon_group = 0x7f0f036c;
		public static final int info = 0x7f0f0368;
		public static final int italic = 0x7f0f003a;
		public static final int line1 = 0x7f0f0015;
		public static final int line3 = 0x7f0f0016;
		public static final int media_actions = 0x7f0f0361;
		public static final int normal = 0x7f0f0026;
		public static final int notification_background = 0x7f0f0369;
		public static final int notification_main_column = 0x7f0f0364;
		public static final int notification_main_column_container = 0x7f0f0363;
		public static final int right_icon = 0x7f0f036a;
		public static final int right_side = 0x7f0f0365;
		public static final int status_bar_latest_event_content = 0x7f0f0360;
		public static final int text = 0x7f0f001f;
		public static final int text2 = 0x7f0f0020;
		public static final int time = 0x7f0f0366;
		public static final int title = 0x7f0f0021;
	}
	public static final class styleable {
		public static final int[] FontFamily = {
			0x7f0100f5, 0x7f0100f6, 0x7f0100f7, 0x7f0100f8,
			0x7f0100f9, 0x7f0100fa
		};
		public static final int[] FontFamilyFont = {
			0x7f0100fb, 0x7f0100fc, 0x7f0100fd
		};
		public static final int FontFamilyFont_font = 1;
		public static final int FontFamilyFont_fontStyle = 0;
		public static final int FontFamilyFont_fontWeight = 2;
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 3;
		public static final int FontFamily_fontProviderFetchStrategy = 4;
		public static final int FontFamily_fontProviderFetchTimeout = 5;
		public static final int FontFamily_fontProviderPackage = 1;
		public static final int FontFamily_fontProviderQuery = 2;
	};

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 0x7f0c00ab;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0c00ac;
		public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0c00ad;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0c014e;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0c014f;
		public static final int TextAppearance_Compat_Notification_Media = 0x7f0c00ae;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0c00af;
		public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0c00b0;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0c00b1;
		public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0c00b2;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0c00b3;
		public static final int Widget_Compat_NotificationActionText = 0x7f0c00b4;
	}
	public static final class bool {
		public static final int abc_action_bar_embed_tabs=0x7f0d0000;
	}
	public static final class string {
		public static final int status_bar_notification_info_overflow=0x7f090078;
	}
	public static final class dimen {
		public static final int compat_button_inset_horizontal_material=0x7f0b0130;
		public static final int compat_button_inset_vertical_material=0x7f0b0131;
		public static final int compat_button_padding_horizontal_material=0x7f0b0132;
		public static final int compat_button_padding_vertical_material=0x7f0b0133;
		public static final int compat_control_corner_material=0x7f0b0134;
		public static final int notification_action_icon_size=0x7f0b0189;
		public static final int notification_action_text_size=0x7f0b018a;
		public static final int notification_big_circle_margin=0x7f0b018b;
		public static final int notification_content_margin_start=0x7f0b00c2;
		public static final int notification_large_icon_height=0x7f0b018c;
		public static final int notification_large_icon_width=0x7f0b018d;
		public static final int notification_main_column_padding_top=0x7f0b00c3;
		public static final int notification_media_narrow_margin=0x7f0b00c4;
		public static final int notification_right_icon_size=0x7f0b018e;
		public static final int notification_right_side_padding_top=0x7f0b00c0;
		public static final int notification_small_icon_background_padding=0x7f0b018f;
		public static final int notification_small_icon_size_as_large=0x7f0b0190;
		public static final int notification_subtext_size=0x7f0b0191;
		public static final int notification_top_pad=0x7f0b0192;
		public static final int notification_top_pad_large_text=0x7f0b0193;
	}
	public static final class color {
		public static final int notification_action_color_filter=0x7f0e0000;
		public static final int notification_icon_bg_color=0x7f0e00d8;
		public static final int notification_material_background_media_default_color=0x7f0e00d9;
		public static final int primary_text_default_material_dark=0x7f0e00f3;
		public static final int ripple_material_light=0x7f0e010c;
		public static final int secondary_text_default_material_dark=0x7f0e0112;
		public static final int secondary_text_default_material_light=0x7f0e0113;
	}
	public static final class layout {
		public static final int notification_action=0x7f0400cc;
		public static final int notification_action_tombstone=0x7f0400cd;
		public static final int notification_media_action=0x7f0400ce;
		public static final int notification_media_cancel_action=0x7f0400cf;
		public static final int notification_template_big_media=0x7f0400d0;
		public static final int notification_template_big_media_custom=0x7f0400d1;
		public static final int notification_template_big_media_narrow=0x7f0400d2;
		public static final int notification_template_big_media_narrow_custom=0x7f0400d3;
		public static final int notification_template_custom_big=0x7f0400d4;
		public static final int notification_template_icon_group=0x7f0400d5;
		public static final int notification_template_lines_media=0x7f0400d6;
		public static final int notification_template_media=0x7f0400d7;
		public static final int notification_template_media_custom=0x7f0400d8;
		public static final int notification_template_part_chronometer=0x7f0400d9;
		public static final int notification_template_part_time=0x7f0400da;
	}
	public static final class integer {
		public static final int cancel_button_image_alpha = 0x7f100002;

		public static final int status_bar_notification_info_maxnum=0x7f100009;
	}
	public static final class attr {
		public static final int font=0x7f0100fc;
		public static final int fontProviderAuthority=0x7f0100f5;
		public static final int fontProviderCerts=0x7f0100f8;
		public static final int fontProviderFetchStrategy=0x7f0100f9;
		public static final int fontProviderFetchTimeout=0x7f0100fa;
		public static final int fontProviderPackage=0x7f0100f6;
		public static final int fontProviderQuery=0x7f0100f7;
		public static final int fontStyle=0x7f0100fb;
		public static final int fontWeight=0x7f0100fd;
	}
}
