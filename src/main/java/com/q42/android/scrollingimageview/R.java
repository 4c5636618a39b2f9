package com.q42.android.scrollingimageview;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int initialState = 2130969052;
        public static final int randomness = 2130969298;
        public static final int sceneLength = 2130969313;
        public static final int speed = 2130969347;
        public static final int src = 2130969352;

        private attr() {
        }
    }

    public static final class id {

        public static final int started = 2131362333;
        public static final int stopped = 2131362339;

        private id() {
        }
    }

    public static final class styleable {

        public static final int[] ParallaxView = {2130969052, 2130969298, 2130969313, 2130969347, 2130969352};
        public static final int ParallaxView_initialState = 0;
        public static final int ParallaxView_randomness = 1;
        public static final int ParallaxView_sceneLength = 2;
        public static final int ParallaxView_speed = 3;
        public static final int ParallaxView_src = 4;

        private styleable() {
        }
    }
}
