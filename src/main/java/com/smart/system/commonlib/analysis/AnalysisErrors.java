package com.smart.system.commonlib.analysis;

/** Maps a server or HTTP result code to its {@link InfoCode} entry. */
public class AnalysisErrors {

    public static final AnalysisError SUCCESS = InfoCode.SUCCESS;

    public static InfoCodeEntry fromCode(int code) {
        // Success keeps its shared entry. Any other code gets a fresh entry named after it, such
        // as code_500.
        if (code == InfoCode.SUCCESS.getCode()) {
            return InfoCode.SUCCESS;
        }
        return new InfoCodeEntry(code, "code_" + code);
    }
}
