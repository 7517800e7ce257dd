package imagine.decoration;

public final class R {
    public static final class anim {
        public static final int anim=0x7f040000;
        public static final int cycle=0x7f040001;
        public static final int push_left_in=0x7f040002;
        public static final int push_left_out=0x7f040003;
        public static final int push_right_in=0x7f040004;
        public static final int push_right_out=0x7f040005;
        public static final int shake_x=0x7f040006;
        public static final int shake_y=0x7f040007;
    }
    public static final class array {
        public static final int items1=0x7f050000;
    }
    public static final class attr {
        public static final int adBannerAnimation=0x7f010004;
        public static final int adInterval=0x7f010002;
        public static final int adMeasure=0x7f010003;
        public static final int adPosition=0x7f010001;
        public static final int debug=0x7f010000;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bgborder=0x7f020001;
        public static final int bottombg=0x7f020002;
        public static final int colors=0x7f020003;
        public static final int cover=0x7f020004;
        public static final int defaultimage=0x7f020005;
        public static final int designbookselect=0x7f020006;
        public static final int designbookunselect=0x7f020007;
        public static final int designshopselect=0x7f020008;
        public static final int designshopunselect=0x7f020009;
        public static final int designskillselect=0x7f02000a;
        public static final int designskillunselect=0x7f02000b;
        public static final int designthinkselect=0x7f02000c;
        public static final int designthinkunselect=0x7f02000d;
        public static final int detailtitle=0x7f02000e;
        public static final int dzh=0x7f02000f;
        public static final int folder=0x7f020010;
        public static final int hxd=0x7f020011;
        public static final int ic_action_search=0x7f020012;
        public static final int ic_launcher=0x7f020013;
        public static final int itembg=0x7f020014;
        public static final int itembgunselect=0x7f020015;
        public static final int jblineshape=0x7f020016;
        public static final int listbg=0x7f020017;
        public static final int listbgselect=0x7f020018;
        public static final int listitembg=0x7f020019;
        public static final int logo=0x7f02001a;
        public static final int maintitle=0x7f02001b;
        public static final int osgd=0x7f02001c;
        public static final int osxd=0x7f02001d;
        public static final int pull_to_refresh_header_background=0x7f02001e;
        public static final int selectlist=0x7f02001f;
        public static final int tabbg=0x7f020020;
        public static final int tabbgtop=0x7f020021;
        public static final int tabcaseselect=0x7f020022;
        public static final int tabcaseunselect=0x7f020023;
        public static final int tabphotoselect=0x7f020024;
        public static final int tabphotounselect=0x7f020025;
        public static final int transparent=0x7f020026;
        public static final int ty=0x7f020027;
        public static final int xdjy=0x7f020028;
        public static final int xgd=0x7f020029;
        public static final int xgd1=0x7f02002a;
        public static final int zsgd=0x7f02002b;
        public static final int zsxd=0x7f02002c;
    }
    public static final class id {
        public static final int Container=0x7f090016;
        public static final int DividerCase1=0x7f090004;
        public static final int DividerCase2=0x7f090005;
        public static final int ItemImage=0x7f09000b;
        public static final int ItemText=0x7f09000c;
        public static final int ItemTitle=0x7f090013;
        public static final int RelativeLayout01=0x7f090012;
        public static final int RssTypeId=0x7f09000e;
        public static final int UrlLink=0x7f09000d;
        public static final int about=0x7f090027;
        public static final int bt_load=0x7f090018;
        public static final int child=0x7f090000;
        public static final int copy=0x7f090024;
        public static final int cut=0x7f090023;
        public static final int description1=0x7f09001d;
        public static final int designCaseList=0x7f090008;
        public static final int designProcess=0x7f09000a;
        public static final int designUrl=0x7f090014;
        public static final int designcasepg=0x7f090019;
        public static final int edit_group=0x7f090022;
        public static final int exit=0x7f090028;
        public static final int gridview_photo=0x7f090009;
        public static final int gridview_photo1=0x7f090007;
        public static final int group=0x7f090011;
        public static final int gvBottomBar=0x7f090017;
        public static final int gvTopBar=0x7f090015;
        public static final int help_group=0x7f090026;
        public static final int layout_webview=0x7f090002;
        public static final int mGHView=0x7f090001;
        public static final int mGHView_1=0x7f090010;
        public static final int newFile=0x7f09001f;
        public static final int noncheckable_group=0x7f09001e;
        public static final int openFile=0x7f090020;
        public static final int past=0x7f090025;
        public static final int saveFile=0x7f090021;
        public static final int typeName=0x7f090003;
        public static final int typeName1=0x7f09001c;
        public static final int viewflipper=0x7f09000f;
        public static final int waterfall_container=0x7f09001b;
        public static final int waterfall_scroll=0x7f09001a;
        public static final int webview=0x7f090006;
    }
    public static final class layout {
        public static final int childs=0x7f030000;
        public static final int cover=0x7f030001;
        public static final int description=0x7f030002;
        public static final int designbook=0x7f030003;
        public static final int designcase=0x7f030004;
        public static final int designphoto=0x7f030005;
        public static final int designprocess=0x7f030006;
        public static final int designshop=0x7f030007;
        public static final int designskill=0x7f030008;
        public static final int designthink=0x7f030009;
        public static final int desktopitem=0x7f03000a;
        public static final int flipper=0x7f03000b;
        public static final int groups=0x7f03000c;
        public static final int listitems=0x7f03000d;
        public static final int main=0x7f03000e;
        public static final int moredata=0x7f03000f;
        public static final int process=0x7f030010;
        public static final int productdescription=0x7f030011;
        public static final int productlist=0x7f030012;
        public static final int productview=0x7f030013;
        public static final int temp=0x7f030014;
    }
    public static final class menu {
        public static final int blacklist=0x7f080000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int cancel=0x7f060007;
        public static final int connectionError=0x7f060004;
        public static final int ensure=0x7f060006;
        public static final int exit=0x7f060003;
        public static final int info=0x7f060001;
        public static final int openConnectionHint=0x7f060005;
        public static final int store=0x7f060002;
    }
    public static final class style {
        public static final int AppTheme=0x7f070007;
        public static final int NewTheme=0x7f070008;
        public static final int style1=0x7f070000;
        public static final int style2=0x7f070001;
        public static final int style_black_Title=0x7f070004;
        public static final int style_black_text=0x7f070002;
        public static final int style_black_text_large=0x7f070003;
        public static final int style_white_Title=0x7f070006;
        public static final int style_white_text=0x7f070005;
    }
    public static final class styleable {
        public static final int[] com_madhouse_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_madhouse_android_ads_AdView_adBannerAnimation=4;
        public static final int com_madhouse_android_ads_AdView_adInterval=2;
        public static final int com_madhouse_android_ads_AdView_adMeasure=3;
        public static final int com_madhouse_android_ads_AdView_adPosition=1;
        public static final int com_madhouse_android_ads_AdView_debug=0;
    }
}
