package com.smart.system.commonlib.network;

import com.smart.system.commonlib.analysis.AnalysisError;
import com.smart.system.commonlib.analysis.CodeInfo;

/** A {@link ReqResult} whose errors reach the caller as {@link AnalysisError}. */
public abstract class JsonCallback<T> extends ReqResult<T> {

    @Override
    public final void onError(CodeInfo errorCode) {
        // Final, so subclasses handle errors only as AnalysisError; any other CodeInfo throws
        // ClassCastException here.
        onError((AnalysisError) errorCode);
    }

    public abstract void onError(AnalysisError error);
}
