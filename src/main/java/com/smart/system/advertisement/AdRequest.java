/*
 * Carries one ad request's scene, slot config, position and load, show and interaction callbacks.
 * Builder gathers these values, and build copies each of them into a new AdRequest. After
 * building, the scene, config and interaction listener can no longer change. Position and the load
 * and show listeners can still be replaced through setters.
 */
package com.smart.system.advertisement;

import com.smart.system.advertisement.config.AdConfigData;

public class AdRequest {
    private String scene;
    private AdConfigData config;
    private JJAdManager.AdLoadListener loadListener;
    private JJAdManager.AdShowListener showListener;
    private JJAdManager.AdInteractionListener extraListener;
    private AdPosition position;

    public JJAdManager.AdShowListener getShowListener() {
        return showListener;
    }

    public AdPosition getPosition() {
        return position;
    }

    public JJAdManager.AdLoadListener getLoadListener() {
        return loadListener;
    }

    public JJAdManager.AdInteractionListener getExtraListener() {
        return extraListener;
    }

    public String getScene() {
        return scene;
    }

    public AdConfigData getConfig() {
        return config;
    }

    /**
     * Lets the caller move the request to another position after build.
     */
    public void setPosition(AdPosition adPosition) {
        this.position = adPosition;
    }

    public void setLoadListener(JJAdManager.AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setShowListener(JJAdManager.AdShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * The same Builder can call build repeatedly. Each call returns a separate request that shares
     * the same listener and config objects.
     */
    public static class Builder {
        private String scene;
        private AdConfigData config;
        private JJAdManager.AdLoadListener loadListener;
        private JJAdManager.AdShowListener showListener;
        private JJAdManager.AdInteractionListener extraListener;
        private AdPosition position;

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setConfig(AdConfigData config) {
            this.config = config;
            return this;
        }

        public Builder setLoadListener(JJAdManager.AdLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public Builder setPosition(AdPosition position) {
            this.position = position;
            return this;
        }

        public Builder setShowListener(JJAdManager.AdShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setExtraListener(JJAdManager.AdInteractionListener extraListener) {
            this.extraListener = extraListener;
            return this;
        }

        /**
         * Fields that were never set stay null, so callers must null-check listeners before use.
         */
        public AdRequest build() {
            AdRequest request = new AdRequest();
            request.scene = this.scene;
            request.config = this.config;
            request.loadListener = this.loadListener;
            request.position = this.position;
            request.showListener = this.showListener;
            request.extraListener = this.extraListener;
            return request;
        }
    }
}
