package com.example.swiplistview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int slideAnimationTime = 2130903788;
        public static final int slideLeftAction = 2130903789;
        public static final int slideMode = 2130903790;
        public static final int slideRightAction = 2130903791;
        
        private attr() {}
    }

    public static final class id {
        public static final int reveal = 2131231452;
        public static final int left = 2131231120;
        public static final int both = 2131230839;
        public static final int right = 2131231454;
        public static final int none = 2131231259;
        public static final int scroll = 2131231506;
        public static final int slide_id_front_view = 2131231549;
        public static final int slide_id_left_back_view = 2131231550;
        public static final int slide_id_right_back_view = 2131231551;

        private id() {}
    }

    public static final class styleable {
        public static final int SlideListView_slideAnimationTime = 0;
        public static final int SlideListView_slideLeftAction = 1;
        public static final int SlideListView_slideMode = 2;
        public static final int SlideListView_slideRightAction = 3;
        public static final int[] SlideListView = new int[]{attr.slideAnimationTime, attr.slideLeftAction, attr.slideMode, attr.slideRightAction};

        private styleable() {}
    }
}
