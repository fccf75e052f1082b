/*
 * Stateless helpers with no shared state. One checks text against a sensitive-word list. One
 * builds a signed reward-ad extra-info object from the SDK parameters and the current user, and
 * stores its JSON form. One makes a weighted random choice of a native ad style from server
 * settings and locally supported styles, then picks a secondary style and decides whether
 * animation is on. The rest format values for logs and for download progress.
 */
package com.smart.system.advertisement.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.commonlib.AppInfoUtils;
import com.smart.system.commonlib.CommonContext;
import com.smart.system.commonlib.JsonUtils;
import com.smart.system.commonlib.ListUtils;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.commonlib.data.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import com.smart.system.commonlib.SignUtils;

import com.smart.system.commonlib.data.UserInfo;

public class Utils {
    static final String TAG = "Utils";

    /**
     * 过滤敏感词 ，返回null说明不包含敏感词，否则返回命中的敏感词
     */
    public static String filterSensitiveWords(String text) {
        // Scans the list in order and returns the first word found as a substring. For a list
        // ["ab","cd"] and text "xcdab" it returns "ab", not "cd". An empty list or empty text
        // skips the scan and yields null.
        List<String> sensWordsList = AdDataHelper.getSensWordList();
        int wordsSize = sensWordsList.size();
        if(wordsSize >0 && !TextUtils.isEmpty(text)) {
            for(int i=0;i< wordsSize;i++) {
                String contain = sensWordsList.get(i);
                if(text.contains(contain)) {
                    DebugLogUtil.d("GroupFeedAdSerialMixTask", "filterSensitiveWords " + text +" 包含词：" + contain);
                    return contain;
                }
            }
        }
        return null;
    }

    public static void test(String[] args) {
        // Builds the extra info for a sample ad-slot id only to exercise serialization; the JSON
        // string is discarded.
        getExtraInfoString("A123").getJsonString();
    }

    /**
     * 获取附加信息
     * @param ownAdId 自有广告位ID
     */
    @NonNull
    public static RewardAdExtraInfo getExtraInfoString(String ownAdId) {
        // All inputs except ownAdId come from the SDK parameter map, the shared context and the
        // user manager, so these must be set up before this is called.
        HashMap<String,Object> params = JJAdManager.getInstance().getAdsdkParams();

        String secretKey = ListUtils.getValue(params,"rewardExtraSignatureSecret", String.class, null);

        RewardAdExtraInfo extraInfo = new RewardAdExtraInfo();
        extraInfo.suid = ListUtils.getValue(params,"secondUserId", String.class, null);
        // A random UUID with its hyphens removed gives a 32-character hex request id, so every
        // call is signed differently.
        extraInfo.reqId = UUID.randomUUID().toString().replaceAll("-","");
        extraInfo.timestamp = TimeUtils.now();
        extraInfo.ownAdId = ownAdId;
        // The signature covers request id, ad-slot id, timestamp and the secret, concatenated in
        // exactly this order with no separators.
        extraInfo.signature =  SignUtils.sign(extraInfo.reqId + extraInfo.ownAdId + extraInfo.timestamp + secretKey);
        extraInfo.appPackage = CommonContext.getContext().getPackageName();
        extraInfo.channel = CommonContext.getChannelManager().getChannel();
        extraInfo.ver = AppInfoUtils.getVersion(CommonContext.getContext(), true);
        extraInfo.dsv = 2;
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        // With no logged-in user, uid keeps its default value and is serialized that way.
        if (userInfo != null) {
            extraInfo.uid = userInfo.getUserId();
        }
        // Serialization happens after every field is set, so the stored JSON matches the object;
        // any field assigned after this line would be missing from it.
        String extra = JsonUtils.toJson(extraInfo);
        extraInfo.setJsonString(extra);
        return extraInfo;
    }

