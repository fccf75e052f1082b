/*
 * Static helpers for Android apps: null-tolerant list utilities, int-array min and max, and intent
 * handling that resolves, queries and starts activities. Launches from startMarketApp, restartApp
 * and the URI helpers all end in startActivity. startActivity resolves the intent through
 * resolveActivityInfo, decides whether FLAG_ACTIVITY_NEW_TASK is needed, and turns any exception
 * into a false return. Market launching first checks each candidate with canResolveIntent, which
 * relies on queryActivities. No state is kept between calls.
 */
package com.smart.system.commonlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class CommonUtils {

    /**
     * 以安全的方式跳转启动market指定详情页面
     * @param context
     * @param packageName
     * @param packageNames
     * @return
     */
    public static String startMarketApp(Context context, String packageName, List<String> packageNames) {
        // Returns null without trying anything when the target package name is empty or no market
        // packages are given.
        if (TextUtils.isEmpty(packageName) || isListEmpty(packageNames)) {
            return null;
        }
        String startPackageName;
        // Candidates are tried in list order and the first one that both resolves and starts wins.
        // For example, with ["", "m.one", "m.two"] the empty entry is skipped, "m.one" is passed
        // over if no activity of it answers the intent, and "m.two" is returned once it starts.
        for (int i = 0; i < packageNames.size(); i++) {
            String name = packageNames.get(i);
            if(TextUtils.isEmpty(name)){
                continue;
            }
            Intent intent = buildMarketIntent(packageName, name);
            if(canResolveIntent(context,intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(startActivity(context,intent)){
                    startPackageName = name;
                    return startPackageName;
                }
            }
        }
        return null;
    }

    /**
     * 在指定位置插入item
     * @param list
     * @param item
     * @param index
     * @param <T>
     * @return
     */
    public static <T> T addAt(List<T> list, T item, int index) {
        // Nothing is inserted for a null item or list, and the item is returned either way. An
        // index below zero or above the list size throws from List.add.
        if (null != item && null != list) {
            list.add(index, item);
        }
        return item;
    }

    /**
     * 不建议使用该接口
     * @param list
     * @param secondList
     */
    @Deprecated
    public static void addAllItems(List list, List secondList) {
        if (null != list && null != secondList) {
            list.addAll(secondList);
        }
    }

    /**
     * Membership uses equals through List.contains, so an item equal to one already present is not
     * added. A null item or list is ignored, and the item is returned regardless.
     */
    public static <T> T addIfAbsent(List<T> list, T item) {
        if (null != item && null != list && !list.contains(item)) {
            list.add(item);
        }
        return item;
    }

    /**
     * 创建一个存放元素list
     * @param types
     * @param <T>
     * @return
     */
    public static <T> List<T> newArrayList(T... types) {
        // Null elements are dropped and a null array yields an empty list, so newArrayList("a",
        // null, "b") gives [a, b].
        ArrayList<T> lists = new ArrayList<>();
        if (types != null) {
            for (int i = 0; i < types.length; i++) {
                if (types[i] != null) {
                    lists.add(types[i]);
                }
            }
        }
        return lists;
    }

    /**
     * 查找第一个与之匹配的item
     * @param list
     * @param match
     * @param <T>
     * @return
     */
    public static <T> T findFirst(List<T> list, Function<T, Boolean> match) {
        if (!isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                T item = list.get(i);
                // The Boolean from match is unboxed, so match must not return null.
                if (match.apply(item)) {
                    return item;
                }
            }
        }
        // Null means no element matched or the list was null or empty, which callers cannot tell
        // apart from a matching null element.
        return null;
    }

    /**
     * 查看该类是否存在
     * @param className
     * @return
     */
    public static boolean isClassExists(String className) {
        Class<?> clazz = null;
        try {
            // Class.forName also initializes the class. Only ClassNotFoundException is caught, so
            // errors raised while loading or initializing propagate.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException ignore) {
        }
        return null != clazz;
    }

    public static int max(int[] ints) {
        // The first element seeds the result, so the array must be non-null and non-empty; max of
        // {3, 9, -1} returns 9.
        int result = ints[0];
        for (int i : ints) {
            if (i > result) {
                result = i;
            }
        }
        return result;
    }

    public static int min(int[] ints) {
        // Seeded the same way as max; min of {3, 9, -1} returns -1.
        int result = ints[0];
        for (int i : ints) {
            if (i < result) {
                result = i;
            }
        }
        return result;
    }

    public static boolean getBooleanOrDefault(@Nullable Boolean b, boolean defaultValue) {
        return (b != null) ? b : defaultValue;
    }

    @Nullable
    public static <T> T getOrNull(List<T> list, int index) {
        T t = null;
        // Both bounds are checked, so a negative or too-large index, or a null list, gives null
        // instead of throwing.
        if (list != null && list.size() > index&&index>=0) {
            t = list.get(index);
        }
        return t;
    }

    public static int size(List list) {
        return null != list ? list.size() : 0;
    }

    public static String getResolvedPackageName(ResolveInfo resolveInfo) {
        // Checks the activity info, then the service info, then the provider info, and returns the
        // package of the first one present.
        if (resolveInfo != null) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null) {
                return activityInfo.packageName;
            }

            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
            if (serviceInfo != null) {
                return serviceInfo.packageName;
            }

            ProviderInfo providerInfo = resolveInfo.providerInfo;
            if (providerInfo != null) {
                return providerInfo.packageName;
            }
        }
        return null;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        // Builds the URI package:<this app's package> so the details screen opens for the calling
        // app itself.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);

        intent.setData(uri);

        context.startActivity(intent);
    }

    public static boolean isActivityContext(Context context) {
        return context instanceof Activity;
    }

    @Deprecated
    public static boolean isListEmpty(List list) {
        return isCollectionEmpty(list);
    }

    public static <E> boolean isCollectionEmpty(Collection<E> collection) {
        return null == collection || collection.size() <= 0;
    }


    public interface GetKey<K,V>{
        K getKey(V v);
    }

    public interface Converter<K,R>{

    }

    @NonNull
    public static<K,V> List<K> extractKeys(List<V> list,GetKey<K,V> getKey){
        List<K> keys =new ArrayList<>();
        if(!isListEmpty(list)){
            for (int i = 0; i < list.size(); i++) {
                V v=list.get(i);
                K key=getKey.getKey(v);
                keys.add(key);
            }
        }
        return keys;
    }



    private static Intent buildMarketIntent(String packageName, String marketPackage) {
        Uri marketUri = Uri.parse("market://details?id=" + packageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.setPackage(marketPackage);
        return marketIntent;
    }


    /**
     * 获取intent
     * @param intentUri
     * @return
     */
    @Nullable
    public static Intent parseIntentUri(String intentUri) {
        Intent res = null;
        try {
            // Any exception from parsing is swallowed and yields null.
            res = Intent.parseUri(intentUri, 0);
        } catch (Exception ignore) {

        }
        return res;
    }

    /**
     * 打开指定intent
     * @param context
     * @param resolveIntent
     * @return
     */
    public static boolean startActivity(Context context,Intent resolveIntent){
        if(resolveIntent!=null&&context!=null) {
            try {
                // If the context is an Activity and the intent resolves to this app's own package,
                // the activity starts in the current task. Otherwise FLAG_ACTIVITY_NEW_TASK is
                // added to the caller's intent, which a non-Activity context needs in order to
                // start an activity.
                ResolveInfo resolveInfo = CommonUtils.resolveActivityInfo(context, resolveIntent);
                boolean resolveSelf =
                        CommonUtils.isActivityContext(context) && context.getPackageName().equals(CommonUtils.getResolvedPackageName(resolveInfo));

                if (!resolveSelf) {
                    resolveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Any exception from resolving or starting, such as no matching activity, is
                // caught and reported as false.
                context.startActivity(resolveIntent);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 检查该intent是否可用
     * @param context
     * @param resolveIntent
     * @return
     */
    public static boolean canResolveIntent(Context context,Intent resolveIntent){
        List<ResolveInfo> resolveInfos=queryActivities(context,resolveIntent);
        // False both when the query found nothing and when it failed and returned null.
        return !isListEmpty(resolveInfos);
    }

    /**
     * 获取符合该intent的activity
     * @param context
     * @param intent
     * @return
     */
    @Nullable
    public static List<ResolveInfo> queryActivities(Context context,Intent intent){
        // getPackageManager is called outside the try, so context must be non-null. Failures of
        // the query itself return null.
        PackageManager packageManager=context.getPackageManager();
        try{
            return packageManager.queryIntentActivities(intent,32);
        }catch (Exception e){

        }
        return null;
    }

    /**
     * 重启app
     * @param context
     */
    public static void restartApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Null when the package has no launchable activity, in which case nothing happens.
        Intent homeIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (homeIntent == null) {
            return;
        }
        // FLAG_ACTIVITY_CLEAR_TASK is added before delegating, and the boolean result of
        // startActivity is ignored here.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        CommonUtils.startActivity(context, homeIntent);
    }

    /**
     * 查找启动的activity对象
     * @param context
     * @param resolveIntent
     * @return
     */
    public static ResolveInfo resolveActivityInfo(Context context, Intent resolveIntent) {
        ResolveInfo resolveActivityResolveInfo = null;
        try {
            // Null when nothing matches or the lookup throws.
            resolveActivityResolveInfo = context.getPackageManager().resolveActivity(resolveIntent, 0);
        } catch (Exception ignore) {

        }
        return resolveActivityResolveInfo;
    }


    /**
     * 以安全的方式打开一个向前跳转
     * @param context
     * @param forward
     * @return
     */
    @Deprecated
    public static boolean startActivitySafely(Context context, @Nullable Intent forward) {
        return startActivity(context,forward);
    }

    /**
     * 启动url
     * @param context
     * @param url
     * @return
     */
    public static boolean startUriActivity(Context context, String url) {
        return startUriActivityWithFlags(context, url, null);
    }

    /**
     * 启动uri且加上对应flags
     * @param context
     * @param url
     * @param flags
     * @return
     */
    public static boolean startUriActivityWithFlags(Context context, String url, int[] flags) {
        // Returns false when the URI does not parse. Otherwise each flag is ORed into the intent
        // before the shared startActivity path, so {NEW_TASK, CLEAR_TOP} sets both.
        Intent intent = CommonUtils.parseIntentUri(url);
        if (intent != null) {
            if (flags != null) {
                for (int flag : flags) {
                    intent.addFlags(flag);
                }
            }
            return startActivitySafely(context, intent);
        }
        return false;
    }

}
