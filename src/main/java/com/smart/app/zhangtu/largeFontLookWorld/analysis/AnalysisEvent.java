package com.smart.app.zhangtu.largeFontLookWorld.analysis;

/** An event that an IUploadBehavior uploads. */
public class AnalysisEvent {
}