    /**
     * 测试根据样式权重配置计算样式随机
     */
    public static void test_getNativeAdStyle() {
        DebugLogUtil.d(TAG, "test_getNativeAdStyle ");
        List<NativeAdStyleBean> nativeAdStyleBeans = new ArrayList<>();
        // The sample gives style "1" a larger number than styles "4" and "3", and lists all three
        // as locally supported, so the weighted branch of getNativeAdStyle is the one exercised.
        NativeAdStyleBean nativeAdStyleBean1 = new NativeAdStyleBean("1", 2, ListUtils.asList(
                new NativeAdStyleBean.NativeAdStyle2ndBean("上文下图_样式1", 40),
                new NativeAdStyleBean.NativeAdStyle2ndBean("上文下图_样式2", 40),
                new NativeAdStyleBean.NativeAdStyle2ndBean("上文下图_样式3", 40)));
        nativeAdStyleBeans.add(nativeAdStyleBean1);
        NativeAdStyleBean nativeAdStyleBean2 = new NativeAdStyleBean("4", 1, ListUtils.asList(
                new NativeAdStyleBean.NativeAdStyle2ndBean("三图_样式1", 40),
                new NativeAdStyleBean.NativeAdStyle2ndBean("三图_样式2", 40),
                new NativeAdStyleBean.NativeAdStyle2ndBean("三图_样式3", 40)));
        nativeAdStyleBeans.add(nativeAdStyleBean2);
        NativeAdStyleBean nativeAdStyleBean3 = new NativeAdStyleBean("3", 1,ListUtils.asList(
                new NativeAdStyleBean.NativeAdStyle2ndBean("左图_样式1", 40),
                new NativeAdStyleBean.NativeAdStyle2ndBean("左图_样式2", 40),
                new NativeAdStyleBean.NativeAdStyle2ndBean("左图_样式3", 40)));
        nativeAdStyleBeans.add(nativeAdStyleBean3);
        List<String> all = ListUtils.asList("1", "4", "3");
        NativeAdStyleResult result = getNativeAdStyle(nativeAdStyleBeans,all,null,100);
        DebugLogUtil.d(TAG, "test_getNativeAdStyle %s",result);
    }

    /**
     * 根据样式权重配置计算样式随机
     *
     * @param nativeAdStyleBeans 服务器推荐的样式
     * @param all                本地支持的全部样式
     * @param defaultStyle       默认的样式
     * @param defaultAnimPercent 默认的动效概率
     * @return NativeAdStyleResult
     */
    @Nullable
    public static NativeAdStyleResult getNativeAdStyle(List<NativeAdStyleBean> nativeAdStyleBeans, List<String> all, @Nullable String defaultStyle, int defaultAnimPercent) {
        DebugLogUtil.d(TAG, "getNativeAdStyle 一级样式:%s, 取值范围:%s, 默认样式:%s, 默认动效概率:%d", nativeAdStyleBeans, all, defaultStyle, defaultAnimPercent);
        //服务器未下发样式配置
        if (ListUtils.size(nativeAdStyleBeans) == 0) {
            if (defaultStyle != null) {
                int animRandomNumber = ListUtils.randomInt(1, 99);
                DebugLogUtil.d(TAG, "getNativeAdStyle 动效随机数:%d", animRandomNumber);
                return new NativeAdStyleResult(defaultStyle, null, animRandomNumber <= defaultAnimPercent, true);
            }
            return null;
        }
        // This is checked only after the branch above, so a default style is still returned when
        // the local list is empty but the server sent nothing.
        if (ListUtils.isEmpty(all)) {
            return null;
        }
        //开始处理服务器下发样式数据
        //备选样式
        List<NativeAdStyleBean> selectableNativeAdStyle = new ArrayList<>();
        int size = ListUtils.size(nativeAdStyleBeans);
        int weightSum = 0; //服务器权重总和
        boolean isSameWeight = true; //服务器下发的样式权重是否相同
        // lastWeight is set once, to the first accepted weight, and never updated, so each later
        // weight is compared with that first one; -1 means nothing has been accepted yet.
        int lastWeight = -1;
        for (int i = 0; i < size; i++) {
            NativeAdStyleBean navitie = nativeAdStyleBeans.get(i);
            // Only server styles that the local list supports become candidates, and only their
            // weights count toward weightSum.
            if (all.contains(navitie.getStyle())) {
                selectableNativeAdStyle.add(navitie);
                weightSum = weightSum + navitie.getStyleWeight();
                if (lastWeight == -1) {
                    lastWeight = navitie.getStyleWeight();
                }
                if (lastWeight != navitie.getStyleWeight()) {
                    isSameWeight = false;
                }
            }
        }
        if (ListUtils.isEmpty(selectableNativeAdStyle)) {
            // 服务器样式和SDK本地样式没有交集
            DebugLogUtil.d(TAG, "getNativeAdStyle 没有找到服务器和本地匹配的样式,小图开始使用服务器配置的样式");
            // The relaxed match applies only when the default is "2", "3" or "4". It then accepts
            // every server style except "5", even ones missing from the local list. weightSum and
            // lastWeight are still at their starting values here, because nothing was accepted in
            // the first pass.
            if (defaultStyle != null && (defaultStyle.equals("2") || defaultStyle.equals("3") || defaultStyle.equals("4"))) {
                for (int i = 0; i < size; i++) {
                    NativeAdStyleBean navitie = nativeAdStyleBeans.get(i);
                    if (!navitie.getStyle().equals("5")) {
                        selectableNativeAdStyle.add(navitie);
                        weightSum = weightSum + navitie.getStyleWeight();
                        if (lastWeight == -1) {
                            lastWeight = navitie.getStyleWeight();
                        }
                        if (lastWeight != navitie.getStyleWeight()) {
                            isSameWeight = false;
                        }
                    }
                }
                if (ListUtils.isEmpty(selectableNativeAdStyle)) {
                    // 服务器样式和SDK本地样式没有交集
                    DebugLogUtil.d(TAG, "getNativeAdStyle 二次查找还是没有找到服务器和本地匹配的样式");
                    return null;
                }
            } else {
                return null;
            }
        }
        DebugLogUtil.d(TAG, "getNativeAdStyle 是否相同权重:%s, 权重总和:%d, 备选样式:%s", isSameWeight, weightSum, selectableNativeAdStyle);
        //通过样式的权重生成随机数
        int styleRandomNum;
        NativeAdStyleBean bean = null;
        // Weighted pick: draw between 1 and weightSum, then walk the running total. With weights
        // 2, 1, 1 (sum 4), a draw of 1 or 2 hits the first style, 3 the second and 4 the third.
        // Styles with weight 0 or less are skipped.
        if (!isSameWeight) {
            styleRandomNum = ListUtils.randomInt(1, weightSum);
            DebugLogUtil.d(TAG, "getNativeAdStyle 不同权重生成随机数:%d", styleRandomNum);
            int tmpSum = 0;
            for (int i = 0; i < selectableNativeAdStyle.size(); i++) {
                NativeAdStyleBean navitie = selectableNativeAdStyle.get(i);
                if (navitie.getStyleWeight() > 0) {
                    if (styleRandomNum <= tmpSum + navitie.getStyleWeight()) {
                        bean = navitie;
                        break;
                    }
                    tmpSum = tmpSum + navitie.getStyleWeight();
                }
            }
        } else {
            //计算相同权重,权重相同随机一个作为命中一级样式
            styleRandomNum = ListUtils.randomInt(0, selectableNativeAdStyle.size() - 1);
            DebugLogUtil.d(TAG, "getNativeAdStyle 同权重生成随机数:%d", styleRandomNum);
            bean = ListUtils.get(selectableNativeAdStyle, styleRandomNum);
        }
        DebugLogUtil.d(TAG, "getNativeAdStyle 确定一级样式:%s", bean);
        // bean stays null if the weighted walk reached no style, and then the method returns null.
        if (bean != null) {
            //命中一级样式后随机一个二级样式，再按其动效概率决定是否开启动效
            List<NativeAdStyleBean.NativeAdStyle2ndBean> anim = bean.getSecondaryStyles();
            if (!ListUtils.isEmpty(anim)) {
                // The secondary style is drawn uniformly. Its own animation percent is then
                // compared with a draw between 1 and 99, and the final false marks a result taken
                // from server settings.
                NativeAdStyleBean.NativeAdStyle2ndBean secondaryStyleBean = anim.get(ListUtils.randomInt(0, anim.size() - 1));
                int animRandomNumber = ListUtils.randomInt(1, 99);
                DebugLogUtil.d(TAG, "getNativeAdStyle 动效随机数:%d", animRandomNumber);
                return new NativeAdStyleResult(bean.getStyle(), secondaryStyleBean.getStyle(), animRandomNumber <= secondaryStyleBean.getAnimPercent(), false);
            } else {
                // A style with no secondary styles never has animation.
                return new NativeAdStyleResult(bean.getStyle(), null, false, false);
            }
        }
        return null;
    }

