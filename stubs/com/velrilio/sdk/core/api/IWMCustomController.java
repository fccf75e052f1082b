// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.core.api;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.List;

public interface IWMCustomController {
    boolean isCanUseLocation();

    boolean isCanUseOaid();

    boolean isCanUseAppList();

    boolean isCanUseWriteExternal();

    boolean isCanUseSensor();

    boolean isCanUseAndroidId();

    boolean isCanUsePermissionRecordAudio();

    Location getLocation();

    List<PackageInfo> getInstalledPackages();

    String getDevOaid();

    String getAndroidId();
}
