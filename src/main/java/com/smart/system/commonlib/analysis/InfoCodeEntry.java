package com.smart.system.commonlib.analysis;

/** One entry of {@link InfoCode}. */
public class InfoCodeEntry extends CodeInfo {

    /**
     * A CodeInfo, so entries can go wherever ReqResult's codes go.
     */
    public InfoCodeEntry(int code, String name) {
        super(code, name);
    }
}
