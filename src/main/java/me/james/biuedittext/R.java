package me.james.biuedittext;

public final class R {
    public static final class attr {
        public static final int biu_text_color = 0x7f0100f8;
        public static final int biu_text_start_size = 0x7f0100f9;
        public static final int biu_text_scale = 0x7f0100fa;
        public static final int biu_duration = 0x7f0100fb;
        public static final int biu_type = 0x7f0100fc;
    }
    public static final class dimen {
        public static final int biu_text_start_size = 0x7f0b0067;
    }
    public static final class color {
        public static final int white = 0x7f0f00ea;
    }
    public static final class id {
        public static final int flydown = 0x7f100048;
        public static final int flyup = 0x7f100049;
    }
    public static final class string {
        public static final int app_name = 0x7f090111;
    }
    public static final class styleable {
        public static final int[] BiuEditStyle = { 
    0x7f0100f8, 0x7f0100f9, 0x7f0100fa, 0x7f0100fb, 
    0x7f0100fc
    };
        public static final int BiuEditStyle_biu_duration = 3;
        public static final int BiuEditStyle_biu_text_color = 0;
        public static final int BiuEditStyle_biu_text_scale = 2;
        public static final int BiuEditStyle_biu_text_start_size = 1;
        public static final int BiuEditStyle_biu_type = 4;
    }
}
