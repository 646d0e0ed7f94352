package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * Stand-in for GalleryFinal's global configuration (see GalleryFinal). The system camera and
 * gallery draw their own screens, so only the context is kept.
 */
public class CoreConfig {

    private final Context context;

    private CoreConfig(Builder builder) {
        context = builder.context;
    }

    Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        /**
         * The image loader and the theme are for the picker's own screens, which the system
         * pickers replace.
         */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
        }

        /**
         * Default options; not needed here, since the gallery is always opened with its own
         * config (openGalleryMuti).
         */
        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
