package com.smart.system.advertisement;

/**
 * Where an ad is shown: its width and height in dp (0 = fit), the draw ad's size and the id of
 * the request that asks for it.
 */
public class AdPosition {
    private int width;
    private int height;
    private float drawWidth;
    private float drawHeight;
    /**
     * The only field with a setter after build; size fields are fixed by the builder.
     */
    private String reqId;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDrawWidth() {
        return drawWidth;
    }

    public float getDrawHeight() {
        return drawHeight;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public static class Builder {
        /**
         * build returns this same instance, so later builder calls change a position already in
         * use.
         */
        private final AdPosition position = new AdPosition();

        public Builder setWidth(int width) {
            position.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            position.height = height;
            return this;
        }

        public Builder setDrawWidth(float drawWidth) {
            position.drawWidth = drawWidth;
            return this;
        }

        public Builder setDrawHeight(float drawHeight) {
            position.drawHeight = drawHeight;
            return this;
        }

        public AdPosition build() {
            return position;
        }
    }
}
