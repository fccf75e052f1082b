/*
 * Gathers static helpers that an Android app uses for null-tolerant collection and map access,
 * process identification, intent parsing and activity launching, and readable strings for intents
 * and audio focus. Process name and suffix are cached in two static fields: getProcessName fills
 * the first and getProcessSuffix derives the second from it, and once set neither is reset. The
 * launch helpers lead to the three-argument startActivity, which adds FLAG_ACTIVITY_NEW_TASK for
 * non-Activity contexts and turns any exception into a false result. Lookups that can fail usually
 * catch the failure and return null or a caller-supplied default instead of throwing.
 */
package com.smart.system.commonlib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.commonlib.util.LogUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class CommonUtils2 {

  /**
   * Cached result of getProcessName; it is set only when a non-empty name is found, so a failed
   * lookup leaves it empty and the next call searches again.
   */
  private static String processName;
  /**
   * Cached result of getProcessSuffix; unlike processName it is set on the first call even when
   * the value is "", so it is computed only once.
   */
  private static String processSuffix;

  /**
   * Each entry is a three-int array; nonNullListOf builds a new ArrayList and drops null entries,
   * and because it is static it can run inside this field initializer.
   */
  private static final List<int[]> holidays = CommonUtils2.nonNullListOf(
      new int[]{2024, 9, 16}, new int[]{2024, 9, 17}, new int[]{2024, 10, 1},
      new int[]{2024, 10, 2}, new int[]{2024, 10, 3}, new int[]{2024, 10, 4},
      new int[]{2025, 1, 1});
  private static final List<int[]> workdays = CommonUtils2.nonNullListOf(
      new int[]{2024, 9, 14}, new int[]{2024, 9, 29}, new int[]{2024, 10, 12});

  /**
   * Null when the package declares no launchable activity, since getLaunchIntentForPackage returns
   * null then.
   */
  public static Intent getLaunchIntent(Context context) {
    return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
  }

  @Nullable
  public static <T> T getItemOrNull(List<T> list, int index) {
    // A negative index, an index at or past the size, and a null list all give null; a stored null
    // element also gives null, so the caller cannot tell these cases apart.
    if ((null == list) || (list.size() <= index) || (index < 0)) {
      return null;
    } else {
      return list.get(index);
    }
  }

  /**
   * Unboxes value, falling back to def only when value is null.
   */
  @Deprecated
  public static boolean orDefaultBoolean(@Nullable Boolean value, boolean def) {
    return null == value ? def : value;
  }
  @Deprecated
  public static int orDefaultInt(@Nullable Integer value, int def) {
    return null == value ? def : value;
  }
  @Deprecated
  public static float orDefaultFloat(@Nullable Float value, float def) {
    return null == value ? def : value;
  }

  public static <E> int sizeOfCollection( Collection<E> collection) {
    return null == collection? 0 : collection.size() ;
  }

  /**
   * A null key returns null without querying the map, so a map that holds a null key is never
   * searched for it.
   */
  @Nullable
  public static <K,V> V getMapValue(Map<K,V> map, K key) {
    if(null== key || null == map){
      return null;
    }
    return map.get(key);
  }

  /**
   * Returns the entry only when it is an instance of clazz; for example, a key mapped to Integer 5
   * with clazz String gives defVal. A missing key, a null value, a null map or a null clazz all
   * give defVal.
   */
  public static <T> T getTypedValue(Map<String, Object> map, String key, Class<T> clazz, T defVal) {
    if (null != map && null != clazz) {
      Object value = map.get(key);
      if (null != value && clazz.isInstance(value)) {
        try {
          return clazz.cast(value);
        } catch (ClassCastException e) {
          return defVal;
        }
      }
    }
    return defVal;
  }

  /**
   * Returns null when the component is unknown; the returned Bundle can also be null when the
   * activity declares no meta-data.
   */
  public static Bundle getActivityMetaData(Context context, ComponentName componentName) {
    PackageManager localPackageManager = context.getPackageManager();
    try {
      ActivityInfo localActivityInfo = localPackageManager.getActivityInfo(componentName,
          PackageManager.GET_META_DATA);
      return localActivityInfo.metaData;
    } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
      return null;
    }
  }

  @Nullable
  public static PackageInfo getPackageInfo2(Context context, String packageName) {
    PackageInfo packageInfo = null;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (Exception e) {
    }
    return packageInfo;
  }

  // Reads the process name from /proc/<pid>/cmdline
  private static String readProcessCmdline(int pid) {
    BufferedReader br = null;
    try {
      br = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
      String line = br.readLine();
      if (!TextUtils.isEmpty(line)) {
        // trim also removes trailing NUL padding from the file, because String.trim strips every
        // leading and trailing character up to U+0020.
        line = line.trim();
      }
      return line;
    } catch (Throwable e) {
      return null;
    } finally {
      try {
        br.close();
      } catch (Throwable e) {
      }
    }
  }

  /**
   * Tries three sources in order: Application.getProcessName on API 28 and later, then
   * /proc/<pid>/cmdline, then a scan of the running app processes for this pid. The first
   * non-empty answer is cached in processName. Any Throwable along the way ends the search and
   * returns null.
   */
  public static String getProcessName(Context context) {
    if (!TextUtils.isEmpty(processName)) {
      return processName;
    }
    try {
      if (Build.VERSION.SDK_INT >= 28) {
        String pn = Application.getProcessName();
        if (!TextUtils.isEmpty(pn)) {
          processName = pn;
          return pn;
        }
      }
      final int pid = android.os.Process.myPid();

      String pName =  readProcessCmdline(pid);
      if(!TextUtils.isEmpty(pName)) {
        processName = pName;
        return pName;
      }


      ActivityManager activityManager =
          (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

      if (activityManager != null) {
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        if (appProcessInfos != null && appProcessInfos.size() > 0) {
          for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.pid == pid) {
              // Assigned without the emptiness check used above; a null or empty name still fails
              // the cache test at the top, so the lookup runs again on the next call.
              return processName = appProcess.processName;
            }
          }
        }
      }
    } catch (Throwable e) {
    }
    return null;
  }

  @NonNull
  public static String getProcessSuffix(Context context) {
    if (null == processSuffix) {
      String processName = getProcessName(context);
      if (null != processName && processName.contains(":")) {
        processSuffix = processName.split(":")[1];
      } else {
        processSuffix = "";
      }
    }
    return processSuffix;
  }

  /**
   * Reads only the data URI's query string; for data ending in "?id=7", param "id" gives "7". No
   * data or no such parameter returns defVal, while a parameter that is present with an empty
   * value returns "".
   */
  public static String getQueryParam(Intent intent, String param, String defVal) {
    if (intent != null) {
      if (intent.getData() != null) {
        String value = intent.getData().getQueryParameter(param);
        return value != null ? value : defVal;
      }
    }
    return defVal;
  }

  /**
   * Checks activityInfo, then serviceInfo, then providerInfo, and returns the package of the first
   * one set; null when none is set.
   */
  public static String getResolvedPackageName(ResolveInfo resolveInfo) {
    if (null != resolveInfo) {
      if (null != resolveInfo.activityInfo) {
        return resolveInfo.activityInfo.packageName;
      }
      if (null != resolveInfo.serviceInfo) {
        return resolveInfo.serviceInfo.packageName;
      }
      if (null != resolveInfo.providerInfo) {
        return resolveInfo.providerInfo.packageName;
      }
    }
    return null;
  }

  /**
   * A null intent or a missing extra gives defVal; getStringExtra also returns null for an extra
   * stored with a non-String type, so that case gives defVal too.
   */
  public static String getStringExtraOr(Intent intent, String key, String defVal) {
    if (intent != null) {
      String value = intent.getStringExtra(key);
      return value != null ? value : defVal;
    } else {
      return defVal;
    }
  }

  /**
   * Only an actual String passes; other types, numbers included, are not converted and yield
   * defVal.
   */
  public static String asStringOr(Object v, String defVal) {
    if (v instanceof String) {
      return (String) v;
    } else {
      return defVal;
    }
  }

  /**
   * Null and "" both give 0.
   */
  public static int getLength(String text) {
    return TextUtils.isEmpty(text) ? 0 : text.length();
  }

  /**
   * Euclid's algorithm swaps the arguments so a is the larger, then recurses on (b, a % b) until
   * the remainder is zero. gcd(12, 18) swaps to (18, 12) with remainder 6, then gcd(12, 6) has
   * remainder 0 and returns 6. A zero argument ends up as the divisor and throws
   * ArithmeticException.
   */
  public static int gcd(int a, int b) {
    if (a < b) {
      int t = a;
      a = b;
      b = t;
    }
    int k = a % b;
    if (k != 0) {
      return gcd(b, k);
    } else {
      return b;
    }
  }

  public static boolean isActivity(Context context) {
    return (context instanceof Activity);
  }

  /**
   * A null name short-circuits to false without calling the package manager.
   */
  public static boolean isPackageInstalled(Context context, @Nullable String packageName) {
    return packageName != null && (getPackageInfo2(context, packageName) != null);
  }

  /**
   * @deprecated
   * @use isEmpty
   */
  @Deprecated
  public static boolean isEmptyList(List list) {
    return isEmpty( list);
  }

  public static <E> boolean isEmpty( Collection<E> collection) {
    return collection == null || collection.size() <= 0;
  }

  /**
   * True only when the process name equals the package name exactly: a process named "com.app" in
   * package com.app gives true, "com.app:push" gives false, and so does a null process name.
   */
  public static boolean isMainProcess(Context context) {
    String processName = getProcessName(context);
    String packageNamePkg = context.getApplicationContext().getPackageName();
    return (!(processName == null)) && (!(TextUtils.isEmpty(processName))) && (!TextUtils.isEmpty(
        packageNamePkg)) && processName.equals(packageNamePkg) ;
  }

  @NonNull
  public static <K, V> List<K> keysOf(List<V> list, KeyExtractor<K, V> keyExtractor) {
    List<K> result = new ArrayList<>();
    if (isEmptyList(list)) {
      return result;
    }
    for (int i = 0; i < list.size(); i++) {
      V v = list.get(i);
      K key = keyExtractor.getKey(v);
      result.add(key);
    }
    return result;
  }

  @Nullable
  public static <K, V> HashMap<K, V> toKeyedMap(List<V> list, KeyExtractor<K, V> keyExtractor) {
    if (!isEmptyList(list)) {
      HashMap<K, V> hashMap = new HashMap<>();
      for (int i = 0; i < list.size(); i++) {
        V v = list.get(i);
        K key = keyExtractor.getKey(v);
        hashMap.put(key, v);
      }
      return hashMap;
    }
    return null;
  }

  /**
   * Delegates with no options; the three-argument overload adds NEW_TASK for non-Activity
   * contexts.
   */
  public static boolean startActivity(Context context, Intent intent) {
    return startActivity(context, intent, null);
  }

  @Nullable
  public static List<ResolveInfo> queryActivities(Context context, Intent intent) {
    PackageManager localPackageManager = context.getPackageManager();
    try {
      int flag = PackageManager.GET_INTENT_FILTERS;
      return localPackageManager.queryIntentActivities(intent, flag);
    } catch (Exception localException) {
    }
    return null;
  }

  public interface Mapper<K, R> {
    R apply(K item);
  }

  public static <R, K> List<R> mapList(List<K> src, Mapper<K, R> f) {
    return mapListFiltered(src, false, f);
  }

  /**
   * A null source returns null; otherwise results keep source order. With skipNull true, null
   * mapper results are dropped, so the output can be shorter than src; with false every result is
   * kept.
   */
  public static <R, K> List<R> mapListFiltered(List<K> src, boolean skipNull, Mapper<K, R> f) {
    if (null ==  src) {
      return null;
    }
    final List<R> result = new ArrayList<>();
    for (int i = 0; i < src.size(); i++) {
      R v = f.apply(src.get(i));
      if ((null != v) || (!skipNull)) {
        result.add(v);
      }
    }
    return result;
  }

  @Deprecated
  public static void addAllSafe(List destList, List srcList){
     if(null == destList || null == srcList){
       return;
     }
     destList.addAll(srcList);
  }

  /**
   * destColl is cleared even when srcColl is null, so a null source leaves the destination empty.
   */
  public static <E> void replaceAllElements(Collection<E> destColl, Collection<E> srcColl) {
    if (null != destColl) {
      destColl.clear();
    }
    if ((null != destColl) && (null != srcColl)) {
      destColl.addAll(srcColl);
    }
  }

  /**
   * Returns the item whether or not it was added. contains compares with equals, so an equal
   * element already present blocks the add, and a null item is never added.
   */
  public static <T> T addIfAbsent(List<T> list, T item) {
    if (item != null && null != list && !list.contains(item)) {
      list.add(item);
    }
    return item;
  }

  public static <T> T removeFromCollection( Collection<T> collection, T item) {
    if (null != collection) {
      collection.remove(item);
    }
    return item;
  }

  /**
   * Detaches only when the parent is a ViewGroup; a view with no parent is left as it is.
   */
  public static void removeFromParent(View view) {
    if (null != view && view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }

  /**
   * A null item returns false even when the list holds null.
   */
  public static boolean containsItem(List list, Object item){
    if(null == list || null == item){
      return false;
    }
    return list.contains(item);
  }

  /**
   * NEW_TASK together with CLEAR_TASK clears the task that would hold the launch activity and
   * starts it in a fresh one; nothing happens when the package has no launch intent.
   */
  public static void restartApp(Context context) {
    Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    if (i == null) {
      return;
    }
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(context, i);
  }

  /**
   * A null varargs array gives an empty list; null items are skipped and the rest keep their
   * order.
   */
  public static <T> List<T> nonNullListOf(T... items) {
    List<T> result = new ArrayList<>();
    if (null != items) {
      for (int i = 0; i < items.length; i++) {
        if (null != items[i]) {
          result.add(items[i]);
        }
      }
    }
    return result;
  }

  public static void removeCallbacksSafe(Handler handler, Runnable runnable) {
    if (null != runnable && null != handler) {
      handler.removeCallbacks(runnable);
    }
  }

  /**
   * Removing first leaves at most one pending post of this runnable, so repeated calls restart the
   * delay instead of queuing extra runs.
   */
  public static void postDelayedSafe(Handler handler,  Runnable runnable,
      long delayTimeout) {
    if (null != runnable && null != handler) {
      handler.removeCallbacks(runnable);
      handler.postDelayed(runnable, delayTimeout);
    }
  }

  /**
   * Any exception from the package manager turns into a null result.
   */
  public static ResolveInfo resolveActivityInfo( Context context, Intent intent) {
    ResolveInfo resolveInfo = null;
    try {
      final PackageManager packageManager = context.getPackageManager();
      resolveInfo = packageManager.resolveActivity(intent, 0);
    } catch (Exception localException) {
    }
    return resolveInfo;
  }

  /**
   * True only when at least one activity matches; a failed query counts as no match.
   */
  public static boolean canResolveActivity(Context context, Intent paramIntent) {
    return !isEmptyList(queryActivities(context, paramIntent));
  }

  public interface KeyExtractor<K, V> {
    K getKey(V value);
  }

  /**
   * Same as startActivity(context, intent) with no options; a null intent or context returns
   * false.
   */
  public static boolean startActivitySafely(Context context, @Nullable Intent paramIntent) {
    return startActivity(context, paramIntent);
  }

  /**
   * Class.forName also initializes the class when it is found; only ClassNotFoundException is
   * caught, so other errors from loading or initializing propagate.
   */
  public static boolean classExists(String paramString) {
    Class localClass = null;
    try {
      localClass = Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
    }
    return localClass != null;
  }

  /**
   * Builds a VIEW intent for the market details URI of paramString1, limited to the app named by
   * paramString2; the id is appended without encoding.
   */
  private static Intent buildMarketIntent(String paramString1, String paramString2) {
    Uri marketUri = Uri.parse("market://details?id=" + paramString1);
    Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
    marketIntent.setPackage(paramString2);
    return marketIntent;
  }

  /**
   * Integer.parseInt accepts only an optional sign and digits, so "42" gives 42, while " 42",
   * "4.2" and values beyond int range give defVal.
   */
  public static int parseIntOr(@Nullable String string, int defVal) {
    if (null != string) {
      try {
        return Integer.parseInt(string);
      } catch (NumberFormatException e) {
      }
    }
    return defVal;
  }

  @Nullable
  public static Intent parseIntent(String paramString) {
    Intent localIntent = null;
    try {
      localIntent = Intent.parseUri(paramString, 0);
    } catch (Exception localException) {
    }
    return localIntent;
  }

  /**
   * The string goes to Intent.parseUri, so it is read as an intent URI; no flags, extras or
   * package restriction are applied.
   */
  public static boolean launchPackage(Context paramContext, String paramString) {
    return launchUriWithOptions(paramContext, paramString, null,null);
  }

  /**
   * Parses the URI, adds each flag in ints, merges paramBundle into the extras and, when
   * paramString2 is non-empty, limits the intent to that package before starting it. An empty URI
   * or a failed parse returns false without starting anything.
   */
  public static boolean launchUri(Context paramContext, String paramString1,
      String paramString2, int[] ints, @Nullable Bundle paramBundle) {
    if (TextUtils.isEmpty(paramString1)) {
      return false;
    }
    Intent intent = parseIntent(paramString1);
    if (intent != null) {
      if (ints != null && ints.length > 0) {
        for (int i : ints) {
          intent.addFlags(i);
        }
      }
      if (paramBundle != null) {
        intent.putExtras(paramBundle);
      }
      if (!TextUtils.isEmpty(paramString2)) {
        intent.setPackage(paramString2);
      }
      return startActivitySafely(paramContext, intent);
    } else {
      return false;
    }
  }

  /**
   * Passes null for the package, so the parsed intent is not limited to any app.
   */
  public static boolean launchUriWithOptions(Context paramContext, String paramString, int[] ints,
      @Nullable Bundle paramBundle) {
    return launchUri(paramContext, paramString, null,ints, paramBundle);
  }

  /**
   * closeStream ignores its extra argument and swallows any Exception or Error from close.
   */
  public static void closeQuietly(Closeable paramCloseable) {
      closeStream(paramCloseable, "");
  }

  /**
   * Encodes as form data in UTF-8, so a space becomes "+" and "a&b" becomes "a%26b"; only
   * UnsupportedEncodingException is caught.
   */
  public static String encodeUrlComponent(String paramString) {
    try {
      return URLEncoder.encode(paramString, "UTF-8");
    } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
    }
    return null;
  }

  @Nullable
  public static String decodeUrlComponent(String paramString) {
    if (!TextUtils.isEmpty(paramString)) {
      try {
        return URLDecoder.decode(paramString, "UTF-8");
      } catch (Exception localException) {
      }
    }
    return null;
  }

  /**
   * Tries each source package in order: builds a market intent limited to it, skips it unless an
   * activity resolves, then starts it with NEW_TASK. Returns the first source package that
   * started, or null when the target is empty, the list is empty, or none start.
   */
  public static String launchFirstInstalled(Context contxt,  String targetPkg,
      List<String> sourcePkgs) {
    if (TextUtils.isEmpty(targetPkg) || isEmptyList(sourcePkgs)) {
      return null;
    }
    for (int i = 0; i < sourcePkgs.size(); i++) {
      String sourcePkg = sourcePkgs.get(i);
      if (!TextUtils.isEmpty(sourcePkg)) {
        Intent intent = buildMarketIntent(targetPkg, sourcePkg);
        if (canResolveActivity(contxt, intent)) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          if (startActivity(contxt, intent)) {
            return sourcePkg;
          }
        }
      }
    }
    return null;
  }

  public interface Converter<K, R> {
    R convert(K value);
  }

  @Nullable
  public static <R, K> List<R> convertList(List<K> list,
      Converter<K, R> converter) {
    if (null == list) {
      return null;
    } else {
      List<R> result = new ArrayList<>();
      for (int i = 0; i < list.size(); i++) {
        result.add(converter.convert(list.get(i)));
      }
      return result;
    }
  }

  /**
   * Empty text hides the view with GONE and clears any old text, so a reused view does not show
   * stale content; a null view is ignored.
   */
  public static void setTextOrHide( TextView textView,
       String text) {
    if (null == textView) {
      return;
    }
    if (TextUtils.isEmpty(text)) {
      textView.setVisibility(View.GONE);
      textView.setText(null);
    } else {
      textView.setVisibility(View.VISIBLE);
      textView.setText(text);
    }
  }

  /**
   * Starts from ints[0], so an empty array throws ArrayIndexOutOfBoundsException and a null one
   * NullPointerException; {3, 9, 4} gives 9.
   */
  public static int maxOf(int[] ints) {
    int r = ints[0];
    for (int i : ints) {
      if (i > r) {
        r = i;
      }
    }
    return r;
  }

  /**
   * Same rules as maxOf; {3, 9, 4} gives 3.
   */
  public static int minOf(int[] ints) {
    int r = ints[0];
    for (int i : ints) {
      if (i < r) {
        r = i;
      }
    }
    return r;
  }



  /**
   * Delegates with null options; the four-argument overload decides what a non-Activity context
   * does.
   */
  public static boolean startActivityForResult(Context context, Intent paramIntent, int paramInt) {
    return startActivityForResult(context, paramIntent, paramInt, null);
  }

  /**
   * Appends Intent.toString, the names from flagsToString, then each extra as key=value followed
   * by a comma; a null intent gives the text "null".
   */
  public static String intentToString( Intent intent) {
    if (null != intent) {
      StringBuilder res = new StringBuilder();
      res.append(intent.toString()).append(" Flags:").append(flagsToString(intent));
      Bundle bundle = intent.getExtras();
      if (null != bundle) {
        res.append(" Extras:");
        Set<String> keySet = bundle.keySet();
        for (String key : keySet) {
          Object value = bundle.get(key);
          res.append(key).append("=").append(value).append(",");
        }
      }
      return res.toString();
    } else {
      return "null";
    }
  }

  /**
   * Tests each named mask on its own and appends its name plus ", " in the order checked, so an
   * intent with only NEW_TASK gives "FLAG_ACTIVITY_NEW_TASK, " and zero flags give "". A bit
   * shared by more than one constant prints every matching name, and bits with no check here are
   * not shown. A null intent gives null.
   */
  public static String flagsToString(Intent intent) {
    if (null == intent) {
      return null;
    } else {
      int flags = intent.getFlags();
      StringBuffer stringBuffer = new StringBuffer();
      if ((flags & Intent.FLAG_FROM_BACKGROUND) == Intent.FLAG_FROM_BACKGROUND) {
        stringBuffer.append("FLAG_FROM_BACKGROUND").append(", ");
      }
      if ((flags & Intent.FLAG_DEBUG_LOG_RESOLUTION) == Intent.FLAG_DEBUG_LOG_RESOLUTION) {
        stringBuffer.append("FLAG_DEBUG_LOG_RESOLUTION").append(", ");
      }
      if ((flags & Intent.FLAG_EXCLUDE_STOPPED_PACKAGES) == Intent.FLAG_EXCLUDE_STOPPED_PACKAGES) {
        stringBuffer.append("FLAG_EXCLUDE_STOPPED_PACKAGES").append(", ");
      }
      if ((flags
          & Intent.FLAG_INCLUDE_STOPPED_PACKAGES) == Intent.FLAG_INCLUDE_STOPPED_PACKAGES) {
        stringBuffer.append("FLAG_INCLUDE_STOPPED_PACKAGES").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_MATCH_EXTERNAL) == Intent.FLAG_ACTIVITY_MATCH_EXTERNAL) {
        stringBuffer.append("FLAG_ACTIVITY_MATCH_EXTERNAL").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_NO_HISTORY) == Intent.FLAG_ACTIVITY_NO_HISTORY) {
        stringBuffer.append("FLAG_ACTIVITY_NO_HISTORY").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_SINGLE_TOP) == Intent.FLAG_ACTIVITY_SINGLE_TOP) {
        stringBuffer.append("FLAG_ACTIVITY_SINGLE_TOP").append(", ");
      }
      if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK) {
        stringBuffer.append("FLAG_ACTIVITY_NEW_TASK").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_MULTIPLE_TASK) == Intent.FLAG_ACTIVITY_MULTIPLE_TASK) {
        stringBuffer.append("FLAG_ACTIVITY_MULTIPLE_TASK").append(", ");
      }
      if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
        stringBuffer.append("FLAG_ACTIVITY_CLEAR_TOP").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_FORWARD_RESULT) == Intent.FLAG_ACTIVITY_FORWARD_RESULT) {
        stringBuffer.append("FLAG_ACTIVITY_FORWARD_RESULT").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP) == Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP) {
        stringBuffer.append("FLAG_ACTIVITY_PREVIOUS_IS_TOP").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) == Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) {
        stringBuffer.append("FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
        stringBuffer.append("FLAG_ACTIVITY_BROUGHT_TO_FRONT").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) == Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) {
        stringBuffer.append("FLAG_ACTIVITY_RESET_TASK_IF_NEEDED").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
        stringBuffer.append("FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET) == Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET) {
        stringBuffer.append("FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) == Intent.FLAG_ACTIVITY_NEW_DOCUMENT) {
        stringBuffer.append("FLAG_ACTIVITY_NEW_DOCUMENT").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET) == Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET) {
        stringBuffer.append("FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_NO_USER_ACTION) == Intent.FLAG_ACTIVITY_NO_USER_ACTION) {
        stringBuffer.append("FLAG_ACTIVITY_NO_USER_ACTION").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) == Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) {
        stringBuffer.append("FLAG_ACTIVITY_REORDER_TO_FRONT").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_NO_ANIMATION) == Intent.FLAG_ACTIVITY_NO_ANIMATION) {
        stringBuffer.append("FLAG_ACTIVITY_NO_ANIMATION").append(", ");
      }
      if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) == Intent.FLAG_ACTIVITY_CLEAR_TASK) {
        stringBuffer.append("FLAG_ACTIVITY_CLEAR_TASK").append(", ");
      }
      if ((flags & Intent.FLAG_ACTIVITY_TASK_ON_HOME) == Intent.FLAG_ACTIVITY_TASK_ON_HOME) {
        stringBuffer.append("FLAG_ACTIVITY_TASK_ON_HOME").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS) == Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS) {
        stringBuffer.append("FLAG_ACTIVITY_RETAIN_IN_RECENTS").append(", ");
      }
      if ((flags
          & Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT) == Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT) {
        stringBuffer.append("FLAG_ACTIVITY_LAUNCH_ADJACENT").append(", ");
      }
      if ((flags
          & Intent.FLAG_RECEIVER_REGISTERED_ONLY) == Intent.FLAG_RECEIVER_REGISTERED_ONLY) {
        stringBuffer.append("FLAG_RECEIVER_REGISTERED_ONLY").append(", ");
      }
      if ((flags
          & Intent.FLAG_RECEIVER_REPLACE_PENDING) == Intent.FLAG_RECEIVER_REPLACE_PENDING) {
        stringBuffer.append("FLAG_RECEIVER_REPLACE_PENDING").append(", ");
      }
      if ((flags
          & Intent.FLAG_RECEIVER_FOREGROUND) == Intent.FLAG_RECEIVER_FOREGROUND) {
        stringBuffer.append("FLAG_RECEIVER_FOREGROUND").append(", ");
      }
      if ((flags
          & Intent.FLAG_RECEIVER_NO_ABORT) == Intent.FLAG_RECEIVER_NO_ABORT) {
        stringBuffer.append("FLAG_RECEIVER_NO_ABORT").append(", ");
      }
      if ((flags
          & Intent.FLAG_RECEIVER_VISIBLE_TO_INSTANT_APPS) == Intent.FLAG_RECEIVER_VISIBLE_TO_INSTANT_APPS) {
        stringBuffer.append("FLAG_RECEIVER_VISIBLE_TO_INSTANT_APPS").append(", ");
      }
      return stringBuffer.toString();
    }
  }

  /**
   * Maps the AudioManager focus constants to their names; any other value gives
   * "AUDIO_FOCUS_UNKNOWN(n)", so 42 gives "AUDIO_FOCUS_UNKNOWN(42)".
   */
  public static String audioFocusName(int focusChange) {
    String focusName = null;
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_LOSS:
        focusName = "AUDIOFOCUS_LOSS";
        break;
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        focusName = "AUDIOFOCUS_LOSS_TRANSIENT";
        break;
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
        focusName = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
        break;
      case AudioManager.AUDIOFOCUS_NONE:
        focusName = "AUDIOFOCUS_NONE";
        break;
      case AudioManager.AUDIOFOCUS_GAIN:
        focusName = "AUDIOFOCUS_GAIN";
        break;
      case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
        focusName = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
        break;
      case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
        focusName = "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
        break;
      case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
        focusName = "AUDIOFOCUS_GAIN_TRANSIENT";
        break;
      default:
        focusName = "AUDIO_FOCUS_UNKNOWN(" + focusChange + ")";
        break;
    }
    return focusName;
  }

  public static int sizeOf(List list) {
    return null == list ? 0 : list.size();
  }

  /**
   * Math.random is in [0, 1), and the span rangeUpper + 1 - rangeLower makes both bounds
   * reachable: randomInt(3, 5) scales over a span of 3 and yields 3, 4 or 5.
   */
  public static int randomInt(int rangeLower, int rangeUpper) {
    return rangeLower
        + (int) (Math.random() * (rangeUpper + 1 - rangeLower));
  }

  /**
   * nextInt(rangeUpper) draws from 0 to rangeUpper - 1 and draws below rangeLower are discarded,
   * so values lie in [rangeLower, rangeUpper) with the upper bound excluded, unlike randomInt. The
   * loop runs until the set holds randomSetSize distinct values, so that size must not exceed
   * rangeUpper - rangeLower, and rangeUpper must be positive for nextInt.
   */
  public static Set<Integer> randomDistinctInts(int rangeLower, int rangeUpper, int randomSetSize) {
    Random random = new Random();
    Set<Integer> resultSet = new HashSet<>();
    while (resultSet.size() < randomSetSize) {
      int randomNum = random.nextInt(rangeUpper);
      if (randomNum >= rangeLower) {
        resultSet.add(randomNum);
      }
    }
    return resultSet;
  }

  // Drops saved fragment state so fragments are not restored from the bundle
  public static void clearFragmentState( Bundle bundle) {
    if (null != bundle) {
      // Putting null under these keys replaces any fragment state saved by the support and the
      // framework fragment managers.
      bundle.putParcelable("android:support:fragments", null);
      bundle.putParcelable("android:fragments", null);
      // The androidx saved-state registry keeps its own copy inside a nested bundle, so that entry
      // is removed as well.
      Bundle BundlableSavedStateRegistry = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
      if (null != BundlableSavedStateRegistry) {
        BundlableSavedStateRegistry.remove("android:support:fragments");
      }
    }
  }

  /**
   * A null context is dead; an Activity is alive until it is finishing or destroyed; any other
   * context counts as alive.
   */
  public static boolean isContextAlive( Context context) {
    if (null ==  context) {
      return false;
    }
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      return !activity.isDestroyed() && !activity.isFinishing();
    } else {
      return true;
    }
  }

  /**
   * Same inclusive formula as randomInt, computed in long arithmetic.
   */
  public static long randomLong(long rangeLower, long rangeUpper) {
    return rangeLower
        + (long) (Math.random() * (rangeUpper + 1 - rangeLower));
  }

  /**
   * Looks for the key as a string extra first, then as a query parameter of the intent's data; an
   * empty value in either place counts as missing, and null results when neither has one.
   */
  public static String getActivityParam(Activity paramActivity, String paramString) {
    Intent localIntent = paramActivity.getIntent();
    if (localIntent != null) {
      String str = localIntent.getStringExtra(paramString);
      if (!TextUtils.isEmpty(str)) {
        return str;
      }
      Uri localUri = localIntent.getData();
      if (localUri != null) {
        str = localUri.getQueryParameter(paramString);
        if (!TextUtils.isEmpty(str)) {
          return str;
        }
      }
    }
    return null;
  }

  /**
   * NEW_TASK allows the start from a non-Activity context; failures are logged rather than thrown,
   * and nothing happens without a launch intent.
   */
  public static void startLaunchActivity(Context paramContext) {
    Intent intent = paramContext.getPackageManager().getLaunchIntentForPackage(paramContext.getPackageName());
    if (intent != null) {
      try {
        intent.setPackage(null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        paramContext.startActivity(intent);
      }catch (Exception e){
        LogUtil.log("CommonUtils", "startLaunchActivity err "+e);
      }
    }
  }

  /**
   * extra is not used; both Exception and Error from close are swallowed, and a null closeable
   * does nothing.
   */
  public static void closeStream(Closeable closeable, String extra) {
    if (null != closeable) {
      try {
        closeable.close();
      } catch (Exception|Error localError) {
      }
    }
  }

  /**
   * The other start helpers end here. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK added,
   * since Android requires a new task when starting an activity from outside an Activity, and the
   * flag is written into the caller's own intent object. A null context or intent, or any
   * exception during the start, yields false.
   */
  public static boolean startActivity(Context context, Intent intent, @Nullable Bundle options) {
    if((null == intent) ||(null== context)){
      return false;
    }
    try {
      if(!isActivity(context)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent, options);
      return true;
    }catch (Exception e){
      LogUtil.logError("CommonUtils", "startActivity ", e);
      return false;
    }
  }


  /**
   * Only an Activity can receive a result: for any other context the intent gets NEW_TASK and goes
   * through plain startActivity, so requestCode and options are dropped and no result comes back.
   * Returns true once started, false on null input or any exception.
   */
  public static boolean startActivityForResult(Context context, Intent intent, int requestCode, @Nullable Bundle options) {
    if((null == intent) ||(null== context)){
      return false;
    }
    try {
      if(!isActivity(context)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }else{
        Activity activity = (Activity)context;
        activity.startActivityForResult(intent, requestCode, options);
      }
      return true;
    }catch (Exception e){
      LogUtil.logError("CommonUtils", "startActivityForResult ", e);
      return false;
    }
  }


}
