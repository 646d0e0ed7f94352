package cn.finalteam.galleryfinal;

/**
 * Stand-in for GalleryFinal's colours and icons (see GalleryFinal). The system camera and gallery
 * draw their own screens, so the values are not used.
 */
public class ThemeConfig {

    public static class Builder {

        public Builder setTitleBarBgColor(int color) {
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            return this;
        }

        public Builder setIconBack(int resId) {
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
