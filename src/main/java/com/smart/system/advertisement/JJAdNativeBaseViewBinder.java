/*
 * Holds a native ad's layout resource id and the view ids inside it. Builder fills one instance
 * through chained setters, and build() hands that same instance out.
 */
package com.smart.system.advertisement;

/**
 * The host's layout for a self-rendered native ad and the ids of its parts.
 */
public class JJAdNativeBaseViewBinder {
    public int layoutId;
    public int titleId;
    public int decriptionTextId;
    public int mainImageId;
    public int mediaViewId;
    public int callToActionId;
    public int logoLayoutId;
    public int iconImageId;
    public int dislikeId;
    public int sourceId;
    public int groupImage1Id;
    public int groupImage2Id;
    public int groupImage3Id;
    public int appDevelopId;
    public int appVersionId;
    public int functionId;
    public int permissonId;
    public int privacyId;

    /**
     * Only seven of the ids have setters here; every other public field stays 0 unless it is
     * assigned on the built object.
     */
    public static class Builder {
        private final JJAdNativeBaseViewBinder binder = new JJAdNativeBaseViewBinder();

        public Builder(int layoutId) {
            binder.layoutId = layoutId;
        }

        /**
         * Sets mediaViewId; the doubled Id in the method name does not change the field it writes.
         */
        public Builder mediaViewIdId(int id) {
            binder.mediaViewId = id;
            return this;
        }

        /**
         * Writes the field spelled decriptionTextId, which is what readers of the binder must use.
         */
        public Builder descriptionTextId(int id) {
            binder.decriptionTextId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            binder.mainImageId = id;
            return this;
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder logoLayoutId(int id) {
            binder.logoLayoutId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            binder.iconImageId = id;
            return this;
        }

        /**
         * Returns the builder's single instance, not a copy, so a setter called after build()
         * still changes the binder already handed out.
         */
        public JJAdNativeBaseViewBinder build() {
            return binder;
        }
    }
}
