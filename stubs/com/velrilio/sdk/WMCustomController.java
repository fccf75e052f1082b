// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
// What the host lets the SDK and its networks read of the device; by default what the app may.
package com.velrilio.sdk;

import android.content.pm.PackageInfo;
import android.location.Location;

import com.velrilio.sdk.core.api.IWMCustomController;

import java.util.List;

public abstract class WMCustomController implements IWMCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseSensor() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public List<PackageInfo> getInstalledPackages() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }
}
