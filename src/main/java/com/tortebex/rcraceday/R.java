package com.tortebex.rcraceday;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int btnCancelRegisterUserScoreloop=0x7f070003;
        public static final int btnRegisterUserScoreloop=0x7f070002;
        public static final int editText_prompt=0x7f070007;
        public static final int game_gl_surfaceview=0x7f070005;
        public static final int promptmessage=0x7f070006;
        public static final int textField=0x7f070004;
        public static final int txtScoreloopEmail=0x7f070001;
        public static final int txtScoreloopUsername=0x7f070000;
        public static final int vdvPlayer_VideoPlayerActivity=0x7f070008;
    }
    public static final class layout {
        public static final int customdialog=0x7f030000;
        public static final int game_demo=0x7f030001;
        public static final int promptdialog=0x7f030002;
        public static final int video_player_layout=0x7f030003;
    }
    public static final class raw {
        public static final int intro=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class xml {
        public static final int gree_platform_configuration=0x7f040000;
    }
}
