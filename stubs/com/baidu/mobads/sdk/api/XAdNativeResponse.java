// Stand-in for Baidu's closed ad SDK (not served): the self-rendered ad its loads answer with.
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse extends NativeResponse {

    XAdNativeResponse(String slot, boolean portraitVideo, RequestParameters size) {
        super(slot, portraitVideo, size);
    }
}
