/*
 * Loads TopOn native ads one request at a time and turns each result into a cached ad, a template
 * feed view or a self-rendered data object. loadListAd checks the cache, then loadAdsBatch issues
 * one single-ad call per count. loadAdFromParterner runs only one SDK request while the loadingAd
 * gate is set and queues the other calls in waitingLoads, which are replayed one at a time as
 * results arrive. Each started request pushes its AdRequest and internal-preload flag onto
 * adConfigs and peloads, and the result path pops the last entry of each to decide how to report
 * and deliver. onDestroy detaches the shared ATNative and drops all pending state, so the next
 * load builds a new one.
 */
package app.nativead;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdLoaderBase;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.AdRequest;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.JJAdManager.AdLoadListener;
import com.smart.system.advertisement.TopOnADPackage.TopOnAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.ConfigUtils;

import density.DensityUtil;
import factory.AdLoaderFactory;
import feedview.TopOnFeedView;
import log.Logger;
import report.AdReport;
import screen.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * One ATNative is shared across requests, and the views and data objects handed out are tracked so
 * that lifecycle calls can be forwarded to them.
 */
public class TopOnNativeAd extends AdLoaderBase<NativeAd>
{
	/**
	 * Weak references to handed-out template feed views, so onPause, onResume and onDestroy can
	 * reach views that are still alive without keeping them in memory.
	 */
	List<WeakReference<AdBaseView>> viewRefs = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseView>>());
	/**
	 * Weak references to handed-out self-rendered data objects, used the same way as viewRefs.
	 */
	List<WeakReference<AdBaseData>> dataRefs = Collections.synchronizedList(new LinkedList<WeakReference<AdBaseData>>());
	/**
	 * Requests that have started but have no answer yet. Each start pushes one entry and the
	 * result path pops the last one, keeping this list paired with peloads.
	 */
	List<AdRequest> adConfigs=new ArrayList<>();
	/**
	 * Internal-preload flag for each started request, pushed and popped in step with adConfigs.
	 */
	List<Boolean> peloads=new ArrayList<>();
	private Context appContext;
	private ATNative nativeLoader;
	/**
	 * Set by onDestroy and cleared by loadListAd. While it is set, results are reported with type
	 * 3 and any ad that still arrives goes to the cache instead of a view.
	 */
	private boolean destroyed=false;
	/**
	 * Lets only one SDK request run at a time; new calls are queued while it is set, and the
	 * cached-ad path and both callbacks clear it before replaying the queue.
	 */
	private boolean loadingAd=false;
	/**
	 * Caller preload flag of the most recently started request; the shared listener reads it here
	 * because its own captured values belong to the first request.
	 */
	private boolean requestPreLoad=false;
	/**
	 * FIFO queue of loads that arrived while the gate was set; operateWaitLoad takes the oldest
	 * entry each time a result is handled.
	 */
	private List<WaitingLoad> waitingLoads=Collections.synchronizedList(new LinkedList<WaitingLoad>());

	public TopOnNativeAd(Context context, AdLoaderFactory.Params config)
	{
		// The tag ends with this object's hash in hex, so log lines from several loaders with the
		// same owner and key can be told apart.
		tag=String.format("TopOnNativeDataAd-Context(%s)-%s-%s", ConfigUtils.describe(config.getOwner()), config.getKey(), Integer.toHexString(this.hashCode()));
		Logger.e(tag, "TopOnNativeDataAd");
		// The application context is kept instead of the passed one, so reports made later from
		// callbacks do not hold an Activity.
		appContext=context.getApplicationContext();
	}
	private int getScreeMin(Context context)
	{
		int sw = ScreenUtil.getScreenWidth(context);
		int sh = ScreenUtil.getScreenHeight(context);
		// The smaller side gives the same width in portrait and landscape; a 1080x2400 px screen
		// returns 1080.
		int min = Math.min(sw, sh);

		Logger.e(tag, "min width = " + min);

		return min;
	}
	/**
	 * Replays at most one queued load per call, always the oldest.
	 */
	private void operateWaitLoad(Context context,int sourceFrom,int sceneType){
		Logger.e(tag, "operateWaitLoad..."+waitingLoads.size());
		if(waitingLoads.size()>0){
			final WaitingLoad wl=waitingLoads.remove(0);
			Logger.e(tag, "operateWaitLoad..."+(wl==null));
			if(wl!=null){
				// The replay uses the current caller's context, sourceFrom and sceneType, because
				// WaitingLoad stores only the request, the count and the two preload flags.
				loadAdsBatch(wl.request, context, wl.count, wl.preLoad,wl.internalPreLoad,sourceFrom,sceneType);
			}
		}
	}
	/**
	 * Reports a failed load and notifies the request's listener. The report type is 3 after
	 * destroy, 2 for an internal preload, 1 for a caller preload and a normal result report
	 * otherwise. The checks run in that order, so a destroyed loader reports 3 even for a preload.
	 */
	private void reportFail(String code,String msg,Context context,AdRequest config,boolean isPl,boolean ipl){
		if(destroyed){
			AdReport.reportPreloadFail(appContext, config.getConfig(), config.getScene(), false, String.valueOf(code),msg, getSourceName(),true,3,"unknown");
		}else if(ipl){
			AdReport.reportPreloadFail(appContext, config.getConfig(), config.getScene(), false, String.valueOf(code),msg, getSourceName(),true,2,"unknown");
		}else if(isPl){
			AdReport.reportPreloadFail(appContext, config.getConfig(), config.getScene(), false, String.valueOf(code),msg, getSourceName(),true,1,"unknown");
		}else {
			AdReport.reportResult(appContext, config.getConfig(), config.getScene(), "", false, String.valueOf(code), msg, getSourceName(),"unknown");
		}
		// Either kind of preload ends here, so the base-class preloading flag is cleared for both.
		if(isPl||ipl){
			this.preloading=false;
		}
		// A caller preload gets preLoadedAd(false) and an internal preload notifies nobody. A
		// normal load gets onLoadResult with type 3 when the config returns immediately, and 5
		// otherwise.
		if(isPl){
			if(config.getLoadListener()!=null)
				config.getLoadListener().preLoadedAd(false, config.getConfig(), String.valueOf(code),msg);
		}else{
			if(!ipl){
				if(config.getLoadListener()!=null)
					config.getLoadListener().onLoadResult(null, null, config.getConfig(), String.valueOf(code), msg,
							config.getConfig().isImmediateReturn()?3:5);
				// Only the empty-data code "000" set by this class and the code "50000" lead to
				// handleLoadFailure, and only while the loader is not destroyed.
				if(!destroyed&&("000".equals(code)||"50000".equals(code))) {
					handleLoadFailure(context,config,preloading);
				}
			}
		}
	}
	/**
	 * @param isPreLoad 是否是预加载
	 */
	private void loadAdFromParterner(AdRequest adRequest, Context context, int count, boolean isPreLoad,boolean internalPreLoad,int sourceFrom,int sceneType)
	{
		// Starts one SDK request or serves an ad the loader already holds; while another request
		// is in flight the call is only queued. The request report uses type 1 for a caller
		// preload, 2 for an internal preload and 3 otherwise.
		AdPosition pos = adRequest.getPosition();
		AdConfigData config = adRequest.getConfig();
		Logger.ef(tag, "loadAdFromParterner [%s], loadingAd:%s, preLoadAd[%s], internalPreLoad[%s]", pos.getReqId(), loadingAd, isPreLoad, internalPreLoad);

		if (loadingAd)
		{
			Logger.e(tag, "loadAdFromParterner...wait load ad && return");
			WaitingLoad wl=new WaitingLoad(adRequest, count, isPreLoad,internalPreLoad);
			waitingLoads.add(wl);
			return ;
		} else
		{
			loadingAd = true;
		}
		int sourceWidth = adRequest.getPosition().getWidth();
		// A width of 0 means unspecified, so the smaller screen side converted to dp is used; a
		// 1080 px side at density 3 gives 360. Height is taken as given.
		int width = sourceWidth != 0 ? sourceWidth : DensityUtil.px2dp(context, getScreeMin(context));
		int height = adRequest.getPosition().getHeight();
		// A position holding the resolved size and the original request id replaces the request's
		// position, so the feed view later bound to this request sees the resolved width.
		AdPosition request = new AdPosition.Builder().setWidth(width).setHeight(height).build();
		request.setReqId(pos.getReqId());
		adRequest.setPosition(request);

		Logger.e(tag, "loadAdFromParterner...w=" + width + "h=" + height + "adCount=" + count);
		// Marks the base class as preloading for either kind of preload; the result paths clear it
		// again.
		if(isPreLoad||internalPreLoad) this.preloading=true;
		beforeLoad();
		if(isPreLoad){
			AdReport.reportRequest(context, adRequest.getConfig(), adRequest.getScene(),1);
		}else if(internalPreLoad){
			AdReport.reportRequest(context, adRequest.getConfig(), adRequest.getScene(),2);
		}else{
		    AdReport.reportRequest(context, adRequest.getConfig(), adRequest.getScene(),3);
		}
		peloads.add(internalPreLoad);
		adConfigs.add(adRequest);
		// Overwritten on every start; since only one request runs at a time, it belongs to the
		// request in flight when a callback fires.
		requestPreLoad=isPreLoad;

		//判断一下是否有缓存在
		if(nativeLoader!=null){
			final NativeAd nativeAd = nativeLoader.getNativeAd();
			if(nativeAd != null){
				Logger.e(tag, "topon NativeExpressAdLoad ->从TopOn获取大广nativeAd != null");
				boolean ipl=internalPreLoad;
				if(peloads!=null&&peloads.size()>0){
					// Pops the flag pushed just above, returning both lists to their earlier size.
					ipl=peloads.remove(peloads.size()-1);
				}
				// The ad kind goes with every report: template for express ads, self-rendering
				// otherwise.
				String jcx=nativeAd.isNativeExpress()?"templateAd":"selfRenderingAd";
				if(destroyed){
					AdReport.reportPreloadResult(
							appContext,
							adRequest.getConfig(),
							adRequest.getScene(),
							nativeAd.getAdMaterial().getAdType(),
							true,
							"0",
							"success",
							getSourceName(),
							true,3,jcx);
				}else if(ipl){
					AdReport.reportPreloadResult(
							appContext,
							adRequest.getConfig(),
							adRequest.getScene(),
							nativeAd.getAdMaterial().getAdType(),
							true,
							"0",
							"success",
							getSourceName(),
							true,2,jcx);
				}else if(isPreLoad){
					AdReport.reportPreloadResult(
							appContext,
							adRequest.getConfig(),
							adRequest.getScene(),
							nativeAd.getAdMaterial().getAdType(),
							true,
							"0",
							"success",
							getSourceName(),
							true,1,jcx);
				}else{
					AdReport.reportResult(
							appContext,
							adRequest.getConfig(),
							adRequest.getScene(),
							nativeAd.getAdMaterial().getAdType(),
							true,
							"0",
							"success",
							getSourceName(),jcx);
				}
				final List<NativeAd> ads=new ArrayList<>();
				ads.add(nativeAd);
				if(adConfigs!=null&&adConfigs.size()>0){
					Logger.e(tag, "topon NativeExpressAdLoad ->从TopOn获取大广告adConfigWeakReferenceList="+adConfigs.size());
					loadAdView(ads, context, adConfigs.remove(adConfigs.size()-1), true, isPreLoad,ipl);
				}else{
					loadAdView(ads, context, adRequest, true, isPreLoad,ipl);
				}
				// The gate is cleared before the queue is replayed, so the next waiting load can
				// start at once.
				loadingAd=false;
				operateWaitLoad(context,sourceFrom,sceneType);
				return;
			}
		}

		// The SDK loader is built on the first request and again after onDestroy has set it to
		// null.
		if (nativeLoader == null)
		{
			Logger.ef(tag, "loadAdFromParterner.onNativeAdLoaded mATNative == null .. [%s]",  pos.getReqId());

			String partnerPosId = adRequest.getConfig().getPartnerPosId();
			ATNativeNetworkListener listener = new ATNativeNetworkListener(){

				@Override
				public void onNativeAdLoaded()
				{
					Logger.ef(tag, "loadAdFromParterner.onNativeAdLoaded [%s]",  pos.getReqId());
					final boolean isPreLoad=requestPreLoad;

					// Clears the base-class preloading flag for every result that arrives here.
					preloading=false;
					//获取到加载完成的广告
					boolean ipl=internalPreLoad;
					if(peloads!=null&&peloads.size()>0){
						ipl=peloads.remove(peloads.size()-1);
					}
					if(adConfigs!=null&&adConfigs.size()>0){
						final AdRequest config = adConfigs.remove(adConfigs.size()-1);
						final NativeAd nativeAd = nativeLoader.getNativeAd();
						// The gate is released and the next queued load starts before this result
						// is reported and delivered.
						loadingAd=false;
						operateWaitLoad(context,sourceFrom,sceneType);
						Logger.e(tag, "onNativeExpressAdLoad ->从TopOn获取大广告");
						// An empty result is treated as failure code "000", which for a normal
						// load also triggers handleLoadFailure.
						if(nativeAd == null){
							Logger.e(tag, "onNativeExpressAdLoad --> empty datas");
							reportFail("000","onNativeExpressAdLoad --> empty datas",appContext,config,isPreLoad,ipl);
							return;
						}

						String jcx=nativeAd.isNativeExpress()?"templateAd":"selfRenderingAd";
						if(destroyed){
							AdReport.reportPreloadResult(
									appContext,
									config.getConfig(),
									config.getScene(),
									nativeAd.getAdMaterial().getAdType(),
									true,
									"0",
									"success",
									getSourceName(),
									true,3,jcx);
						}else if(ipl){
							AdReport.reportPreloadResult(
									appContext,
									config.getConfig(),
									config.getScene(),
									nativeAd.getAdMaterial().getAdType(),
									true,
									"0",
									"success",
									getSourceName(),
									true,2,jcx);
						}else if(isPreLoad){
							AdReport.reportPreloadResult(
									appContext,
									config.getConfig(),
									config.getScene(),
									nativeAd.getAdMaterial().getAdType(),
									true,
									"0",
									"success",
									getSourceName(),
									true,1,jcx);
						}else{
							AdReport.reportResult(
									appContext,
									config.getConfig(),
									config.getScene(),
									nativeAd.getAdMaterial().getAdType(),
									true,
									"0",
									"success",
									getSourceName(),jcx);
						}

						final List<NativeAd> ads=new ArrayList<>();
						ads.add(nativeAd);
						//显示ViewAD
						loadAdView(ads, context, config, true, isPreLoad,ipl);
					}else{
						// With no pushed entry, the request captured when the listener was created
						// is used for the report.
						reportFail("000","onNativeExpressAdLoad --> adConfig empty datas",context,adRequest,isPreLoad,ipl);
					}
				}

				@Override
				public void onNativeAdLoadFail(AdError error)
				{
					Logger.ef(tag, "loadAdFromParterner.onNativeAdLoadFail [%s], error:%s, getFullErrorInfo:%s",  pos.getReqId(), error.getCode(),
							error.getFullErrorInfo());
					// Read from the field for the same reason as in onNativeAdLoaded: the captured
					// flag belongs to the first request.
					final boolean isPreLoad=requestPreLoad;
					boolean ipl=internalPreLoad;
					if(peloads!=null&&peloads.size()>0){
						ipl=peloads.remove(peloads.size()-1);
					}
					// Pops the entry of the request that failed; with no entry, it falls back to
					// the request captured by the listener.
					if(adConfigs!=null&&adConfigs.size()>0){
						final AdRequest adRequest = adConfigs.remove(adConfigs.size()-1);
						reportFail(error.getCode(),error.getFullErrorInfo(),appContext,adRequest,isPreLoad,ipl);
					}else{
						reportFail(error.getCode(),error.getFullErrorInfo(),appContext,adRequest,isPreLoad,ipl);
					}
					// On failure the gate is released after the entries are popped, so queued
					// loads still run after a network error.
					loadingAd=false;
					operateWaitLoad(context,sourceFrom,sceneType);
				}

			};
			// The loader and its listener are created once and reused for later requests. The
			// listener's captured context and sourceFrom values therefore come from the first
			// request, while the caller preload flag is read for each request.
			nativeLoader = new ATNative(context, partnerPosId, listener);
		}

		// Sizes go to the SDK in pixels by converting the dp values back; 360 dp at density 3
		// gives a key_width of 1080.
		Map<String, Object> localParams = new HashMap<String, Object>();
		localParams.put("key_width", DensityUtil.dp2px(context, width));
		localParams.put("key_height",DensityUtil.dp2px(context, height));
		// 存在广点通SDK时设置模板广告高度
		if (TopOnAdManager.hasClass("com.qq.e.ads.nativ.ADSize"))
		{
			localParams.put("gdtad_height", -2);
		}
		Logger.e(tag, "native ad makeAdRequest------------- ");
		// Extras are set on the shared loader before each request, so every request carries its
		// own size.
		nativeLoader.setLocalExtra(localParams);
		nativeLoader.makeAdRequest();
	}

	@Override
	public void onPause() {
		// Forwards pause to each reachable view and data object; cleared or collected references
		// are skipped.
		Logger.e(tag, "onPause ->");
		if(!viewRefs.isEmpty()) {
			for (WeakReference<AdBaseView> activityWeakReference : viewRefs) {
				if (activityWeakReference != null) {
					Logger.e(tag, "onPause call");
					AdBaseView view = activityWeakReference.get();
					if(view!=null)
						view.onPause();
				}
			}
		}
		if(!dataRefs.isEmpty()) {
			for (WeakReference<AdBaseData> activityWeakReference : dataRefs) {
				if (activityWeakReference != null) {
					Logger.e(tag, "onPause.......");
					AdBaseData data = activityWeakReference.get();
					if(data!=null)
						data.onPause();
				}
			}
		}
	}

	@Override
	public void onResume() {
		// Mirrors onPause: resume is forwarded to each reachable view and data object.
		Logger.e(tag, "onResume ->");

		if(!viewRefs.isEmpty()) {
			for (WeakReference<AdBaseView> activityWeakReference : viewRefs) {
				if (activityWeakReference != null) {
					Logger.e(tag, "onResume call");
					AdBaseView view = activityWeakReference.get();
					if(view!=null)
						view.onResume();
				}
			}
		}
		if(!dataRefs.isEmpty()) {
			for (WeakReference<AdBaseData> activityWeakReference : dataRefs) {
				if (activityWeakReference != null) {
					Logger.e(tag, "onResume1111");
					AdBaseData data = activityWeakReference.get();
					if(data!=null)
						data.onResume();
				}
			}
		}
	}

    /**
     * Returns null when context is null, and loadAdView then leaves the ad out; otherwise the ad
     * is bound with the request and its resolved position.
     */
    public TopOnFeedView createFeedView(Context context, AdRequest adRequest, NativeAd ad){
        if (context == null)
        {
            Logger.e(tag, "context is null");
            return null;
        }
        final TopOnFeedView feedView = new TopOnFeedView(context, adRequest.getConfig(),adRequest.getScene());

        feedView.bindAd(ad, adRequest, adRequest.getPosition());

        return feedView;
    }

	@Override
	public void putInCache(final AdConfigData mAdConfig, NativeAd ad)
	{
        // A price is chosen only when the cache priority rule is 2. The ad's RMB ecpm times 100 is
        // used when positive (source 2), so 12.5 becomes 1250. Otherwise the last ecpm for the
        // position id is used when positive (source 1), or else the configured ecpm (source 0).
        // Other rules cache with price 0 and source 0.
        double ecoum = 0;
        int source = 0;

        Logger.e(tag, "putCached..，开始放入缓存");
        if (mAdConfig.getCachePriorityRule() == 2)
        {

            ecoum = TopOnAdManager.getInstance().getLastEcpm(mAdConfig.partnerPosId);
            source = 1;

            if (ad.getAdInfo() != null && ad.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) > 0)
            {
                ecoum = ad.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) * 100;
                Logger.e(tag, "putCached..开始放入缓存，获取到广告价格。。" + mAdConfig.partnerPosId + "...ecpm" + ecoum);
                source = 2;
            }
            else if (ecoum > 0)
            {
                Logger.e(tag, "putCached..开始放入缓存，使用上一次展示价格。。" + mAdConfig.partnerPosId);
                source = 1;
            }
            else
            {
            	ecoum = mAdConfig.getAdEcpm();
                Logger.e(tag, "putCached..开始放入缓存，使用服务器配置价格。。" + mAdConfig.partnerPosId);
                source = 0;
            }
        }
        Logger.e(tag, "putCached..放入缓存最终价格。。" + ecoum);
		// The cache entry overrides destroy to release the SDK ad when the cache discards it.
		AdCacheManager.setCacheAd(new AdCacheManager.CachedAd<NativeAd>(ad, mAdConfig.partnerPosId, getPlatform(),ecoum, source)
		{
			@Override
			public void destroy()
			{
				Logger.e(TopOnNativeAd.this.tag, "缓存超时，清楚一个缓存数据");
				if (getAd() != null)
				{
					if(getAd() instanceof NativeAd){
						Logger.e(TopOnNativeAd.this.tag, "缓存超时，清楚一个缓存穿山甲数据");
						getAd().destory();
					}
				}
			}
		}, mAdConfig );

	}

	public void loadListAd(Context context, String scene, int adCount, AdConfigData adConfig,
						   final boolean preLoadAd, AdLoadListener listener, AdPosition adPosition)
	{

		Logger.ef(tag, "loadListAd -> [%s]",  adPosition.getReqId());

		// Clears the destroyed flag, so a loader reused after onDestroy reports and delivers
		// normally again.
		destroyed=false;
		appContext = context.getApplicationContext();

		// A destroyed host Activity gets type 6 with the message "isDestory", and no request is
		// made.
		if (context instanceof Activity && JJAdManager.isDestroy((Activity) context))
		{
			if (listener != null)
				listener.onLoadResult(null, null, adConfig, "0", "isDestory",6);
			return;
		}

		AdRequest request = new AdRequest.Builder().setConfig(adConfig).setPosition(adPosition).setScene(scene).setLoadListener(listener).build();
		// A cache hit ends the call here without a network request.
		if (loadFromCache(context, adCount, adConfig, request)){
            Logger.ef(tag, "loadListAd -> [%s] 有缓存数据",  adPosition.getReqId());
            return;
		}

		// With immediate return and an empty cache, the listener gets code "50000" with type 1 at
		// once, and a network load still follows.
		if(adConfig.isImmediateReturn()){
			if(request.getLoadListener()!=null){
				Logger.ef(tag, "立即返回开--> [%s] topo返回数据拿广告，缓存没广告",  adPosition.getReqId());
				request.getLoadListener().onLoadResult(null, null, adConfig, "50000", "There is no cache，immedidateReturn",
						1);
			}
		}

		Logger.ef(tag, "loadListAd -> [%s] 从TopOn拿广告",  adPosition.getReqId());
		// A normal load has both preload flags false and sourceFrom and sceneType set to 0.
		loadAdsBatch(request, context, adCount, false,false,0,0);
	}

	@Override
	public void onDestroy() {
		Logger.e(tag, "onDestroy ->");
		// Clearing the gate and nulling the loader makes the next load build a new ATNative; the
		// listeners are removed first so the old loader stops reporting here.
		destroyed=true;
		loadingAd=false;
		if(nativeLoader!=null){
			nativeLoader.setAdListener(null);
			nativeLoader.setAdSourceStatusListener(null);
			nativeLoader=null;
		}
		// Queued requests lose their listeners before the queue is cleared, so their callers get
		// no further notice.
		for(WaitingLoad wl:waitingLoads){
			wl.request.setLoadListener((AdLoadListener) null);
		}
		waitingLoads.clear();
		if(!viewRefs.isEmpty()) {
			for (WeakReference<AdBaseView> activityWeakReference : viewRefs) {
				if (activityWeakReference != null) {
					Logger.e(tag, "onDestroy1111");
					AdBaseView view = activityWeakReference.get();
					if(view!=null)
						view.onDestroy();
                    // The reference is cleared as well as the list, so a copy held elsewhere no
                    // longer reaches the view.
                    activityWeakReference.clear();
				}
			}
			viewRefs.clear();
		}
		if(!dataRefs.isEmpty()) {
			for (WeakReference<AdBaseData> activityWeakReference : dataRefs) {
				if (activityWeakReference != null) {
					Logger.e(tag, "onDestroy1111");
					AdBaseData data = activityWeakReference.get();
					if(data!=null)
						data.onDestory();
                    activityWeakReference.clear();
				}
			}
			dataRefs.clear();
		}
		// In-flight requests lose their listeners too. peloads is cleared with adConfigs so the
		// two lists stay paired for the next load.
		if(!adConfigs.isEmpty()) {
			for (AdRequest pending : adConfigs) {
				pending.setLoadListener((AdLoadListener) null);
			}
			adConfigs.clear();
		}

		peloads.clear();
	}
	@Override
	public void loadAdsBatch(AdRequest adRequest, Context context, int loadCount, boolean preLoadAd,boolean preloadAd2,int sourceFrom,int sceneType) {
		// Issues one single-ad call per count. With 3, the first starts an SDK request and the
		// other two wait, then they are replayed one per result. If the first call is served by
		// the cached-ad path, the gate is already open and the next call loads directly.
		for (int i = 0; i < loadCount; i++)
			loadAdFromParterner(adRequest, context, 1,preLoadAd,preloadAd2,sourceFrom,sceneType);
	}

    @Override
    public void loadAdView(List<NativeAd> ads, Context context, AdRequest adConfig, boolean isBindView,boolean prepareLoad,boolean internalPreload) {
    	// Turns loaded ads into cached entries, feed views or data objects, then hands them to
    	// onAdsLoaded with a delivery type.
    	final AdPosition adPosition = adConfig.getPosition();
		Logger.ef(tag, "loadAdView [%s], isBind[%s], prepareLoaded[%s], internalPreLoad[%s]",  adPosition.getReqId(), isBindView, prepareLoad, internalPreload);

        List<AdBaseData> adDatas = new ArrayList<AdBaseData>();
		List<AdBaseView> adViews = new ArrayList<AdBaseView>();
		Logger.e(tag, "loadAdView success"+(context instanceof Activity));
		String remark="";
		for(NativeAd nativad:ads){
			Logger.e(tag, "loadAdView success...isExpress="+nativad.isNativeExpress());

			//立即返回的加载方式、预拉下一个广告
			if (destroyed || prepareLoad || internalPreload)
			{
				putInCache(adConfig.getConfig(), nativad);
				continue;
			}

			if (nativad.isNativeExpress())
			{
				TopOnFeedView view = createFeedView(context, adConfig, nativad);
				if(view != null){
					Logger.e(tag, "onFeedAdLoad success");
					// Objects built here from a bound result are marked as not coming from the
					// cache; every caller in this class passes isBindView as true.
					if(isBindView) view.setUseCache(false);
					else view.setUseCache(true);
					adViews.add(view);// 返回view
					viewRefs.add(new WeakReference<AdBaseView>(view));
					Logger.e(tag, "onFeedAdLoad successend");
				}

			}
			else
			{
				AdBaseData nativeAD = new TopOnNativeData();
				nativeAD.setReqId(adPosition.getReqId());
				AdConfigData config = adConfig.getConfig();
				String scene=adConfig.getScene();
				AdLoadListener listener = adConfig.getLoadListener();
				// If prepare fails, the ad is left out and the remark explains why in the
				// onAdsLoaded call.
				final boolean isOk = ((TopOnNativeData) nativeAD).prepare(context, nativad, config, scene, listener);
				if (isOk)
				{
					if(isBindView) nativeAD.setUseCache(false);
					else nativeAD.setUseCache(true);
					dataRefs.add(new WeakReference<AdBaseData>(nativeAD));
					adDatas.add(nativeAD);
				}else{
					Logger.e(tag, "loadAdView Unable to find correct service AsStyle");
					remark="Unable to find correct service AsStyle ";
				}
			}
		}
		// Bound results use type 2 with immediate return and 4 otherwise; unbound results use 0.
		if (isBindView)
		{
			onAdsLoaded(context, adConfig, prepareLoad, adViews,
					adDatas, remark,internalPreload,destroyed,adConfig.getConfig().isImmediateReturn()?2:4);
		}
		else
		{
			onAdsLoaded(context, adConfig, prepareLoad, adViews,
					adDatas, remark,internalPreload,destroyed, 0);
		}
    }
}
