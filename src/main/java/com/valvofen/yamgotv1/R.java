package com.valvofen.yamgotv1;

public final class R {
    public static final class anim {
        public static final int blink=0x7f040000;
    }
    public static final class array {
        public static final int settings_array=0x7f070001;
        public static final int social_invite_array=0x7f070000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int media_controller_bg_color=0x7f050001;
        public static final int media_controller_text_color=0x7f050000;
        public static final int seekbar_bg=0x7f050002;
        public static final int seekbar_progress=0x7f050003;
        public static final int seekbar_sec_progress=0x7f050004;
    }
    public static final class drawable {
        public static final int app_background=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int app_logo=0x7f020002;
        public static final int arrow_scroll_left=0x7f020003;
        public static final int arrow_scroll_right=0x7f020004;
        public static final int banner_bottom=0x7f020005;
        public static final int banner_logo=0x7f020006;
        public static final int banner_top=0x7f020007;
        public static final int button_play=0x7f020008;
        public static final int channel_slider=0x7f020009;
        public static final int close=0x7f02000a;
        public static final int facebook_icon=0x7f02000b;
        public static final int facebook_login=0x7f02000c;
        public static final int facebook_login_bg=0x7f02000d;
        public static final int facebook_logon_bg=0x7f02000e;
        public static final int foursquare=0x7f02000f;
        public static final int go=0x7f020010;
        public static final int go2=0x7f020011;
        public static final int go_button=0x7f020012;
        public static final int go_pressed=0x7f020013;
        public static final int icon=0x7f020014;
        public static final int image_not_found=0x7f020015;
        public static final int img_seekbar_bg=0x7f020016;
        public static final int img_seekbar_progress_blue=0x7f020017;
        public static final int language_de=0x7f020018;
        public static final int language_de_arrow=0x7f020019;
        public static final int language_en=0x7f02001a;
        public static final int language_en_arrow=0x7f02001b;
        public static final int language_hi=0x7f02001c;
        public static final int language_hi_arrow=0x7f02001d;
        public static final int learn_more_but=0x7f02001e;
        public static final int leftarrow_green=0x7f02001f;
        public static final int listview_arrow=0x7f020020;
        public static final int login_bg=0x7f020021;
        public static final int menu_selector=0x7f020022;
        public static final int no_image_available=0x7f020023;
        public static final int pause=0x7f020024;
        public static final int pause_button=0x7f020025;
        public static final int pause_pressed=0x7f020026;
        public static final int play=0x7f020027;
        public static final int play_button=0x7f020028;
        public static final int play_pressed=0x7f020029;
        public static final int player_channel_list=0x7f02002a;
        public static final int player_facebook=0x7f02002b;
        public static final int player_twitter=0x7f02002c;
        public static final int progress_background=0x7f02002d;
        public static final int progress_cyan=0x7f02002e;
        public static final int progress_drawable=0x7f02002f;
        public static final int progress_red=0x7f020030;
        public static final int rightarrow_green=0x7f020031;
        public static final int seek_thumb=0x7f020032;
        public static final int seekbar_background=0x7f020033;
        public static final int seekbar_bg=0x7f020034;
        public static final int seekbar_line=0x7f020035;
        public static final int seekbar_progress_bg=0x7f020036;
        public static final int seekbarcolors=0x7f020037;
        public static final int separator=0x7f020038;
        public static final int share_facebook=0x7f020039;
        public static final int share_foursquare=0x7f02003a;
        public static final int share_google=0x7f02003b;
        public static final int share_twitter=0x7f02003c;
        public static final int slider=0x7f02003d;
        public static final int social_sharing_bg=0x7f02003e;
        public static final int social_sharing_selector=0x7f02003f;
        public static final int splash_bg=0x7f020040;
        public static final int splash_logo=0x7f020041;
        public static final int stop=0x7f020042;
        public static final int stop_button=0x7f020043;
        public static final int stop_pressed=0x7f020044;
        public static final int styled_progress=0x7f020045;
        public static final int thumbler_small=0x7f020046;
        public static final int whitepatch=0x7f020047;
        public static final int semi_transparent=0x7f020048;
        public static final int white=0x7f020049;
    }
    public static final class id {
        public static final int arrowBtn=0x7f0a0042;
        public static final int bottomLayout=0x7f0a0020;
        public static final int bt_close=0x7f0a005f;
        public static final int buttonBack=0x7f0a003b;
        public static final int buttonFacebook=0x7f0a0038;
        public static final int buttonLearnMore=0x7f0a0039;
        public static final int buttonTwitter=0x7f0a0037;
        public static final int categories=0x7f0a0062;
        public static final int categoryText=0x7f0a001e;
        public static final int center_layout=0x7f0a004a;
        public static final int channelDescriptionLayout=0x7f0a0014;
        public static final int channelDescriptionText=0x7f0a0015;
        public static final int channelLinearLayout=0x7f0a0035;
        public static final int channelNameInsideLayout=0x7f0a000d;
        public static final int channelNameLayout=0x7f0a000c;
        public static final int channelNameText=0x7f0a000e;
        public static final int channel_description=0x7f0a0004;
        public static final int channel_image=0x7f0a0002;
        public static final int channel_name=0x7f0a0003;
        public static final int closeBut=0x7f0a001d;
        public static final int customLayout=0x7f0a001f;
        public static final int customToastLayout=0x7f0a002f;
        public static final int customToastText=0x7f0a0030;
        public static final int dialogNoBut=0x7f0a003f;
        public static final int dialogOkBut=0x7f0a0018;
        public static final int dialogRemindBut=0x7f0a004e;
        public static final int dialogYesBut=0x7f0a0040;
        public static final int download_txt=0x7f0a0049;
        public static final int facebookBtn=0x7f0a0012;
        public static final int foursquareBtn=0x7f0a0010;
        public static final int gallery=0x7f0a0047;
        public static final int googleBtn=0x7f0a000f;
        public static final int headerLayout=0x7f0a005a;
        public static final int home=0x7f0a0060;
        public static final int horizontalchannelLinearLayout=0x7f0a0034;
        public static final int inviteLayout=0x7f0a0055;
        public static final int inviteText=0x7f0a0054;
        public static final int langImage=0x7f0a005b;
        public static final int languageListview=0x7f0a0016;
        public static final int languageText=0x7f0a0046;
        public static final int layout1=0x7f0a0000;
        public static final int layout_root=0x7f0a0019;
        public static final int line=0x7f0a002c;
        public static final int line1=0x7f0a0022;
        public static final int line2=0x7f0a0024;
        public static final int line3=0x7f0a0028;
        public static final int linear=0x7f0a0005;
        public static final int list1=0x7f0a001a;
        public static final int listRowLinearLayout=0x7f0a0044;
        public static final int listview=0x7f0a0045;
        public static final int loadingText=0x7f0a003e;
        public static final int login_but=0x7f0a004c;
        public static final int menuCategoriesText=0x7f0a0021;
        public static final int menuHomeText=0x7f0a0027;
        public static final int menuSettingsText=0x7f0a0025;
        public static final int menuSocialText=0x7f0a0023;
        public static final int menuTopChannelsText=0x7f0a0029;
        public static final int messageText=0x7f0a002e;
        public static final int notificationChkBox=0x7f0a0043;
        public static final int parentLayout=0x7f0a0007;
        public static final int playBtn=0x7f0a000b;
        public static final int progress=0x7f0a002d;
        public static final int progressBar1=0x7f0a0001;
        public static final int progressLayout=0x7f0a002b;
        public static final int progressLayout1=0x7f0a001c;
        public static final int progressbar=0x7f0a003d;
        public static final int relativeLayout1=0x7f0a0031;
        public static final int rl_relativeLayout=0x7f0a005d;
        public static final int scrollLayout=0x7f0a0013;
        public static final int scrollLeftBtn=0x7f0a0033;
        public static final int scrollRightBtn=0x7f0a0036;
        public static final int separator=0x7f0a0026;
        public static final int separator1=0x7f0a002a;
        public static final int settingListRowText=0x7f0a0041;
        public static final int settingListview=0x7f0a0053;
        public static final int settings=0x7f0a0064;
        public static final int settingsLayout=0x7f0a0052;
        public static final int settingsText=0x7f0a0051;
        public static final int sharingListRowText=0x7f0a0059;
        public static final int sharingListview=0x7f0a0056;
        public static final int sharingText=0x7f0a0057;
        public static final int signin_txt=0x7f0a004b;
        public static final int skip_txt=0x7f0a004d;
        public static final int social=0x7f0a0063;
        public static final int socialListview=0x7f0a0058;
        public static final int statusText=0x7f0a0017;
        public static final int text=0x7f0a004f;
        public static final int text1=0x7f0a0050;
        public static final int titleText=0x7f0a001b;
        public static final int topChannels=0x7f0a0061;
        public static final int topLayout=0x7f0a0008;
        public static final int topLayout1=0x7f0a003c;
        public static final int topRowImageLinearLayout=0x7f0a0009;
        public static final int top_image=0x7f0a000a;
        public static final int twitterBtn=0x7f0a0011;
        public static final int videoView1=0x7f0a0032;
        public static final int viewflipper=0x7f0a0006;
        public static final int wb_webview=0x7f0a005e;
        public static final int webView=0x7f0a003a;
        public static final int webview=0x7f0a005c;
        public static final int welcome_txt=0x7f0a0048;
    }
    public static final class layout {
        public static final int all_channels_list_row=0x7f030000;
        public static final int carousal=0x7f030001;
        public static final int channel_detail_activity=0x7f030002;
        public static final int channel_status_inactive_dialog=0x7f030003;
        public static final int custom=0x7f030004;
        public static final int custom_alert_category=0x7f030005;
        public static final int custom_alert_category_list_item=0x7f030006;
        public static final int custom_menu=0x7f030007;
        public static final int custom_progress_dialog=0x7f030008;
        public static final int custom_progress_dialog_message=0x7f030009;
        public static final int custom_toast=0x7f03000a;
        public static final int custom_video_player_activity=0x7f03000b;
        public static final int custom_yes_no_dialog=0x7f03000c;
        public static final int facebook_friends_list_row=0x7f03000d;
        public static final int gallery_item=0x7f03000e;
        public static final int home_activity=0x7f03000f;
        public static final int language_list_row=0x7f030010;
        public static final int list_header_view=0x7f030011;
        public static final int login_activity=0x7f030012;
        public static final int rate_app_dialog=0x7f030013;
        public static final int row12=0x7f030014;
        public static final int settings_activity=0x7f030015;
        public static final int settings_list_row=0x7f030016;
        public static final int social_sharing_activity=0x7f030017;
        public static final int social_sharing_list_row=0x7f030018;
        public static final int splash_activity=0x7f030019;
        public static final int top_header=0x7f03001a;
        public static final int webview_activity=0x7f03001b;
        public static final int webviewdialog=0x7f03001c;
    }
    public static final class menu {
        public static final int valvofen_menu=0x7f090000;
    }
    public static final class string {
        public static final int Loading=0x7f060006;
        public static final int Please=0x7f060007;
        public static final int app_name=0x7f060001;
        public static final int areYouExit=0x7f06000a;
        public static final int areYouLogout=0x7f060009;
        public static final int channelInactive=0x7f060033;
        public static final int close=0x7f060008;
        public static final int download=0x7f060003;
        public static final int enableGPS=0x7f06002d;
        public static final int facebooklNotEnabled=0x7f060022;
        public static final int failTwitter=0x7f060036;
        public static final int failTwitterConnection=0x7f06001f;
        public static final int failTwitterPost=0x7f06001e;
        public static final int foursquareNotEnabled=0x7f060024;
        public static final int googleNotEnabled=0x7f060025;
        public static final int hello=0x7f060000;
        public static final int menu_Categories=0x7f060011;
        public static final int menu_Settings=0x7f060013;
        public static final int menu_Social=0x7f060012;
        public static final int menu_home=0x7f06000f;
        public static final int menu_topChannel=0x7f060010;
        public static final int network=0x7f06001a;
        public static final int no=0x7f06000e;
        public static final int noContacts=0x7f060020;
        public static final int notLogged=0x7f06000b;
        public static final int rateApp=0x7f06002e;
        public static final int rateCancel=0x7f060031;
        public static final int rateOk=0x7f060030;
        public static final int rateRemind=0x7f060032;
        public static final int reconnect=0x7f060035;
        public static final int signin=0x7f060004;
        public static final int skip=0x7f060005;
        public static final int smsDelivered=0x7f06002b;
        public static final int smsFailure=0x7f060027;
        public static final int smsNoService=0x7f060028;
        public static final int smsNotDelivered=0x7f06002c;
        public static final int smsNullPdu=0x7f060029;
        public static final int smsRadioOff=0x7f06002a;
        public static final int smsSent=0x7f060026;
        public static final int socialNotEnabled=0x7f060021;
        public static final int social_invite=0x7f060014;
        public static final int social_sharing=0x7f060015;
        public static final int social_sharing_facebook=0x7f060016;
        public static final int social_sharing_foursquare=0x7f060018;
        public static final int social_sharing_google=0x7f060019;
        public static final int social_sharing_twitter=0x7f060017;
        public static final int successFacebook=0x7f06001c;
        public static final int successFoursquare=0x7f06001b;
        public static final int successLogout=0x7f06000c;
        public static final int successTwitter=0x7f06001d;
        public static final int twitterNotEnabled=0x7f060023;
        public static final int twitterNotInstalled=0x7f06002f;
        public static final int videoError=0x7f060034;
        public static final int welcome=0x7f060002;
        public static final int yes=0x7f06000d;
    }
    public static final class style {
        public static final int FullHeightDialog=0x7f080001;
        public static final int app_theme=0x7f080000;
    }
    public static final class styleable {
        /** Attributes that can be used with a GalleryTheme.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #GalleryTheme_android_galleryItemBackground com.valvofen.yamgotv1:android_galleryItemBackground}</code></td><td></td></tr>
           </table>
           @see #GalleryTheme_android_galleryItemBackground
         */
        public static final int[] GalleryTheme = {
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #GalleryTheme} array.

          @attr name android:galleryItemBackground
        */
        public static final int GalleryTheme_android_galleryItemBackground = 0;
    };
}
