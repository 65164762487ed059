package com.mycompany.hideno;

public final class R {
    public static final class anim {
        public static final int fab_anim=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int colorlist=0x7f080000;
    }
    public static final class drawable {
        public static final int RadioButtonChecked=0x7f020000;
        public static final int RadioButtonSelector=0x7f020001;
        public static final int RadioButtonUnchecked=0x7f020002;
        public static final int ic_arrow_up_bold_circle_outline=0x7f020003;
        public static final int ic_block_helper=0x7f020004;
        public static final int ic_checkbox_multiple_blank_outline=0x7f020005;
        public static final int ic_checkbox_multiple_marked=0x7f020006;
        public static final int ic_checkbox_multiple_marked_outline=0x7f020007;
        public static final int ic_cog_box=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int ripple=0x7f02000a;
        public static final int ripple1=0x7f02000b;
    }
    public static final class id {
        public static final int btn_Revechoose=0x7f090011;
        public static final int btn_cancle=0x7f090012;
        public static final int btn_index=0x7f090001;
        public static final int btn_next=0x7f090003;
        public static final int btn_opreation=0x7f090014;
        public static final int btn_prev=0x7f090002;
        public static final int btn_search=0x7f090013;
        public static final int btn_zoomin=0x7f090004;
        public static final int btn_zoomout=0x7f090005;
        public static final int checkbox_operate_data=0x7f090017;
        public static final int dialogButton1=0x7f09000e;
        public static final int dialogButton2=0x7f09000f;
        public static final int dialogCheckBox1=0x7f090009;
        public static final int dialogCheckBox2=0x7f09000a;
        public static final int dialogCheckBox3=0x7f09000b;
        public static final int dialogCheckBox4=0x7f09000c;
        public static final int dialogCheckBox5=0x7f09000d;
        public static final int dialogImageView1=0x7f090007;
        public static final int dialogRelativeLayout1=0x7f090008;
        public static final int dialogTextView1=0x7f090006;
        public static final int fab=0x7f09002e;
        public static final int listActivity1RelativeLayout1=0x7f090010;
        public static final int listActivityLinearLayout3=0x7f090000;
        public static final int listActivityListView1=0x7f090016;
        public static final int listActivityScrollView1=0x7f090015;
        public static final int listitemdataLinearLayout1=0x7f09001a;
        public static final int listitemdataRadioButton0=0x7f09001f;
        public static final int listitemdataRadioButton1=0x7f09001e;
        public static final int listitemdataRadioButton2=0x7f09001d;
        public static final int mainCheckBox1=0x7f09002a;
        public static final int mainLinearLayout1=0x7f090020;
        public static final int mainLinearLayout2=0x7f090023;
        public static final int mainLinearLayout3=0x7f090026;
        public static final int mainLinearLayout4=0x7f090029;
        public static final int mainRelativeLayout1=0x7f09002d;
        public static final int mainSwitch1=0x7f090022;
        public static final int mainSwitch2=0x7f090025;
        public static final int mainSwitch3=0x7f090028;
        public static final int mainTextView1=0x7f090027;
        public static final int mainTextView2=0x7f090024;
        public static final int mainTextView20=0x7f09002c;
        public static final int mainTextView3=0x7f090021;
        public static final int mainTextView4=0x7f09002b;
        public static final int material_item_img=0x7f090018;
        public static final int text_desc=0x7f09001c;
        public static final int text_title=0x7f09001b;
        public static final int user_head_img=0x7f090019;
    }
    public static final class layout {
        public static final int bottomtoolbar=0x7f030000;
        public static final int dialog=0x7f030001;
        public static final int listActivity1=0x7f030002;
        public static final int list_item_data=0x7f030003;
        public static final int main=0x7f030004;
    }
    public static final class string {
        public static final int accessibility_service_description=0x7f080003;
        public static final int accessibility_service_label=0x7f080002;
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080001;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
        public static final int custom_radio_styles=0x7f070001;
    }
    public static final class xml {
        public static final int accessibility_service_config=0x7f050000;
    }
}
