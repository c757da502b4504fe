// Stand-in for the ByteDance GroMore (msdk) SDK class com.bytedance.msdk.api.nativeAd.TTViewBinder: the ids of
// the views a self-rendered native ad fills (layout, title, description, call to action, logo, icon, main image,
// media view), collected by its Builder.
package com.bytedance.msdk.api.nativeAd;

public class TTViewBinder {

    public final int layoutId;
    public final int titleId;
    public final int decriptionTextId;
    public final int callToActionId;
    public final int logoLayoutId;
    public final int iconImageId;
    public final int mainImageId;
    public final int mediaViewId;

    private TTViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        decriptionTextId = builder.decriptionTextId;
        callToActionId = builder.callToActionId;
        logoLayoutId = builder.logoLayoutId;
        iconImageId = builder.iconImageId;
        mainImageId = builder.mainImageId;
        mediaViewId = builder.mediaViewId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int decriptionTextId;
        private int callToActionId;
        private int logoLayoutId;
        private int iconImageId;
        private int mainImageId;
        private int mediaViewId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public final Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public final Builder decriptionTextId(int id) {
            decriptionTextId = id;
            return this;
        }

        public final Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public final Builder logoLayoutId(int id) {
            logoLayoutId = id;
            return this;
        }

        public final Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public final Builder mainImageId(int id) {
            mainImageId = id;
            return this;
        }

        public final Builder mediaViewIdId(int id) {
            mediaViewId = id;
            return this;
        }

        public final TTViewBinder build() {
            return new TTViewBinder(this);
        }
    }
}
