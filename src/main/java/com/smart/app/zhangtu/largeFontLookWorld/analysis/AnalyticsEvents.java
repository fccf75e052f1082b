/*
 * Static helpers, each of which builds a DataMap of event fields and sends it through
 * AnalysisAgent with the application instance. Many of the fields are device brand, manufacturer
 * and app channel. Most methods pass on values the caller has already decided; reportOaid and
 * reportMinorsModeDialog derive status fields, and reportUploadActive takes the event name from
 * the caller. syncMinorsMode instead triggers AnalysisReporter when minors mode is on. No state is
 * kept between calls.
 */
package com.smart.app.zhangtu.largeFontLookWorld.analysis;

import android.os.Build;
import android.text.TextUtils;

import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.uploadactive.ActiveResult;
import com.smart.app.zhangtu.largeFontLookWorld.util.AliveDaysProvider;
import com.smart.app.zhangtu.largeFontLookWorld.ui.ballwidget.BallBean;
import com.smart.system.commonlib.analysis.AnalysisAgent;
import com.smart.system.commonlib.analysis.AnalysisReporter;
import com.smart.system.commonlib.analysis.DataMap;
import com.smart.system.commonlib.util.oaid.OAIdUtils;

public class AnalyticsEvents {
    /**
     * Reduces the OAID to one status. All zeros gives 000; null or empty gives failure, split by
     * whether the device supports OAID; anything else gives ok. The zero check runs first, so an
     * all-zero value is never counted as ok. Only the status is sent, not the OAID itself.
     */
    public static void reportOaid(String oaid) {
        String status;
        if ("00000000-0000-0000-0000-000000000000".equals(oaid)) {
            status = "000";
        } else if (TextUtils.isEmpty(oaid)) {
            if (OAIdUtils.isSupported()) {
                status = "failure";
            } else {
                status = "failure_device_not_supported";
            }
        } else {
            status = "ok";
        }

        MyApplication application = MyApplication.getInstance();
        DataMap dataMap = DataMap.create();
        dataMap.putString("oaid", status);
        dataMap.putString("model", Build.MODEL);
        dataMap.putString("manufacturer", Build.MANUFACTURER);
        dataMap.putString("brand", Build.BRAND);
        dataMap.putInt("sdk_int", Build.VERSION.SDK_INT);
        AnalysisAgent.onEvent(application, "get_oaid", dataMap);
    }

    /**
     * frequency and duration are sent under the keys detailCount and detailTime.
     */
    public static void reportCustomActiveCond(int frequency, int duration) {
        MyApplication application = MyApplication.getInstance();
        DataMap dataMap = DataMap.create();
        dataMap.putInt("detailCount", frequency);
        dataMap.putInt("detailTime", duration);
        dataMap.putString("appChannel", MyApplication.getChannel());
        AnalysisAgent.onEvent(application, "meet_custom_active_cond", dataMap);
    }

    public static void reportMinorsModeBtnClick(String btnClick) {
        MyApplication application = MyApplication.getInstance();
        DataMap dataMap = DataMap.create();
        dataMap.putString("btnClick", btnClick);
        AnalysisAgent.onEvent(application, "minors_mode_btn_click", dataMap);
    }

    /**
     * dialogType 1, 2 and 3 map to to_set, I_got and not_prompt; null or any other value leaves
     * btnClick null. Alive days above 30 collapse into the bucket 30+, so 45 sends 30+ while 30
     * sends 30.
     */
    public static void reportMinorsModeDialog(String scene, Integer dialogType) {
        String btnClick = null;
        int aliveDays = AliveDaysProvider.getAliveDays();

        if (dialogType != null) {
            // This comparison unboxes the Integer, which is why the null check has to come first.
            if (dialogType == 2) {
                btnClick = "I_got";
            } else if (dialogType == 1) {
                btnClick = "to_set";
            } else if (dialogType == 3) {
                btnClick = "not_prompt";
            }
        }


        MyApplication application = MyApplication.getInstance();
        DataMap dataMap = DataMap.create();
        dataMap.putString("scene", scene);
        dataMap.putString("btnClick", btnClick);
        dataMap.putString("aliveDays", (aliveDays > 30) ? "30+" : String.valueOf(aliveDays));
        AnalysisAgent.onEvent(application, "minors_mode_dialog", dataMap);
    }

    public static void reportMinorsModeToggle(String action) {
        MyApplication application = MyApplication.getInstance();
        DataMap dataMap = DataMap.create();
        dataMap.putString("action", action);
        AnalysisAgent.onEvent(application, "minors_mode_toggle", dataMap);
    }

    /**
     * Does nothing when minors mode is off; otherwise it delegates to AnalysisReporter for the
     * application.
     */
    public static void syncMinorsMode() {
        MyApplication application  = MyApplication.getInstance();
        if (application.isMinorsModeEnabled()) {
            AnalysisReporter.report(MyApplication.getInstance());
        }
    }