    public static String adStyleTypeToString(int adStyleType) {
        // Unknown type codes return the text "null", not a null reference, so callers can always
        // concatenate the result.
        switch (adStyleType) {
            case 0:
                return "上文下图";
            case 3:
                return "左文右图";
            case 7:
                return "上图下文";
            case 2:
                return "左图右文";
            case 1:
                return "三图";
            case 6:
                return "竖版";
            default:
                return "null";
        }
    }

    public static String getContextString(Context ctx) {
        if( ctx != null) {
            // Joins the class's simple name with its hashCode in hex, with no separator, so
            // different instances of one class can be told apart in logs; a null context gives
            // "null".
            return ctx.getClass().getSimpleName() + Integer.toHexString(ctx.hashCode());
        }
        return "null";
    }

    public static int getDownloadProgress(long totalSize, long downloadSize) {
        int progress = 0;
        if(totalSize > 0 && downloadSize >= 0) {
            // Rounds up to a whole percent: 1 of 1000 bytes gives ceil(0.1) = 1, and 1000 of 1000
            // gives 100. A total of 0 or less, or a negative downloaded size, gives 0, and a
            // downloaded size above the total gives more than 100.
            progress = (int) Math.ceil((float)downloadSize/totalSize*100);
        }
        return progress;
    }
}
