package cn.finalteam.galleryfinal;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GalleryFinal's picking options (see GalleryFinal): the pictures already selected
 * and the maximum count.
 */
public class FunctionConfig {

    private final List<String> selected;
    private final int mutiSelectMaxSize;

    private FunctionConfig(Builder builder) {
        selected = builder.selected;
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
    }

    List<String> getSelected() {
        return selected;
    }

    /**
     * 0 when no maximum was given.
     */
    int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    public static class Builder {
        private List<String> selected = new ArrayList<>();
        private int mutiSelectMaxSize;

        /**
         * The system gallery has no camera button of its own; no effect here.
         */
        public Builder setEnableCamera(boolean enableCamera) {
            return this;
        }

        /**
         * The system gallery has its own preview; no effect here.
         */
        public Builder setEnablePreview(boolean enablePreview) {
            return this;
        }

        /**
         * There is no rotate screen here; no effect.
         */
        public Builder setRotateReplaceSource(boolean rotateReplaceSource) {
            return this;
        }

        /**
         * A copy is kept, so later changes to the caller's list do not reach the picker.
         */
        public Builder setSelected(List<String> selected) {
            this.selected = new ArrayList<>(selected);
            return this;
        }

        public Builder setMutiSelectMaxSize(int mutiSelectMaxSize) {
            this.mutiSelectMaxSize = mutiSelectMaxSize;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
