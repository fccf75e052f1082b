package com.smart.system.infostream;

/** An info-stream view embedded in the host, told of the settings that change what it shows. */
public interface ISmartInfoWidget {

    void onPersonalRecommendStateChanged(boolean enable);

    void setSupportReadTxt(boolean support);
}
