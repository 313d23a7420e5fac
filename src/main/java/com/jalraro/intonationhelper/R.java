package com.jalraro.intonationhelper;

public final class R {
    public static final class array {
        public static final int chordArray=0x7f060000;
        public static final int noteArray=0x7f060002;
        public static final int octaveArray=0x7f060001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int chordSpinner=0x7f090001;
        public static final int menu_settings=0x7f090023;
        public static final int mikeButton=0x7f09001e;
        public static final int noteSpinner=0x7f090005;
        public static final int octaveSpinner=0x7f090003;
        public static final int ratioView=0x7f090022;
        public static final int tableLayout1=0x7f090006;
        public static final int tableRow0=0x7f090007;
        public static final int tableRow1=0x7f09000b;
        public static final int tableRow2=0x7f09000f;
        public static final int tableRow3=0x7f090013;
        public static final int tableRow4=0x7f090017;
        public static final int textView1=0x7f090002;
        public static final int textView10=0x7f09001b;
        public static final int textView17=0x7f09001d;
        public static final int textView2=0x7f090000;
        public static final int textView3=0x7f090014;
        public static final int textView36=0x7f09000e;
        public static final int textView37=0x7f090012;
        public static final int textView38=0x7f090016;
        public static final int textView39=0x7f09001a;
        public static final int textView4=0x7f090018;
        public static final int textView5=0x7f090010;
        public static final int textView6=0x7f09000c;
        public static final int textView61=0x7f090008;
        public static final int textView62=0x7f090009;
        public static final int textView63=0x7f09000a;
        public static final int textView7=0x7f090004;
        public static final int textView8=0x7f09001f;
        public static final int textView9=0x7f090021;
        public static final int thresholdSlider=0x7f090020;
        public static final int toggleButton1=0x7f090019;
        public static final int toggleButton2=0x7f090015;
        public static final int toggleButton3=0x7f090011;
        public static final int toggleButton4=0x7f09000d;
        public static final int volumeSlider=0x7f09001c;
    }
    public static final class layout {
        public static final int activity_intonation_main=0x7f030000;
    }
    public static final class menu {
        public static final int activity_intonation_main=0x7f080000;
    }
    public static final class raw {
        public static final int intonationhelper=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int button1Label=0x7f050003;
        public static final int button2Label=0x7f050004;
        public static final int button3Label=0x7f050005;
        public static final int button4Label=0x7f050006;
        public static final int freqRatio=0x7f05000b;
        public static final int inputLevel=0x7f05000a;
        public static final int intervalLabel=0x7f05000c;
        public static final int menu_settings=0x7f050002;
        public static final int microphone=0x7f050009;
        public static final int note=0x7f05000f;
        public static final int octave=0x7f050007;
        public static final int playLabel=0x7f05000d;
        public static final int ratioLabel=0x7f05000e;
        public static final int selectChord=0x7f050001;
        public static final int volume=0x7f050008;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