    //激活打断原因
    public static void reportActiveBreakReason(String eventType, String breakReason, Integer diffDay) {
        // diffDay is optional: null leaves the key out, and any other value is sent as a decimal
        // string, e.g. 2 becomes 2.
        DataMap dataMap = DataMap.create();
        dataMap.putString("brand", Build.BRAND);
        dataMap.putString("manufacturer", Build.MANUFACTURER);
        dataMap.putString("appChannel", MyApplication.getChannel());
        dataMap.putString("breakReason", breakReason);
        dataMap.putString("eventType", eventType);
        if (diffDay != null) {
            dataMap.putString("diffDay", String.valueOf(diffDay));
        }
        AnalysisAgent.onEvent(MyApplication.getInstance(), "upload_active_break_reason", dataMap);
    }

    /**
     * eventType is the event name itself, so one method serves several upload events. result must
     * be non-null, and its error code and message are added only when an error object is present.
     */
    public static void reportUploadActive(String eventType, ActiveResult result, String reqDate) {
        DataMap dataMap = DataMap.create();
        dataMap.putString("brand", Build.BRAND);
        dataMap.putString("manufacturer", Build.MANUFACTURER);
        dataMap.putString("appChannel", MyApplication.getChannel());
        dataMap.putBoolean("success", result.success);
        dataMap.putString("reqDate", reqDate);

        if (result.error != null) {
            dataMap.putString("errorCode", result.error.code);
            dataMap.putString("errorMessage", result.error.message);
        }

        AnalysisAgent.onEvent(MyApplication.getInstance(), eventType, dataMap);
    }

    /**
     * Sends the same fields as reportUploadActive plus diffDay, always under the fixed
     * upload_custom_active_next_day event.
     */
    public static void reportUploadCustomActiveNextDay(String diffDay, ActiveResult result, String reqDate) {
        DataMap dataMap = DataMap.create();
        dataMap.putString("brand", Build.BRAND);
        dataMap.putString("manufacturer", Build.MANUFACTURER);
        dataMap.putString("appChannel", MyApplication.getChannel());
        dataMap.putBoolean("success", result.success);
        dataMap.putString("reqDate", reqDate);
        dataMap.putString("diffDay", diffDay);

        if (result.error != null) {
            dataMap.putString("errorCode", result.error.code);
            dataMap.putString("errorMessage", result.error.message);
        }

        AnalysisAgent.onEvent(MyApplication.getInstance(), "upload_custom_active_next_day", dataMap);
    }

    /**
     * Each Boolean is optional, and null leaves its key out. isMore is sent as status multiple or
     * single, and isOpenApp under the key isChecked.
     */
    public static void reportWidgetClick(BallBean ball, Boolean isDefault, String source, Boolean isMore, Boolean isOpenApp) {
        DataMap dataMap = DataMap.create();
        dataMap.putString("which", ball.getId());
        dataMap.putString("name", ball.getName());
        dataMap.putString("from", source);

        if (isDefault != null) {
            dataMap.putBoolean("isDefault", isDefault);
        }

        if (isMore != null) {
            String status = isMore ? "multiple" : "single";
            dataMap.putString("status", status);
        }

        if (isOpenApp != null) {
            dataMap.putBoolean("isChecked", isOpenApp);
        }

        AnalysisAgent.onEvent(MyApplication.getInstance(), "widget_click", dataMap);
    }

    /**
     * Sends the same three fields as the long-press report and differs only in event name;
     * isDefault is a primitive here, so it is always sent.
     */
    public static void reportWidgetHpExposure(BallBean ball, boolean isDefault) {
        MyApplication application = MyApplication.getInstance();
        DataMap dataMap = DataMap.create();
        dataMap.putString("which", ball.getId());
        dataMap.putString("name", ball.getName());
        dataMap.putBoolean("isDefault", isDefault);
        AnalysisAgent.onEvent(application, "widget_hp_exp", dataMap);
    }

    public static void reportWidgetHpLongPress(BallBean ball, boolean isDefault) {
        MyApplication application = MyApplication.getInstance();
        DataMap dataMap = DataMap.create();
        dataMap.putString("which", ball.getId());
        dataMap.putString("name", ball.getName());
        dataMap.putBoolean("isDefault", isDefault);
        AnalysisAgent.onEvent(application, "widget_hp_longpress", dataMap);
    }

    public static void reportWidgetSwitchClick(boolean isChecked) {
        MyApplication application = MyApplication.getInstance();
        DataMap dataMap = DataMap.create();
        dataMap.putBoolean("isChecked", isChecked);
        AnalysisAgent.onEvent(application, "widget_switch_click", dataMap);
    }
}
