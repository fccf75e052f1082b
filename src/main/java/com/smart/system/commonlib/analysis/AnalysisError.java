package com.smart.system.commonlib.analysis;

/** A result code with its name, as reported with request and fetch results. */
public class AnalysisError {

    private final int code;
    private final String name;

    public AnalysisError(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Prints as code:name, for example 404:code_404 for an entry from AnalysisErrors.fromCode.
        return code + ":" + name;
    }
}
