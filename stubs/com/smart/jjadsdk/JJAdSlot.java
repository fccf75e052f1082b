// Stand-in for the maker's own closed ad SDK (not served): what a load asks for.
package com.smart.jjadsdk;

public class JJAdSlot {
    final String mSlotSid;

    private JJAdSlot(String slotSid) {
        mSlotSid = slotSid;
    }

    public static class Builder {
        private String mSlotSid;

        public Builder setSlotSid(String slotSid) {
            mSlotSid = slotSid;
            return this;
        }

        public Builder setAdStyle(int style) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public JJAdSlot build() {
            return new JJAdSlot(mSlotSid);
        }
    }
}
