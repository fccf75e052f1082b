package com.smart.system.commonlib.analysis;

/** The result code type that {@link com.smart.system.commonlib.network.ReqResult} hands on. */
public class CodeInfo extends AnalysisError {

    /**
     * Adds nothing to AnalysisError; the subclass only fixes the type.
     */
    public CodeInfo(int code, String name) {
        super(code, name);
    }
}
