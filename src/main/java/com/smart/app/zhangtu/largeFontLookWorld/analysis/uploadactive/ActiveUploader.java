package com.smart.app.zhangtu.largeFontLookWorld.analysis.uploadactive;

import com.smart.app.zhangtu.largeFontLookWorld.analysis.UniqueId;

/** Sends the activation postbacks; each upload blocks, so call it off the main thread. */
public interface ActiveUploader {

    /** Whether a user who consented in the build with this versionCode counts as new here. */
    boolean shouldUpload(long newUserVerCode);

    /**
     * ActiveUploaderImpl never throws for network or JSON failures; they come back in the result's
     * error.
     */
    ActiveResult uploadSystemActive(UniqueId uniqueId);

    ActiveResult uploadCustomActive(UniqueId uniqueId);

    /**
     * diffDay goes into the body as given, with no range check.
     */
    ActiveResult uploadCustomActiveNextDay(int diffDay, UniqueId uniqueId);
}
