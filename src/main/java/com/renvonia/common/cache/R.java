package com.renvonia.common.cache;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968844, 2130968852, 2130968853, 2130968854, 2130969489};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886424;
        public static final int TextAppearance_Compat_Notification_Info = 2131886425;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131886426;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886427;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886428;
        public static final int TextAppearance_Compat_Notification_Media = 2131886429;
        public static final int TextAppearance_Compat_Notification_Time = 2131886430;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131886431;
        public static final int TextAppearance_Compat_Notification_Title = 2131886432;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131886433;
        public static final int Widget_Compat_NotificationActionContainer = 2131886611;
        public static final int Widget_Compat_NotificationActionText = 2131886612;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820584;
        public static final int status_bar_notification_info_overflow = 2131820738;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558650;
        public static final int notification_action_tombstone = 2131558651;
        public static final int notification_media_action = 2131558652;
        public static final int notification_media_cancel_action = 2131558653;
        public static final int notification_template_big_media = 2131558654;
        public static final int notification_template_big_media_custom = 2131558655;
        public static final int notification_template_big_media_narrow = 2131558656;
        public static final int notification_template_big_media_narrow_custom = 2131558657;
        public static final int notification_template_custom_big = 2131558658;
        public static final int notification_template_icon_group = 2131558659;
        public static final int notification_template_lines_media = 2131558660;
        public static final int notification_template_media = 2131558661;
        public static final int notification_template_media_custom = 2131558662;
        public static final int notification_template_part_chronometer = 2131558663;
        public static final int notification_template_part_time = 2131558664;

        private layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427333;
        public static final int status_bar_notification_info_maxnum = 2131427343;

        private integer() {
        }
    }

    public static final class id {
        public static final int action0 = 2131361810;
        public static final int action_container = 2131361819;
        public static final int action_divider = 2131361821;
        public static final int action_image = 2131361822;
        public static final int action_text = 2131361830;
        public static final int actions = 2131361831;
        public static final int async = 2131361853;
        public static final int blocking = 2131361873;
        public static final int cancel_action = 2131361976;
        public static final int chronometer = 2131361990;
        public static final int end_padder = 2131362077;
        public static final int forever = 2131362098;
        public static final int icon = 2131362154;
        public static final int icon_group = 2131362155;
        public static final int info = 2131362170;
        public static final int italic = 2131362212;
        public static final int line1 = 2131362539;
        public static final int line3 = 2131362540;
        public static final int media_actions = 2131362617;
        public static final int normal = 2131362673;
        public static final int notification_background = 2131362675;
        public static final int notification_main_column = 2131362676;
        public static final int notification_main_column_container = 2131362677;
        public static final int right_icon = 2131362834;
        public static final int right_side = 2131362836;
        public static final int status_bar_latest_event_content = 2131362915;
        public static final int text = 2131362950;
        public static final int text2 = 2131362951;
        public static final int time = 2131362966;
        public static final int title = 2131362969;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231285;
        public static final int notification_bg = 2131231286;
        public static final int notification_bg_low = 2131231287;
        public static final int notification_bg_low_normal = 2131231288;
        public static final int notification_bg_low_pressed = 2131231289;
        public static final int notification_bg_normal = 2131231290;
        public static final int notification_bg_normal_pressed = 2131231291;
        public static final int notification_icon_background = 2131231292;
        public static final int notification_template_icon_bg = 2131231293;
        public static final int notification_template_icon_low_bg = 2131231294;
        public static final int notification_tile_bg = 2131231295;
        public static final int notify_panel_notification_icon_bg = 2131231296;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165300;
        public static final int compat_button_inset_vertical_material = 2131165301;
        public static final int compat_button_padding_horizontal_material = 2131165302;
        public static final int compat_button_padding_vertical_material = 2131165303;
        public static final int compat_control_corner_material = 2131165304;
        public static final int notification_action_icon_size = 2131165458;
        public static final int notification_action_text_size = 2131165459;
        public static final int notification_big_circle_margin = 2131165460;
        public static final int notification_content_margin_start = 2131165461;
        public static final int notification_large_icon_height = 2131165462;
        public static final int notification_large_icon_width = 2131165463;
        public static final int notification_main_column_padding_top = 2131165464;
        public static final int notification_media_narrow_margin = 2131165465;
        public static final int notification_right_icon_size = 2131165466;
        public static final int notification_right_side_padding_top = 2131165467;
        public static final int notification_small_icon_background_padding = 2131165468;
        public static final int notification_small_icon_size_as_large = 2131165469;
        public static final int notification_subtext_size = 2131165470;
        public static final int notification_top_pad = 2131165471;
        public static final int notification_top_pad_large_text = 2131165472;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099805;
        public static final int notification_icon_bg_color = 2131099806;
        public static final int notification_material_background_media_default_color = 2131099807;
        public static final int primary_text_default_material_dark = 2131099827;
        public static final int ripple_material_light = 2131099832;
        public static final int secondary_text_default_material_dark = 2131099833;
        public static final int secondary_text_default_material_light = 2131099834;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 2130968844;
        public static final int fontProviderAuthority = 2130968846;
        public static final int fontProviderCerts = 2130968847;
        public static final int fontProviderFetchStrategy = 2130968848;
        public static final int fontProviderFetchTimeout = 2130968849;
        public static final int fontProviderPackage = 2130968850;
        public static final int fontProviderQuery = 2130968851;
        public static final int fontStyle = 2130968852;
        public static final int fontWeight = 2130968854;

        private attr() {
        }
    }
}
