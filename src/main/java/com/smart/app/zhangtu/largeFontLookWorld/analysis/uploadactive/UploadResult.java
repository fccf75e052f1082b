package com.smart.app.zhangtu.largeFontLookWorld.analysis.uploadactive;

/** What an IUploadBehavior upload gave. */
public class UploadResult {
}
