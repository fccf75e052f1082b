package com.smart.system.advertisement.common.network;

import android.content.Context;
import android.net.Uri;

import com.smart.system.advertisement.common.data.AppConstants;
import com.smart.system.advertisement.debug.EnvironmentConfig;
import com.smart.system.commonlib.network.HostSetting;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * Builds the SDK's server URLs: the domain (the test domain when the test folder exists), the
 * path and the encoded query.
 */
public final class MakeUrlHelper {

    public static String getDomainUrl() {
        // Checked on every call, so creating or removing the test folder switches the domain
        // without a restart.
        return HostSetting.resolve(EnvironmentConfig.testEnvironmentPathOnSDisExist()
                ? AppConstants.TEST_DOMAIN_URL : AppConstants.DOMAIN_URL);
    }

    public static String makeUrl(Context context, String path, List<NameValuePair> params) throws NetException {
        Uri.Builder builder = Uri.parse(getDomainUrl() + path).buildUpon();
        if (params != null) {
            for (NameValuePair pair : params) {
                // appendQueryParameter encodes each name and value, so a value containing & or =
                // stays a single parameter.
                builder.appendQueryParameter(pair.getName(), pair.getValue());
            }
        }
        return builder.build().toString();
    }
}
