/*
 * Renders an interactive overlay from a downloaded template, and shows, hides or removes it as the
 * host drives the listener. render reads the template id, URL and render type from the interact
 * meta and loads the template. postRender then builds the render info on the container's queue,
 * picks the mixed or plain renderer and starts it. On success the view is kept hidden and bound,
 * and it becomes visible only once the view exists and onShow has set shown, in whichever order
 * these happen. A render failure triggers the host's fallback and an error report.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.ExpressEventParams;
import com.bytedance.sdk.component.adexpress.callback.ExpressEventListener;
import com.bytedance.sdk.component.adexpress.callback.ExpressRenderCallback;
import com.bytedance.sdk.component.adexpress.callback.ExpressRenderResult;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SdkGlobalConfig;
import com.bytedance.sdk.openadsdk.core.event.InteractEventHandler;
import com.bytedance.sdk.openadsdk.core.model.AdMaterial;
import com.bytedance.sdk.openadsdk.core.model.InteractMetaUtils;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressInteractHandler;
import com.bytedance.sdk.openadsdk.core.nativeexpress.data.TemplateDataHelper;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateLoadCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.UGenoHelper;
import com.bytedance.sdk.openadsdk.core.ugeno.express.ExpressMixRender;
import com.bytedance.sdk.openadsdk.core.ugeno.express.ExpressRender;
import com.bytedance.sdk.openadsdk.core.ugeno.express.ExpressRenderInfo;
import com.bytedance.sdk.openadsdk.track.api.event.listener.TrackEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressInteractComponent extends BaseInteractComponent {

    /**
     * Set by onShow and cleared by onHide. showView checks it, so a view that finishes rendering
     * before onShow stays hidden.
     */
    private boolean shown = false;

    ExpressRender expressRender;

    View view;

    final InteractEventHandler eventHandler;

    /**
     * render replaces this default with the value from the interact meta. In postRender, 3 selects
     * template merging and the mixed renderer.
     */
    int renderType = 2;

    public ExpressInteractComponent(AdMaterial coreData, boolean playable, InteractRenderListener material, InteractCallback callback) {
        super(coreData, material, callback);
        this.eventHandler = new InteractEventHandler(coreData);
        this.playable = playable;
    }

    final void showView() {
        if (view != null && shown) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the rendered view and detaches it from its parent, but keeps the reference.
     */
    private void removeView2() {
        if (view != null) {
            view.setVisibility(View.GONE);
            if (view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
        }
    }

    /**
     * Drops the view reference, so showView and the hide callback stop touching it, then releases
     * the renderer if one was created. The view is not detached here.
     */
    public void destroy() {
        view = null;
        if (expressRender != null) {
            expressRender.release();
        }
    }

    @Override
    public  InteractListener getListener() {
        return listener;
    }

    /**
     * Passed to the renderer in postRender and returned by getListener. onStart and
     * onVoiceStateChanged do nothing for this component.
     */
    final InteractListener listener = new InteractListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onReport() {
            if (!InteractMetaUtils.isReportEnabled()) {
                return ;
            }
            if (eventHandler != null) {
                eventHandler.report(material);
            }
        }

        @Override
        public void onShow() {
            shown = true;
            showView();
        }

        @Override
        public void onRemove() {
            removeView2();
        }

        @Override
        public void onHide() {
            shown = false;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onVoiceStateChanged(boolean voiceState) {

        }
    };

    public boolean isAvailable() {
        return InteractMetaUtils.isExpressInteract(material);
    }

    @Override
    public boolean isValidSize(int width, int height) {
        return InteractMetaUtils.getInteractMeta(material).isSizeValid(width, height);
    }

    /**
     * Type 1 goes into onRenderStart and into every render_type entry of the error maps. The
     * playable component uses 0.
     */
    @Override
    protected int getType() {
        return 1;
    }

    /**
     * A null container reports error_code 100 at once. Otherwise the template loads
     * asynchronously. A load failure, or a template that is not valid JSON, ends silently with no
     * result callback.
     */
    public void render(final ViewGroup container, final View contentView, final boolean isMute) {
        if (container == null) {
            Map<String, Object> ext = new HashMap<>();
            ext.put("render_type", getType());
            ext.put("error_code", 100);
            callback.onRenderResult(false, ext);
            return;
        }
        final String uGenoId = InteractMetaUtils.getInteractMeta(material).getTemplateId();
        final String uGenoUrl = InteractMetaUtils.getInteractMeta(material).getTemplateUrl();
        renderType = InteractMetaUtils.getInteractMeta(material).getRenderType();

        UGenoHelper.loadTemplate(uGenoUrl, uGenoId, new TemplateLoadCallback() {
            @Override
            public void onSuccess(String template) {
                try {
                    JSONObject tpl = new JSONObject(template);
                    postRender(tpl, container, contentView, isMute);
                } catch (JSONException e) {
                    // IGNORE
                }

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Posting moves the work onto the container's message queue. The width and height in the
     * render info are read when the runnable runs, not when the template arrives.
     */
    private void postRender(final JSONObject fetchTpl, final ViewGroup container, final View contentView, final boolean isMute) {
        container.post(new Runnable() {
            @Override
            public void run() {

                if (material == null) {
                    return;
                }
                JSONObject localTpl = fetchTpl;

                // render type 3 merges the content view's data into the template
                if (renderType == 3) {
                    JSONObject materialMeta = TemplateDataHelper.collectViewData(contentView);
                    localTpl = TemplateDataHelper.mergeTemplate(material, materialMeta, fetchTpl, playable, null);
                }

                ExpressRenderInfo.Builder builder = new ExpressRenderInfo.Builder();
                builder.setRenderMeta(UGenoHelper.createRenderMeta(material, container, playable));
                builder.setTemplate(localTpl);

                builder.setInteractHandler(new NativeExpressInteractHandler());
                int height = container.getHeight();
                int width =  container.getWidth();


                builder.setHeight(height);
                builder.setWidth(width);
                builder.setRenderConfig(SdkGlobalConfig.getSettings().getRenderConfig());
                builder.setLogExtra(material.getLogExtra());
                ExpressRenderInfo rInfo = builder.build();

                // Type 3 uses the mixed renderer, which also receives the merged template. Every
                // other type uses the plain renderer.
                if (renderType == 3) {
                    expressRender = new ExpressMixRender(AppContextHolder.getContext(), material, rInfo, container);
                } else {
                    expressRender = new ExpressRender(AppContextHolder.getContext(), material, rInfo, container);
                }

                expressRender.setInteractListener(listener);

                // Both event paths forward to the host's render listener, and the sub error code
                // is dropped.
                expressRender.setExpressEventListener(new ExpressEventListener() {
                    @Override
                    public void onEvent(View view, int i, ExpressEventParams eventParams) {

                        renderListener.onInteractEvent(view, i, eventParams);
                    }

                    @Override
                    public void onEventWithCode(View view, int i, ExpressEventParams eventParams, int subErrCode) {

                        renderListener.onInteractEvent(view, i, eventParams);
                    }
                });

                // Does the same hide-and-detach as removeView2, but swallows any exception thrown
                // while detaching.
                expressRender.setDismissListener(new DismissListener() {
                    @Override
                    public void onDismiss() {

                        if (view != null) {
                            view.setVisibility(View.GONE);
                            try {
                                if (view.getParent() != null) {
                                    ((ViewGroup)view.getParent()).removeView(view);
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                });
                // Start is reported only after the template has loaded and parsed, so a failed
                // load never reports a start.
                callback.onRenderStart(getType());
                expressRender.render(new ExpressRenderCallback() {
                    @Override
                    public void onRenderSuccess(View view, ExpressRenderResult renderParams) {
                        // The parameter shadows the field, which is why the lines below use
                        // explicit outer-class references. A null view ends the render without a
                        // success or failure callback.
                        if (view == null) {
                            return;
                        }
                        ExpressInteractComponent.this.view = view;
                        // Kept hidden until showView finds shown set, so a render that finishes
                        // before onShow does not show the view early.
                        ExpressInteractComponent.this.view .setVisibility(View.GONE);
                        // flag is true only when the rendered view is a group whose first child is
                        // GONE. bindView receives it along with the root widget and the event
                        // handler.
                        boolean flag = false;
                        if (ExpressInteractComponent.this.view instanceof ViewGroup && ((ViewGroup) (ExpressInteractComponent.this.view)).getChildCount() > 0) {
                            View firstChild = (((ViewGroup) (ExpressInteractComponent.this.view)).getChildAt(0));
                            if (firstChild != null && firstChild.getVisibility() == View.GONE) {
                                flag = true;
                            }
                        }

                        bindView(container, contentView, ExpressInteractComponent.this.view, isMute, flag, expressRender.getRootWidget(), eventHandler);
                        showView();
                    }

                    @Override
                    public void onRenderFail(int code, String msg) {

                        // 渲染失败，通知上游，走原模版渲染
                        renderListener.onRenderFallback(container);
                        // After the fallback, the error map carries the renderer's code and
                        // message with render_type 1, and it is reported as a failed result.
                        HashMap<String, Object> ext = new HashMap<String, Object>();
                        ext.put("error_code", code);
                        ext.put("error_msg", msg);
                        ext.put("render_type", getType());
                        callback.onRenderResult(false, ext);
                    }
                });
            }
        });
    }

    /**
     * Routes tracking events from the event handler to the given listener.
     */
    public void setEventListener(TrackEventListener trackListener) {
        eventHandler.setTrackListener(trackListener);
    }
}
