package com.brivabex.ciowlkk;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int blue_background=0x7f050005;
        public static final int dark_blue=0x7f050003;
        public static final int darkwhile=0x7f050006;
        public static final int lightwhile=0x7f050007;
        public static final int mediacontroller_bg=0x7f050002;
        public static final int mediacontroller_bg_pressed=0x7f050001;
        public static final int more=0x7f050008;
        public static final int moreselect=0x7f050009;
        public static final int orange=0x7f050004;
        public static final int transparent=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int back=0x7f020001;
        public static final int back1=0x7f020002;
        public static final int bdll_01=0x7f020003;
        public static final int bg=0x7f020004;
        public static final int bg_list_item=0x7f020005;
        public static final int browse=0x7f020006;
        public static final int clan=0x7f020007;
        public static final int daix=0x7f020008;
        public static final int fank=0x7f020009;
        public static final int fm=0x7f02000a;
        public static final int grayline=0x7f02000b;
        public static final int head=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int jl=0x7f02000e;
        public static final int jl_o=0x7f02000f;
        public static final int mediacontroller_button=0x7f020010;
        public static final int mediacontroller_pause=0x7f020011;
        public static final int mediacontroller_play=0x7f020012;
        public static final int myprogress=0x7f020013;
        public static final int s01=0x7f020014;
        public static final int s02=0x7f020015;
        public static final int scrubber_control_disabled_holo=0x7f020016;
        public static final int scrubber_control_focused_holo=0x7f020017;
        public static final int scrubber_control_normal_holo=0x7f020018;
        public static final int scrubber_control_pressed_holo=0x7f020019;
        public static final int scrubber_control_selector_holo=0x7f02001a;
        public static final int scrubber_primary_holo=0x7f02001b;
        public static final int scrubber_progress_horizontal_holo_dark=0x7f02001c;
        public static final int scrubber_secondary_holo=0x7f02001d;
        public static final int scrubber_track_holo_dark=0x7f02001e;
        public static final int select=0x7f02001f;
        public static final int selected=0x7f020020;
        public static final int sp=0x7f020021;
        public static final int sp_o=0x7f020022;
        public static final int splash=0x7f020023;
        public static final int sx_o=0x7f020024;
        public static final int title=0x7f020025;
        public static final int xuanz=0x7f020026;
        public static final int yinp=0x7f020027;
        public static final int yp=0x7f020028;
        public static final int yp_o=0x7f020029;
    }
    public static final class id {
        public static final int about=0x7f0a001b;
        public static final int action_settings=0x7f0a0037;
        public static final int cancle=0x7f0a0035;
        public static final int content=0x7f0a0007;
        public static final int delete=0x7f0a0036;
        public static final int file_browse=0x7f0a0018;
        public static final int id_menu=0x7f0a0006;
        public static final int imageView1=0x7f0a002b;
        public static final int image_back=0x7f0a0000;
        public static final int image_haibao=0x7f0a002c;
        public static final int image_select=0x7f0a0029;
        public static final int image_yp=0x7f0a0002;
        public static final int iv_menu=0x7f0a0026;
        public static final int iv_music=0x7f0a0012;
        public static final int iv_playrecord=0x7f0a0015;
        public static final int iv_refresh=0x7f0a0027;
        public static final int iv_video=0x7f0a000f;
        public static final int layout_bottom=0x7f0a0022;
        public static final int layout_uplevel=0x7f0a0001;
        public static final int listview=0x7f0a0005;
        public static final int ll_bottom=0x7f0a0008;
        public static final int ll_music=0x7f0a0011;
        public static final int ll_playrecord=0x7f0a0014;
        public static final int ll_tabs=0x7f0a000d;
        public static final int ll_video=0x7f0a000e;
        public static final int ll_yellowline=0x7f0a0009;
        public static final int lv_music=0x7f0a0021;
        public static final int lv_playrecord=0x7f0a0025;
        public static final int lv_video=0x7f0a0028;
        public static final int mediacontroller_file_name=0x7f0a0031;
        public static final int mediacontroller_play_pause=0x7f0a002d;
        public static final int mediacontroller_seekbar=0x7f0a0030;
        public static final int mediacontroller_time_current=0x7f0a002e;
        public static final int mediacontroller_time_total=0x7f0a002f;
        public static final int progress=0x7f0a0033;
        public static final int relativeLayout1=0x7f0a002a;
        public static final int rl_top=0x7f0a001f;
        public static final int surface_view=0x7f0a001c;
        public static final int tv_edit=0x7f0a0020;
        public static final int tv_line1=0x7f0a000a;
        public static final int tv_line2=0x7f0a000b;
        public static final int tv_line3=0x7f0a000c;
        public static final int tv_menuline1=0x7f0a0019;
        public static final int tv_menuline2=0x7f0a001a;
        public static final int tv_music=0x7f0a0013;
        public static final int tv_playrecord=0x7f0a0016;
        public static final int tv_title=0x7f0a0017;
        public static final int tv_video=0x7f0a0010;
        public static final int txt_all=0x7f0a0023;
        public static final int txt_content=0x7f0a0034;
        public static final int txt_delete=0x7f0a0024;
        public static final int txt_desc=0x7f0a001e;
        public static final int txt_subtitle=0x7f0a0032;
        public static final int txt_title=0x7f0a001d;
        public static final int txt_topdesc=0x7f0a0004;
        public static final int txt_toptitle=0x7f0a0003;
    }
    public static final class layout {
        public static final int activity_document=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_menu=0x7f030002;
        public static final int activity_splash=0x7f030003;
        public static final int activity_videoview=0x7f030004;
        public static final int document_list_item=0x7f030005;
        public static final int fragment_music=0x7f030006;
        public static final int fragment_playrecord=0x7f030007;
        public static final int fragment_video=0x7f030008;
        public static final int localmusic_list_item=0x7f030009;
        public static final int localvideo_list_item=0x7f03000a;
        public static final int mediacontroller=0x7f03000b;
        public static final int playrecore_list_item=0x7f03000c;
        public static final int warn=0x7f03000d;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class raw {
        public static final int libarm=0x7f040000;
    }
    public static final class string {
        public static final int VideoView_error_button=0x7f06000b;
        public static final int VideoView_error_text_invalid_progressive_playback=0x7f060009;
        public static final int VideoView_error_text_unknown=0x7f06000a;
        public static final int VideoView_error_title=0x7f060008;
        public static final int action_settings=0x7f06000e;
        public static final int app_name=0x7f06000d;
        public static final int hello_world=0x7f06000f;
        public static final int mediacontroller_play_pause=0x7f06000c;
        public static final int permission_group_tools_description=0x7f060003;
        public static final int permission_group_tools_label=0x7f060002;
        public static final int permission_receive_messages_description=0x7f060005;
        public static final int permission_receive_messages_label=0x7f060004;
        public static final int permission_write_providers_description=0x7f060007;
        public static final int permission_write_providers_label=0x7f060006;
        public static final int vitamio_init_decoders=0x7f060001;
        public static final int vitamio_library_app_name=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070002;
        public static final int AppTheme=0x7f070003;
        public static final int MediaController_SeekBar=0x7f070000;
        public static final int MediaController_Text=0x7f070001;
        public static final int NoTitle=0x7f070005;
        public static final int myprogress=0x7f070004;
    }
}
