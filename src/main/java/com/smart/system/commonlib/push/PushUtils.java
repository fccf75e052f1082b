/*
 * Turns a parsed push payload into an activity launch. Type 1 opens a detail page, type 2 opens
 * the message url, and any other type opens the url if one is present. If nothing could be
 * started, the app's launch activity is opened instead. `isCustomActionValid` uses the same type
 * branches, so a message that passes it has the field that `handleCustomAction` needs.
 */
package com.smart.system.commonlib.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.smart.system.commonlib.CommonUtils2;
import com.smart.system.commonlib.util.LogUtil;

public class PushUtils {

    /**
     * 处理自定义打开
     *
     * @param context
     * @param pushMessage
     */
    public static void handleCustomAction(Context context, PushMessage pushMessage) {
        boolean success = false;
        if (pushMessage != null) {
            int type = pushMessage.getType();
            // A type 1 or type 2 message never reaches the generic url branch below.
            if (type == 1) {
                success = openDetailPage(context, pushMessage);
            } else if (type == 2) {
                success = openCustomUri(context, pushMessage.getUrl(), pushMessage);
            }else if(!TextUtils.isEmpty(pushMessage.getUrl())){
                success = openCustomUri(context, pushMessage.getUrl(), pushMessage);
            }
        }
        LogUtil.logFormat("PushUtils", "handleCustomAction success[%b] %s", success, pushMessage);
        // This fallback also covers a null message and an unknown type without a url.
        if (!success) {
            //若打开失败则打开首页
            CommonUtils2.startLaunchActivity(context);
        }
    }

    /**
     * 打开自定义link
     *
     * @param context
     * @return
     */
    private static boolean openCustomUri(Context context, String url, @NonNull PushMessage pushMessage) {
        // The extras and package are set only when parsing gave an intent; the result is passed on
        // to `startActivitySafely` either way.
        Intent intent = CommonUtils2.parseIntent(url);
        if (intent != null) { //有效的打开方式
            // The source is added as the "from2" extra so the opened page can tell where it was
            // opened from.
            if (pushMessage.getFrom() != null) { //需要记录打开来源
                intent.putExtra("from2", pushMessage.getFrom());
            }

            //指定包名
            if (url.startsWith("smartapp://smartinfo/")) {
                // Links in the app's own scheme are bound to this package so no other app can take
                // them.
                intent.setPackage(context.getPackageName());
            }
        }
        boolean success = CommonUtils2.startActivitySafely(context, intent);
        return success;
    }

    /**
     * 打开详情页
     *
     * @param context
     * @return
     */
    public static boolean openDetailPage(Context context, @NonNull PushMessage pushMessage) {
        // Builds the detail link from the message url, or from the jump url when the message url
        // is empty. The position id comes from the current `PushConfig`.
        String url = pushMessage.getUrl();
        String jumpUrl = pushMessage.getJumpUrl();
        String posId = null;
        PushConfig pushConfig = PushHelper.getInstance().getPushConfig();
        if (pushConfig != null) {
            posId = pushConfig.getPosId();
        }
        if (!TextUtils.isEmpty(url)) {
            // Only the app's own detail links are templated: "__POS_ID__" and "__URL__" become the
            // position id and the encoded jump url, or empty strings when either is null.
            if (url.startsWith("smartapp://smartinfo/detail")) {
                String encodedUrl = CommonUtils2.encodeUrlComponent(jumpUrl);
                url = url.replace("__POS_ID__", posId != null ? posId : "")
                        .replace("__URL__", encodedUrl != null ? encodedUrl : "");
            }
        } else {
            // With both urls empty, `url` stays empty and the launch attempt is left to
            // `openCustomUri`.
            if (!TextUtils.isEmpty(jumpUrl)) {
                //构造本地URL
                url = String.format("smartapp://smartinfo/detail?pos_id=%s&url=%s", posId, CommonUtils2.encodeUrlComponent(jumpUrl));
            }
        }
        return openCustomUri(context, url, pushMessage);
    }

    /**
     * 自定义Action打开数据是否合法
     *
     * @param pushMessage
     * @return
     */
    public static boolean isCustomActionValid(PushMessage pushMessage) {
        // Type 1 needs a jump url or a url, and every other type needs a non-empty url. For
        // example, type 1 with only a jump url is valid, while type 2 with only a jump url is not.
        int type = pushMessage.getType();
        if (type == 1) {
            if (!TextUtils.isEmpty(pushMessage.getJumpUrl()) || !TextUtils.isEmpty(pushMessage.getUrl())) {
                return true;
            }
        } else if (type == 2) {
            if (!TextUtils.isEmpty(pushMessage.getUrl())) {
                return true;
            }
        }else if(!TextUtils.isEmpty(pushMessage.getUrl())){
            return true;
        }
        return false;
    }
}
