package com.smart.system.infostream;

/** The host's listener for the info stream's video events. */
@InfoSdkApi
public interface OnVideoEventListener {
}
