/*
 * Wraps the process's Instrumentation so that activity launches, activity creation and new-intent
 * delivery pass through logging before the original object handles them. hook fetches the current
 * ActivityThread by reflection, keeps its Instrumentation in a static field and installs a
 * CustomInstrumentation around it. Each launch override logs the intent's target fields. When
 * StatcTraceUtils gives a non-empty stack trace, the override labels the intent with
 * getQuickAppString and reports an app_start_activity event before forwarding to the base by
 * reflection. Static helpers look for quick-app schemes in an intent's scheme, host or decoded
 * query. Launches made before hook runs are not seen.
 */
package com.smart.system.advertisement.ActivityJump;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;

public class ActivityJumpHook {
    private static final String TAG ="ActivityJumpHook";
    /**
     * Holds the Instrumentation that was in place when hook ran, and the same object becomes the
     * wrapper's base. A second hook call would read the wrapper itself from the field and wrap it
     * again.
     */
    private static Instrumentation mOriginalInstrumentation;
    /**
     * The context argument is not read. Exceptions from the reflection are caught and logged, so a
     * failed hook leaves launches going to the original Instrumentation.
     */
    public static void hook(Context context) {
        // Below API 28 (P) it returns at once, so on those devices no launch is logged or
        // reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> activityThreadClz = Class.forName("android.app.ActivityThread");
            Method currentActivityTreadMethod = activityThreadClz.getDeclaredMethod("currentActivityThread");
            currentActivityTreadMethod.setAccessible(true);
            // currentActivityThread is static, so invoke takes a null receiver and yields the
            // process's ActivityThread.
            Object activityThread = currentActivityTreadMethod.invoke(null);
            Field instrumentationField = ReflectUtil.getDeclaredField(activityThreadClz, "mInstrumentation");
            // The original must be read before the field is replaced, because the wrapper forwards
            // every call to it.
            mOriginalInstrumentation = (Instrumentation) instrumentationField.get(activityThread);
            // From here on, calls that the framework makes through the thread's mInstrumentation
            // land in CustomInstrumentation.
            ReflectUtil.setFieldValue(activityThread, "mInstrumentation", new CustomInstrumentation(mOriginalInstrumentation));
        } catch (Exception e) {
            // A missing class, method or field, or a refused access, is only logged, and the app
            // keeps running with its original Instrumentation.
            DebugLogUtil.e(TAG,"Hook失败", e);
        }
    }
    /**
     * Extends Instrumentation so it can stand in the ActivityThread field. Overridden public
     * methods, and methods whose signatures match hidden ones, intercept calls, log them, then
     * hand off to mBase.
     */
    static class CustomInstrumentation extends Instrumentation {

        /**
         * What a launch that the base refused throws: the target's own exception as it is, anything
         * else wrapped in a RuntimeException.
         */
        private static RuntimeException launchFailure(InvocationTargetException e) {
            DebugLogUtil.e(TAG,"执行原始startActivity失败", e);
            Throwable cause = e.getCause();
            // An Error from the target is thrown here rather than returned, so it reaches the
            // caller unwrapped. The return type can only carry a RuntimeException.
            if (cause instanceof Error) throw (Error) cause;
            // Example: an ActivityNotFoundException, which is a RuntimeException, is returned as
            // is. A checked exception becomes a new RuntimeException with it as the cause.
            return cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }

        /**
         * Every forwarded call goes to this object. It is set once in the constructor and never
         * replaced.
         */
        private final Instrumentation mBase;
        public CustomInstrumentation(Instrumentation base) {
            mBase = base;
        }
        private  static boolean containsQuickAppScheme(String str) {
            if (TextUtils.isEmpty(str)) return false;

            return str.contains("hap://") || str.contains("hnquickapp://") || str.contains("hwfastapp://");
        }

        public static String getQuickAppString(Context activity, Intent intent) {
            // getScheme comes from the data URI, so with no data there is no scheme or host to
            // classify.
            if (intent == null || intent.getData() == null)
                return "unkonwn";
            String scheme = intent.getScheme();

            Uri uri = intent.getData();

            // These are prefix tests, so a scheme such as "hapx" also counts as a quick-app
            // scheme.
            if (!TextUtils.isEmpty(scheme)
                    && (scheme.startsWith("hap") || scheme.startsWith("hnquickapp") || scheme.startsWith("hwfastapp"))) {

                if (uri != null) {
                    String packageName = uri.getHost();
                    if (!TextUtils.isEmpty(packageName)) {
                        // The host carries the target package: scheme "hnquickapp" with host
                        // "com.a" gives "hnquickapp/com.a". Without a host, only the scheme is
                        // returned.
                        return scheme + "/" + packageName;
                    } else return scheme;
                } else {
                    return scheme;
                }
            } else if (uri != null) {
                String packageName = uri.getHost();
                // Matches only schemes starting with http or intent whose host begins with
                // "hapjs.org". The label always uses the literal "hapjs.org", not the full host.
                if ((!TextUtils.isEmpty(scheme) && (scheme.startsWith("http") || scheme.startsWith("intent")))
                        && !TextUtils.isEmpty(packageName) && packageName.startsWith("hapjs.org")) {
                    return scheme + "/" + "hapjs.org";
                } else {
                    String query = uri.getQuery();

                    // The nested quick-app link is looked for only under hiapp or higame schemes
                    // whose raw query contains "params=".
                    if (!TextUtils.isEmpty(scheme) && (scheme.startsWith("hiapp")
                            || scheme.startsWith("hiapp") || scheme.startsWith("higame"))
                            && !TextUtils.isEmpty(query) && query.contains("params=")) {
                        try {
                            query = URLDecoder.decode(query, "UTF-8");

                            String s = quickAppScheme(query);
                            if (!TextUtils.isEmpty(s)) {
                                return scheme + "?param" + s;
                            } else {
                                return "unkonwn";
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            return "unkonwn";
                        }

                    }
                    return "unkonwn";
                }
            } else {
                return "unkonwn";
            }
        }
        /**
         * True when the host app's package name, taken from JJAdManager, appears in the target
         * class, scheme, full data string, host, path or decoded query. These are checked in that
         * order, and the first hit returns. An absent component or scheme becomes "" so that those
         * checks can run.
         */
        private static boolean isCurrentAppStartActivity(Context context,Intent intent){
            if(intent==null){
                return false;
            }
            // Never set to true, so it is returned only when no check matched.
            boolean isCurrentApp=false;
            try{
                //目标启动的activity
                String intenttarget=intent.getComponent()!=null?intent.getComponent().getClassName():"";
                // Example: class "com.host.app.MainActivity" contains package "com.host.app", so
                // an explicit launch into the host app returns true here.
                if(isCurrentAppInfo(intenttarget)){
                    return true;
                }
                //scheme
                String intentscheme=intent.getScheme()!=null?intent.getScheme():"";
                if(isCurrentAppInfo(intentscheme)){
                    return true;
                }
                //Uri相关
                Uri uri = intent.getData();
                if(uri!=null){
                    //data
                    String uriStr = uri.toString();
                    if(isCurrentAppInfo(uriStr)){
                        return true;
                    }
                    //uri的host
                    String host = uri.getHost();
                    //uri的path
                    String path = uri.getPath();


                    // getHost and getPath can be null, and contains on null throws. The catch
                    // below then ends the search with false and skips the later checks.
                    if(isCurrentAppInfo(host)){
                        return true;
                    }
                    if(isCurrentAppInfo(path)) {
                        return true;
                    }
                    //url相关
                    String query= uri.getQuery();
                    // A null query makes decode throw as well, so a data URI without a query ends
                    // in the catch with false unless an earlier check matched.
                    query=URLDecoder.decode(query, "UTF-8");
                    if(isCurrentAppInfo(query)){
                        return true;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Reached only after every check failed or an exception was caught.
            return isCurrentApp;

        }
        public static boolean isQuickApp(Context activity, Intent intent) {
            if (intent == null || intent.getData() == null)
                return false;
            String scheme = intent.getScheme();
            Uri uri = intent.getData();

            if (!TextUtils.isEmpty(scheme)
                    && (scheme.startsWith("hap") || scheme.startsWith("hnquickapp") || scheme.startsWith("hwfastapp")))
                return true;
            else if (uri != null) {
                String host = uri.getHost();
                if ((!TextUtils.isEmpty(scheme) && (scheme.startsWith("http") || scheme.startsWith("intent")))
                        && !TextUtils.isEmpty(host) && host.startsWith("hapjs.org")) {
                    return true;
                } else {
                    String query = uri.getQuery();
                    if (!TextUtils.isEmpty(scheme) && (scheme.startsWith("hiapp")
                            || scheme.startsWith("hiapp") || scheme.startsWith("higame"))
                            && !TextUtils.isEmpty(query) && query.contains("params=")) {

                        try {
                            query = java.net.URLDecoder.decode(query, "UTF-8");
                            if (containsQuickAppScheme(query)) return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        return false;
                    }
                    return false;
                }
            } else return false;
        }

        private static String quickAppScheme(String str) {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            if (str.contains("hap://")) return "hap://";
            if (str.contains("hnquickapp://")) return "hnquickapp://";
            if (str.contains("hwfastapp://")) return "hwfastapp://";
            return "";
        }
        /**
         * Only logs, and no statistic is reported for new-intent delivery. The base is called even
         * for a null intent, so delivery itself is unchanged.
         */
        @Override
        public void callActivityOnNewIntent(Activity activity, Intent intent) {
            if(intent!=null){
                //包名
                String intentpackagename=intent.getComponent()!=null ? intent.getComponent().getPackageName() : "";
                //ACTION
                String action=intent.getAction();
                //目标Uri
                String targeturi=intent.getData() != null ? intent.getData().toString() : "";
                //targetScheme
                String targetScheme = intent.getScheme() != null ? intent.getScheme() : "";
                //classname
                String targetClasName=intent.getComponent() != null ? intent.getComponent().getClassName() : "";
                //uri的host
                String targetHost="";
                //uri的path
                String targetPath="";
                Uri uri = intent.getData();
                if(uri!=null){
                    //uri的host
                    targetHost = uri.getHost();
                    //uri的path
                    targetPath = uri.getPath();

                }
                DebugLogUtil.d(TAG, String.format("[callActivityOnNewIntent " +
                                "目标包名=%s, Action=%s, URL=%s  " +
                                ",targetScheme=%s " +
                                ", classname =%s  ,host = %s ,  path = %s",
                        intentpackagename, action, targeturi,
                        targetScheme,
                        targetClasName,
                        targetHost,
                        targetPath));
            }

            // Forwarding after the logging keeps the framework's normal new-intent handling in
            // place.
            mBase.callActivityOnNewIntent(activity,intent);
        }

        /**
         * Handles a batch launch. Each non-null intent is logged and may be reported on its own,
         * then the whole array goes to the base in one call. A null array or a null element skips
         * only the logging.
         */
        @Override
        public void execStartActivities(Context who, IBinder contextThread, IBinder token, Activity target, android.content.Intent[] intents, android.os.Bundle options) {
            DebugLogUtil.d(TAG,"execStartActivities");
            if(intents!=null){
                for(Intent intent:intents){
                    if(intent!=null){


                        String intentpackagename = intent.getComponent()!=null ? intent.getComponent().getPackageName() : "";
                        String action = intent.getAction();
                        String targetUri = intent.getData() != null ? intent.getData().toString() : "";
                        {
                            String targetScheme = intent.getScheme() != null ? intent.getScheme() : "";
                            String targetClasName = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
                            String targetHost = "";
                            String targetPath = "";
                            Uri uri = intent.getData();
                            if (uri != null) {
                                //uri的host
                                targetHost = uri.getHost();
                                //uri的path
                                targetPath = uri.getPath();
                            }

                            DebugLogUtil.d(TAG, String.format("[" +
                                            " 目标包名=%s, Action=%s, URL=%s  " +
                                            ",targetScheme=%s " +
                                            ", classname =%s  ,host = %s ,  path = %s",
                                    intentpackagename, action, targetUri,
                                targetScheme,
                                targetClasName,
                                targetHost,
                                targetPath));
                            // A report is made only when this returns a non-empty string. With an
                            // empty one, the launch is logged but not counted.
                            String stackTraceString = StatcTraceUtils.getStackTraceString();

                            if (!TextUtils.isEmpty(stackTraceString)){
                                String quickAppStr=getQuickAppString(who, intent);

                                // Fallback source for the report, most specific first: data URI,
                                // then component class name, then package name, then "unknown".
                                // Example: no data and component com.a/com.a.Main gives
                                // "com.a.Main".
                                String sourceObj = "";
                                if (TextUtils.isEmpty(targetUri)) {
                                    if(TextUtils.isEmpty(targetClasName)){
                                     if(TextUtils.isEmpty(intentpackagename)){
                                         sourceObj="unknown";
                                     }
                                     else sourceObj=intentpackagename;
                                    } else sourceObj = targetClasName;
                                } else {
                                    sourceObj = targetUri;
                                }

                                // With no quick-app match, the source is sent and the label is
                                // "unkonwn". With a match, the source is empty and the label
                                // carries the scheme.
                                AdStatictisEvent.app_start_activity(who.getApplicationContext(),
                                        TextUtils.isEmpty(quickAppStr) || "unkonwn".equals(quickAppStr) ? sourceObj : "",
                                        stackTraceString,
                                        quickAppStr);
                                DebugLogUtil.d(TAG,"stackTraceString   "+stackTraceString);
                            }

                        }
                    }

                }
            }
            try {
                // The method is looked up on Instrumentation itself, where this overload is
                // declared. Method.invoke still dispatches to mBase's own override if its class
                // has one.
                Method execMethod =ReflectUtil.getDeclaredMethod(Instrumentation.class,"execStartActivities", Context.class, IBinder.class, IBinder.class, Activity.class, Intent[].class, Bundle.class);
                execMethod.invoke(mBase, who, contextThread, token, target, intents, options);
            } catch (InvocationTargetException e) {
                // An exception thrown by the base's launch is rethrown, so callers see the same
                // failure they would see without the hook.
                throw launchFailure(e);
            } catch (Exception e) {
                // Lookup or access failures are only logged. The activities are then not started,
                // and the method returns normally.
                DebugLogUtil.e(TAG,"执行原始startActivity失败", e);
            }

        }

        /**
         * Public launch overload. It has the same logging and reporting as the others, plus an
         * error-level log of the formatted trace from StatcTraceUtils.
         */
        @Override
        public ActivityResult execStartActivity(Context context, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options) {
            DebugLogUtil.d(TAG,"execStartActivity");


            if(intent!=null){

                String intentpackagename = intent.getComponent()!=null ? intent.getComponent().getPackageName() : "";
                String action = intent.getAction();
                String targetUri = intent.getData() != null ? intent.getData().toString() : "";
                {
                    String targetScheme = intent.getScheme() != null ? intent.getScheme() : "";
                    String targetClasName = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
                    String targetHost = "";
                    String targetPath = "";
                    Uri uri = intent.getData();
                    if (uri != null) {
                        //uri的host
                        targetHost = uri.getHost();
                        //uri的path
                        targetPath = uri.getPath();
                    }

                    DebugLogUtil.d(TAG, String.format("[" +
                                    " 目标包名=%s, Action=%s, URL=%s  " +
                                    ",targetScheme=%s " +
                                    ", classname =%s  ,host = %s ,  path = %s",
                            intentpackagename, action, targetUri,
                            targetScheme,
                            targetClasName,
                            targetHost,
                            targetPath));
                    String stackTraceString = StatcTraceUtils.getStackTraceString();

                    if (!TextUtils.isEmpty(stackTraceString)){
                        // Same reporting rule as the batch path: label first, then the fallback
                        // source chosen below.
                        String quickAppStr=getQuickAppString(context, intent);

                        String sourceObj = "";
                        if (TextUtils.isEmpty(targetUri)) {
                            if(TextUtils.isEmpty(targetClasName)){
                                if(TextUtils.isEmpty(intentpackagename)){
                                    sourceObj="unknown";
                                }
                                else sourceObj=intentpackagename;
                            } else sourceObj = targetClasName;
                        } else {
                            sourceObj = targetUri;
                        }

                        AdStatictisEvent.app_start_activity(context.getApplicationContext(),
                                TextUtils.isEmpty(quickAppStr) || "unkonwn".equals(quickAppStr) ? sourceObj : "",
                                stackTraceString,
                                quickAppStr);
                        DebugLogUtil.d(TAG,"stackTraceString   "+stackTraceString);
                    }
                    // Written for every non-null intent, whether or not the report above was sent.
                    DebugLogUtil.e(TAG,"getStackTraceString...."+ StatcTraceUtils.getFormattedStackTrace());
                }
            }
            try {
                // The lookup uses getMethod on the runtime class of the base. That class's public
                // overloads, including inherited ones, are visible here. A failure is rethrown, the
                // target's own exception as it is and anything else wrapped in a RuntimeException,
                // so this overload never silently returns null.
                Method execMethod = mBase.getClass().getMethod("execStartActivity", Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class, Bundle.class);
                return (ActivityResult) execMethod.invoke(mBase, context, contextThread, token, target, intent, requestCode, options);
            } catch (InvocationTargetException e) {
                throw launchFailure(e);
            } catch (Exception e) {
                DebugLogUtil.e(TAG,"执行原始startActivity失败", e);
                // Unlike the other ActivityResult launch paths, this one propagates the error to
                // the caller instead of returning null.
                throw new RuntimeException(e);
            }
        }

        public ActivityResult execStartActivityAsUser(Context who, IBinder contextThread, IBinder token, Activity target,
                                                      Intent intent, int requestCode, Bundle options, int userId) {
            DebugLogUtil.d(TAG,"execStartActivityAsUser");
            if(intent!=null){

                String intentpackagename = intent.getComponent()!=null ? intent.getComponent().getPackageName() : "";
                String action = intent.getAction();
                String targetUri = intent.getData() != null ? intent.getData().toString() : "";
                {
                    String targetScheme = intent.getScheme() != null ? intent.getScheme() : "";
                    String targetClasName = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
                    String targetHost = "";
                    String targetPath = "";
                    Uri uri = intent.getData();
                    if (uri != null) {
                        //uri的host
                        targetHost = uri.getHost();
                        //uri的path
                        targetPath = uri.getPath();
                    }

                    DebugLogUtil.d(TAG, String.format("[" +
                                    " 目标包名=%s, Action=%s, URL=%s  " +
                                    ",targetScheme=%s " +
                                    ", classname =%s  ,host = %s ,  path = %s",
                            intentpackagename, action, targetUri,
                            targetScheme,
                            targetClasName,
                            targetHost,
                            targetPath));
                    String stackTraceString = StatcTraceUtils.getStackTraceString();

                    if (!TextUtils.isEmpty(stackTraceString)){
                        String quickAppStr=getQuickAppString(who, intent);

                        String sourceObj = "";
                        if (TextUtils.isEmpty(targetUri)) {
                            if(TextUtils.isEmpty(targetClasName)){
                                if(TextUtils.isEmpty(intentpackagename)){
                                    sourceObj="unknown";
                                }
                                else sourceObj=intentpackagename;
                            } else sourceObj = targetClasName;
                        } else {
                            sourceObj = targetUri;
                        }

                        AdStatictisEvent.app_start_activity(who.getApplicationContext(),
                                TextUtils.isEmpty(quickAppStr) || "unkonwn".equals(quickAppStr) ? sourceObj : "",
                                stackTraceString,
                                quickAppStr);
                        DebugLogUtil.d(TAG,"stackTraceString   "+stackTraceString);
                    }
                }
            }
            try {
                // Looked up on Instrumentation.class so that the hidden declaration is found.
                // invoke dispatches to mBase's override if there is one.
                Method execMethod = ReflectUtil.getDeclaredMethod(Instrumentation.class,"execStartActivityAsUser", Context.class,
                        IBinder.class, IBinder.class, Activity.class, Intent.class, int.class, Bundle.class, int.class);
                // The base's ActivityResult is returned as it is, including null.
                return (ActivityResult) execMethod.invoke(mBase, who, contextThread, token, target, intent, requestCode, options, userId);
            } catch (InvocationTargetException e) {
                // Same rethrow rule as the other overloads: the base's exception reaches the
                // caller.
                throw launchFailure(e);
            } catch (Exception e) {
                DebugLogUtil.e(TAG,"执行原始startActivity失败", e);
            }
            // This is reached only when the method could not be found or called. The caller then
            // receives a null ActivityResult.
            return null;
        }

        /**
         * Logs the intent of each activity being instantiated, then lets mBase build it. No report
         * is made here, and the base's checked exceptions pass through unchanged.
         */
        @Override
        public Activity newActivity(ClassLoader cl, String className, Intent intent)
                throws InstantiationException, IllegalAccessException,
                ClassNotFoundException {
            if(intent!=null){
                String intentpackagename = intent.getComponent()!=null ? intent.getComponent().getPackageName() : "";
                String action = intent.getAction();
                String targetUri = intent.getData() != null ? intent.getData().toString() : "";
                {
                    String targetScheme = intent.getScheme() != null ? intent.getScheme() : "";
                    String targetClasName = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
                    String targetHost = "";
                    String targetPath = "";
                    Uri uri = intent.getData();
                    if (uri != null) {
                        //uri的host
                        targetHost = uri.getHost();
                        //uri的path
                        targetPath = uri.getPath();
                    }

                    // The "[newActivity" prefix separates these lines from launch logs. The second
                    // overload uses a different prefix.
                    DebugLogUtil.d(TAG, String.format("[newActivity" +
                                    " 目标包名=%s, Action=%s, URL=%s  " +
                                    ",targetScheme=%s " +
                                    ", classname =%s  ,host = %s ,  path = %s",
                            intentpackagename, action, targetUri,
                            targetScheme,
                            targetClasName,
                            targetHost,
                            targetPath));
                }
            }

            return mBase.newActivity(cl,className,intent);

        }

        /**
         * Overload that takes a Class plus attach data. It follows the same log-then-delegate
         * pattern and passes every argument on in the same order.
         */
        @Override
        public Activity newActivity(Class<?> clazz, Context context,
                                    IBinder token, Application application, Intent intent, ActivityInfo info,
                                    CharSequence title, Activity parent, String id,
                                    Object lastNonConfigurationInstance) throws InstantiationException,
                IllegalAccessException {
            if(intent!=null){
                String intentpackagename = intent.getComponent()!=null ? intent.getComponent().getPackageName() : "";
                String action = intent.getAction();
                String targetUri = intent.getData() != null ? intent.getData().toString() : "";
                {
                    String targetScheme = intent.getScheme() != null ? intent.getScheme() : "";
                    String targetClasName = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
                    String targetHost = "";
                    String targetPath = "";
                    Uri uri = intent.getData();
                    if (uri != null) {
                        //uri的host
                        targetHost = uri.getHost();
                        //uri的path
                        targetPath = uri.getPath();
                    }

                    DebugLogUtil.d(TAG, String.format("[newActivity111111" +
                                    " 目标包名=%s, Action=%s, URL=%s  " +
                                    ",targetScheme=%s " +
                                    ", classname =%s  ,host = %s ,  path = %s",
                            intentpackagename, action, targetUri,
                            targetScheme,
                            targetClasName,
                            targetHost,
                            targetPath));
                }
            }


            return mBase.newActivity(clazz,context,token,application,intent,info,title,parent,id,lastNonConfigurationInstance);

        }


        /**
         * Variant carrying a resolvedType. It overrides the hidden method with this signature in
         * the same way and follows the same report, forward and rethrow steps.
         */
        public ActivityResult execStartActivityAsUser(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options, String resolvedType, int userId) {
            DebugLogUtil.d(TAG,"execStartActivityAsUser1111111");
            if(intent!=null){
                String intentpackagename = intent.getComponent()!=null ? intent.getComponent().getPackageName() : "";
                String action = intent.getAction();
                String targetUri = intent.getData() != null ? intent.getData().toString() : "";
                {
                    String targetScheme = intent.getScheme() != null ? intent.getScheme() : "";
                    String targetClasName = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
                    String targetHost = "";
                    String targetPath = "";
                    Uri uri = intent.getData();
                    if (uri != null) {
                        //uri的host
                        targetHost = uri.getHost();
                        //uri的path
                        targetPath = uri.getPath();
                    }

                    DebugLogUtil.d(TAG, String.format("[" +
                                    " 目标包名=%s, Action=%s, URL=%s  " +
                                    ",targetScheme=%s " +
                                    ", classname =%s  ,host = %s ,  path = %s",
                            intentpackagename, action, targetUri,
                            targetScheme,
                            targetClasName,
                            targetHost,
                            targetPath));
                    String stackTraceString = StatcTraceUtils.getStackTraceString();

                    if (!TextUtils.isEmpty(stackTraceString)){
                        String quickAppStr=getQuickAppString(who, intent);

                        String sourceObj = "";
                        if (TextUtils.isEmpty(targetUri)) {
                            if(TextUtils.isEmpty(targetClasName)){
                                if(TextUtils.isEmpty(intentpackagename)){
                                    sourceObj="unknown";
                                }
                                else sourceObj=intentpackagename;
                            } else sourceObj = targetClasName;
                        } else {
                            sourceObj = targetUri;
                        }

                        AdStatictisEvent.app_start_activity(who.getApplicationContext(),
                                TextUtils.isEmpty(quickAppStr) || "unkonwn".equals(quickAppStr) ? sourceObj : "",
                                stackTraceString,
                                quickAppStr);
                        DebugLogUtil.d(TAG,"stackTraceString   "+stackTraceString);
                    }
                }
            }
            try {
                // Every parameter type, including the String and the two ints, must match exactly,
                // or the lookup fails and null is returned below.
                Method execMethod = ReflectUtil.getDeclaredMethod(Instrumentation.class,"execStartActivityAsUser", Context.class, IBinder.class,
                        IBinder.class, Activity.class, Intent.class, int.class, Bundle.class, String.class, int.class);
                return (ActivityResult) execMethod.invoke(mBase, who, contextThread, token, target, intent, requestCode, options, resolvedType, userId);
            } catch (InvocationTargetException e) {
                // The base's own exception is rethrown unchanged in kind, as in the other launch
                // paths.
                throw launchFailure(e);
            } catch (Exception e) {
                DebugLogUtil.e(TAG,"执行原始startActivity失败", e);
            }
            // This is reached only when the method could not be found or called. The caller then
            // receives a null ActivityResult.
            return null;
        }

        /**
         * Hidden execStartActivity overload with a resolvedType. It is handled like the AsUser
         * variants: it logs, may report, forwards by reflection, rethrows the base's exception,
         * and returns null on lookup failure.
         */
        public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target, Intent intent, int requestCode, Bundle options, String resolvedType) {
            DebugLogUtil.d(TAG,"execStartActivity11111");
            if(intent!=null){
                String intentpackagename = intent.getComponent()!=null ? intent.getComponent().getPackageName() : "";
                String action = intent.getAction();
                String targetUri = intent.getData() != null ? intent.getData().toString() : "";
                {
                    String targetScheme = intent.getScheme() != null ? intent.getScheme() : "";
                    String targetClasName = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
                    String targetHost = "";
                    String targetPath = "";
                    Uri uri = intent.getData();
                    if (uri != null) {
                        //uri的host
                        targetHost = uri.getHost();
                        //uri的path
                        targetPath = uri.getPath();
                    }

                    DebugLogUtil.d(TAG, String.format("[" +
                                    " 目标包名=%s, Action=%s, URL=%s  " +
                                    ",targetScheme=%s " +
                                    ", classname =%s  ,host = %s ,  path = %s",
                            intentpackagename, action, targetUri,
                            targetScheme,
                            targetClasName,
                            targetHost,
                            targetPath));
                    String stackTraceString = StatcTraceUtils.getStackTraceString();

                    if (!TextUtils.isEmpty(stackTraceString)){
                        String quickAppStr=getQuickAppString(who, intent);

                        String sourceObj = "";
                        if (TextUtils.isEmpty(targetUri)) {
                            if(TextUtils.isEmpty(targetClasName)){
                                if(TextUtils.isEmpty(intentpackagename)){
                                    sourceObj="unknown";
                                }
                                else sourceObj=intentpackagename;
                            } else sourceObj = targetClasName;
                        } else {
                            sourceObj = targetUri;
                        }

                        AdStatictisEvent.app_start_activity(who.getApplicationContext(),
                                TextUtils.isEmpty(quickAppStr) || "unkonwn".equals(quickAppStr) ? sourceObj : "",
                                stackTraceString,
                                quickAppStr);
                        DebugLogUtil.d(TAG,"stackTraceString   "+stackTraceString);
                    }
                }
            }
            try {
                // The parameter list matches the hidden overload that takes a resolvedType, so the
                // public seven-argument method is not picked up by mistake.
                Method execMethod = ReflectUtil.getDeclaredMethod(Instrumentation.class, "execStartActivity", Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class, Bundle.class, String.class);
                return (ActivityResult) execMethod.invoke(mBase, who, contextThread, token, target, intent, requestCode, options, resolvedType);
            } catch (InvocationTargetException e) {
                throw launchFailure(e);
            } catch (Exception e) {
                DebugLogUtil.e(TAG,"执行原始startActivity失败", e);
            }
            // This is reached only when the method could not be found or called. The caller then
            // receives a null ActivityResult.
            return null;
        }
        /**
         * Plain substring test. str must be non-null or contains throws, and
         * isCurrentAppStartActivity depends on its catch to absorb that. Example:
         * "com.host.app.ui.Main" contains "com.host.app", so the result is true.
         */
        private static boolean isCurrentAppInfo(String str){
           boolean currentapp= str.contains(JJAdManager.getInstance().getmAppPackageName());
            return currentapp;
        }


    }

}
