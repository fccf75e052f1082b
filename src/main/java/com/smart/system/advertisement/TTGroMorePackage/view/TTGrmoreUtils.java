/*
 * Gathers a feed ad's image, video-cover, icon and compliance URLs, then matches them against host
 * fragments to tell which ad network supplied the creative, for statistics. getAdSource and
 * statisticAdSourceAllUrl build the same URL list in the same order, and getCpSrc turns
 * getAdSource's numeric result into a short source label unless the ad is express. All methods are
 * static and share no state.
 */
package com.smart.system.advertisement.TTGroMorePackage.view;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲广告工具类
 */
public class TTGrmoreUtils {
    //判断广告素材来源，用于统计
  public static  int getAdSource(  TTFeedAd tTFeedAd) {
        // Image URLs are added without a null check, so entries may be null; the matching loop
        // below skips them.
        List<String> result =new ArrayList<>();
       for(TTImage adItem: tTFeedAd.getImageList()){
           result.add(adItem.getImageUrl());
       }
        // 5: 视频, 15: 竖版视频
        if((tTFeedAd.getImageMode()==5&&tTFeedAd.getVideoCoverImage()!=null)||
                (tTFeedAd.getImageMode()==15&&tTFeedAd.getVideoCoverImage()!=null&&!TextUtils.isEmpty(tTFeedAd.getVideoCoverImage().getImageUrl()))
        ){
            // For mode 5 the cover URL is added without an empty check on the URL, unlike
            // mode 15.
            result.add(tTFeedAd.getVideoCoverImage().getImageUrl());
        }

        // The icon may be missing, as may the compliance info below.
        String iconUrl =tTFeedAd.getIcon()!=null?tTFeedAd.getIcon().getImageUrl():"";
        // Empty defaults let the isEmpty checks drop these URLs when the ad has no compliance
        // info.
        String functionDescUrl ="";
        String privacyUrl="";
        String permissionUrl="";
        ComplianceInfo tTComplianceInfo= tTFeedAd.getComplianceInfo();
        if(tTComplianceInfo!=null){
            functionDescUrl =tTComplianceInfo.getFunctionDescUrl();
            privacyUrl =tTComplianceInfo.getPrivacyUrl();
            permissionUrl =tTComplianceInfo.getPermissionUrl();
        }

       // Icon and compliance URLs are appended after the images and cover, so they are only
       // matched when no earlier URL hits a pattern.
       if(!TextUtils.isEmpty(iconUrl)){
           result.add(iconUrl);
       }

        if(!TextUtils.isEmpty(functionDescUrl)){
            result.add(functionDescUrl);
        }
        if(!TextUtils.isEmpty(permissionUrl)){
            result.add(permissionUrl);
        }

        if(!TextUtils.isEmpty(privacyUrl)){
            result.add(privacyUrl);
        }


        // Stays -1 when the list is empty or no URL contains any known fragment.
        int adSource =-1;
     // 快手为1,百度为2,头条为3,优量汇为4,VIVO为5,OPPO为6
       for(int i=0;i<result.size();i++){
           String url =result.get(i);
           if(url==null){
               continue;
           }
           if(url.contains(".baidustatic.com/")||url.contains(".baidu.com/")|| url.contains("cdn.bcebos.com/")){
               adSource =2;
               return adSource;
           }
           else if(url.contains(".ugdtimg.com/")||url.contains("appinfo.gdt.qq.com/")){
               adSource =4;
               return adSource;
           }
           else if(url.contains("-toutiao.com/")||url.contains(".toutiao.com/")){
               adSource =3;
               return adSource;
           }
           else  if(url.contains(".adkwai.com/")||url.contains(".adukwai.com/")||(url.contains("ads_channel=mrk_ks")&&url.contains(".pinduoduo.com/"))){
               adSource =1;
               return adSource;
           }
           else  if(url.contains("adnetstatic.vivo")||url.contains(".vivo.com.cn/")){
               adSource =5;
               return adSource;
           }
           else  if(url.contains(".heytapimage.com/")||url.contains(".heytapimage.")){
               adSource =6;
               return adSource;
           }
       }

       return adSource;
    }
    //获取统计url中的cpSrc
  public static  String getCpSrc(TTFeedAd tTFeedAd){
        // Returned unchanged for express ads and for sources 5, 6 and -1, which have no case
        // below.
        String cpSrc="TTGM";
        // Express ads return before the URL scan runs.
        boolean  isExpress= tTFeedAd.getMediationManager().isExpress();
        if(isExpress){
             return cpSrc;
        }
        int adSource=getAdSource(tTFeedAd);
        // For example, a first image URL on ".ugdtimg.com/" gives adSource 4, so the label is
        // "YLH".
        switch (adSource){
            case 1:
                cpSrc="kuaishou";
                break;
            case 2:
                cpSrc="BMOB";
                break;
            case 3:
                cpSrc="TT";
                break;
            case 4:
                cpSrc="YLH";
                break;
        }
        return cpSrc;
    }
    //收集广告素材的全部url
   public static  List<String> statisticAdSourceAllUrl(TTFeedAd tTFeedAd){
        // Builds the same list as getAdSource, so a change to one list's order or filters should
        // be made in both to keep statistics consistent.
        List<String> result =new ArrayList<>();
        for(TTImage adItem: tTFeedAd.getImageList()){
            result.add(adItem.getImageUrl());
        }
        if((tTFeedAd.getImageMode()==5&&tTFeedAd.getVideoCoverImage()!=null)||
                (tTFeedAd.getImageMode()==15&&tTFeedAd.getVideoCoverImage()!=null&&!TextUtils.isEmpty(tTFeedAd.getVideoCoverImage().getImageUrl()))
        ){
            result.add(tTFeedAd.getVideoCoverImage().getImageUrl());
        }

        String iconUrl =tTFeedAd.getIcon()!=null?tTFeedAd.getIcon().getImageUrl():"";
        String functionDescUrl ="";
        String privacyUrl="";
        String permissionUrl="";
        ComplianceInfo tTComplianceInfo= tTFeedAd.getComplianceInfo();
        if(tTComplianceInfo!=null){
            functionDescUrl =tTComplianceInfo.getFunctionDescUrl();
            privacyUrl =tTComplianceInfo.getPrivacyUrl();
            permissionUrl =tTComplianceInfo.getPermissionUrl();
        }

        if(!TextUtils.isEmpty(iconUrl)){
            result.add(iconUrl);
        }

        if(!TextUtils.isEmpty(functionDescUrl)){
            result.add(functionDescUrl);
        }
        if(!TextUtils.isEmpty(permissionUrl)){
            result.add(permissionUrl);
        }

        if(!TextUtils.isEmpty(privacyUrl)){
            result.add(privacyUrl);
        }


        // The list can hold null entries from the image list and from the mode-5 cover, which has
        // no URL check.
        return result;
    }
}
