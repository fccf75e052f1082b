// Stand-in for Baidu's closed ad SDK (not served): how its download dialog looks (no dialog here).
package com.baidu.mobads.sdk.api;

public class BDDialogParams {

    public static class Builder {
        public Builder setDlDialogType(int type) {
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams();
        }
    }
}
