/*
 * Picks a handler that opens this app's listing or comment screen in the phone maker's own app
 * store. createComment takes a brand string, uses CollectionUtils to check that the matching store
 * package is installed, and returns one of four private Comment implementations. It returns null
 * for any other brand or when the store is missing. Each implementation checks support in
 * isSupported by reading the store package's version code. In open, it launches the store with an
 * ACTION_VIEW intent pinned to that store's package. The installed check reads the context held in
 * AppContextHolder.appContext.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.app.zhangtu.largeFontLookWorld.util.CollectionUtils;

public class AppStoreCommentFactory {

    /**
     * True only when the brand equals one of four exact lowercase names and that brand's market is
     * installed. The comparison is case-sensitive, so "Xiaomi" with a capital letter gives false.
     */
    private static boolean isMarketSupported(String brand) {
        return ("oppo".equals(brand) && isMarketInstalled(AppMarket.OPPO))
                || ("vivo".equals(brand) && isMarketInstalled(AppMarket.VIVO))
                || ("xiaomi".equals(brand) && isMarketInstalled(AppMarket.XiaoMi))
                || ("huawei".equals(brand) && isMarketInstalled(AppMarket.HuaWei));
    }

    /**
     * Returns null when isMarketSupported fails. The chain below repeats the same four names, so
     * each supported brand reaches exactly one constructor. Example: brand "vivo" with the vivo
     * store installed yields a VivoComment.
     */
    @Nullable
    public static Comment createComment(String brand) {
        if (isMarketSupported(brand)) {
            if ("oppo".equals(brand)) {
                return new AppStoreCommentFactory.OppoComment();
            } else if ("vivo".equals(brand)) {
                return new AppStoreCommentFactory.VivoComment();
            } else if ("huawei".equals(brand)) {
                return new AppStoreCommentFactory.HuaweiComment();
            } else if ("xiaomi".equals(brand)) {
                return new AppStoreCommentFactory.XiaomiComment();
            }
        }
        return null;
    }

    /**
     * Asks CollectionUtils whether the package named by the market's value is installed, using the
     * application context held in AppContextHolder.
     */
    private static boolean isMarketInstalled(AppMarket market) {
        return CollectionUtils.isAppInstalled(AppContextHolder.appContext, market.getValue());
    }

    /**
     * Targets OPPO stores, which may be installed under either of two package names. Either
     * package passes only at version code 84000 or above.
     */
    private static final class OppoComment implements Comment {

        @Override
        public boolean isSupported(@NonNull Activity activity) {
            // 判断OPPO应用商店版本是否支持跳转评论（84000及以上）
            // 包名 com.heytap.market 或 com.oppo.market
            return CollectionUtils.getVersionCode(activity, "com.heytap.market") >= 84000 || CollectionUtils.getVersionCode(activity, "com.oppo.market") >= 84000;
        }

        @Override
        public boolean open(@NonNull Activity activity) {
            // The oaps deep link carries the running app's own package name, read from the
            // activity rather than fixed in the string.
            String mUri = "oaps://mk/developer/comment?pkg=" + activity.getPackageName();
            // com.oppo.market is tried first. com.heytap.market is used only when the first
            // package is absent or below 84000. Returns false when neither qualifies, even if
            // isSupported was never called.
            if (CollectionUtils.getVersionCode(activity, "com.oppo.market") >= 84000) {
                return startMarketComment(activity, Uri.parse(mUri), "com.oppo.market");
            } else if (CollectionUtils.getVersionCode(activity, "com.heytap.market") >= 84000) {
                return startMarketComment(activity, Uri.parse(mUri), "com.heytap.market");
            }
            return false;
        }

        /**
         * Returns true as soon as startActivityForResult returns without throwing. Any exception,
         * such as ActivityNotFoundException when no activity matches the pinned package, is
         * printed and turned into false. The activity's onActivityResult receives request code
         * 100.
         */
        private boolean startMarketComment(Activity activity, Uri marketUri, String pkgName) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setPackage(pkgName);
                intent.setData(marketUri);
                activity.startActivityForResult(intent, 100);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Requires com.bbk.appstore at version code 5020 or above.
     */
    private static final class VivoComment implements Comment {

        @Override
        public boolean isSupported(@NonNull Activity activity) {
            // 判断VIVO应用商店是否安装，对5020及以上版本商店都支持跳转评论
            return CollectionUtils.getVersionCode(activity, "com.bbk.appstore") >= 5020;
        }

        @Override
        public boolean open(@NonNull Activity activity) {
            // The listing id is fixed in the URI rather than read from the activity, and the
            // th_name=need_comment query parameter is passed to the vivo store.
            Uri uri = Uri.parse("market://details?id=com.smart.app.zhangtu.largeFontLookWorld&th_name=need_comment");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.bbk.appstore");
            // Not wrapped in try. If no activity handles the pinned intent, the exception reaches
            // the caller instead of a false return.
            activity.startActivity(intent);
            return true;
        }
    }

    /**
     * Accepts any com.xiaomi.market whose version code is 1 or more. Its listing URI carries no
     * extra parameters.
     */
    private static final class XiaomiComment implements Comment {

        @Override
        public boolean isSupported(@NonNull Activity activity) {
            // 判断小米应用商店是否安装，对小米全版本商店都支持跳转评论
            return CollectionUtils.getVersionCode(activity, "com.xiaomi.market") >= 1;
        }

        @Override
        public boolean open(@NonNull Activity activity) {
            Uri uri = Uri.parse("market://details?id=com.smart.app.zhangtu.largeFontLookWorld");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.xiaomi.market");
            activity.startActivity(intent);
            return true;
        }
    }

    /**
     * Accepts com.huawei.appmarket at version code 1 or more. It opens the listing with th_name
     * set to the same package id.
     */
    private static final class HuaweiComment implements Comment {

        @Override
        public boolean isSupported(@NonNull Activity activity) {
            // 判断华为应用商店是否安装
            return CollectionUtils.getVersionCode(activity, "com.huawei.appmarket") >= 1;
        }

        @Override
        public boolean open(@NonNull Activity activity) {
            Uri uri = Uri.parse("market://details?id=com.smart.app.zhangtu.largeFontLookWorld&th_name=com.smart.app.zhangtu.largeFontLookWorld");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.huawei.appmarket");
            activity.startActivity(intent);
            return true;
        }
    }

    /**
     * Store-specific launcher. isSupported reports whether the installed store version qualifies,
     * and open starts the store and returns whether a launch was made.
     */
    public interface Comment {
        /**
         * 打开应用商店评论页
         */
        boolean open(@NonNull Activity activity);

        /**
         * 判断当前是否支持应用市场评论
         */
        boolean isSupported(@NonNull Activity activity);
    }

}
