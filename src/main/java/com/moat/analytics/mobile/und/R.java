package com.moat.analytics.mobile.und;

public final class R {

    public static final class attr {
        public static final int adSize = 2130968617;
        public static final int adSizes = 2130968618;
        public static final int adUnitId = 2130968619;
        public static final int buttonSize = 2130968663;
        public static final int circleCrop = 2130968700;
        public static final int colorScheme = 2130968718;
        public static final int imageAspectRatio = 2130968827;
        public static final int imageAspectRatioAdjust = 2130968828;
        public static final int scopeUris = 2130968984;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099813;
        public static final int common_google_signin_btn_text_dark_default = 2131099814;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099815;
        public static final int common_google_signin_btn_text_dark_focused = 2131099816;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099817;
        public static final int common_google_signin_btn_text_light = 2131099818;
        public static final int common_google_signin_btn_text_light_default = 2131099819;
        public static final int common_google_signin_btn_text_light_disabled = 2131099820;
        public static final int common_google_signin_btn_text_light_focused = 2131099821;
        public static final int common_google_signin_btn_text_light_pressed = 2131099822;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131231158;
        public static final int common_google_signin_btn_icon_dark = 2131231159;
        public static final int common_google_signin_btn_icon_dark_focused = 2131231160;
        public static final int common_google_signin_btn_icon_dark_normal = 2131231161;
        public static final int common_google_signin_btn_icon_light = 2131231164;
        public static final int common_google_signin_btn_icon_light_focused = 2131231165;
        public static final int common_google_signin_btn_icon_light_normal = 2131231166;
        public static final int common_google_signin_btn_text_dark = 2131231168;
        public static final int common_google_signin_btn_text_dark_focused = 2131231169;
        public static final int common_google_signin_btn_text_dark_normal = 2131231170;
        public static final int common_google_signin_btn_text_light = 2131231173;
        public static final int common_google_signin_btn_text_light_focused = 2131231174;
        public static final int common_google_signin_btn_text_light_normal = 2131231175;
    }

    public static final class id {
        public static final int adjust_height = 2131296353;
        public static final int adjust_width = 2131296354;
        public static final int auto = 2131296526;
        public static final int dark = 2131296872;
        public static final int icon_only = 2131297301;
        public static final int light = 2131297490;
        public static final int none = 2131297652;
        public static final int standard = 2131298178;
        public static final int wide = 2131298671;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361804;
    }

    public static final class string {
        public static final int accept = 2131755040;
        public static final int common_google_play_services_enable_button = 2131756225;
        public static final int common_google_play_services_enable_text = 2131756226;
        public static final int common_google_play_services_enable_title = 2131756227;
        public static final int common_google_play_services_install_button = 2131756228;
        public static final int common_google_play_services_install_title = 2131756230;
        public static final int common_google_play_services_notification_ticker = 2131756232;
        public static final int common_google_play_services_unknown_issue = 2131756233;
        public static final int common_google_play_services_unsupported_text = 2131756234;
        public static final int common_google_play_services_update_button = 2131756235;
        public static final int common_google_play_services_update_text = 2131756236;
        public static final int common_google_play_services_update_title = 2131756237;
        public static final int common_google_play_services_updating_text = 2131756238;
        public static final int common_google_play_services_wear_update_text = 2131756239;
        public static final int common_open_on_phone = 2131756240;
        public static final int common_signin_button_text = 2131756241;
        public static final int common_signin_button_text_long = 2131756242;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131820981;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130968617, 2130968618, 2130968619};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130968700, 2130968827, 2130968828};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = {2130968663, 2130968718, 2130968984};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
