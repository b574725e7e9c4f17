package me.dm7.barcodescanner.zbar;

public final class R {
    public static final class color {
        public static final int viewfinder_border = 2131558494;
        public static final int viewfinder_laser = 2131558495;
        public static final int viewfinder_mask = 2131558496;
    }
    public static final class id {
        public static final int camera_preview = 2131624199;
        public static final int view_finder_view = 2131624200;
    }
    public static final class integer {
        public static final int viewfinder_border_length = 2131361792;
        public static final int viewfinder_border_width = 2131361793;
    }
    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2130968632;
    }
}
