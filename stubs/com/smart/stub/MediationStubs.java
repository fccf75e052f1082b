// What the stand-ins of the mediation SDKs (TopOn com.anythink, ToBid com.velrilio.sdk, Kuaishou
// com.kwad.sdk, ByteDance/GroMore com.bytedance.sdk.openadsdk) share: the placements their console
// (MediationEndpoints) gives the app, and the plain ad they build from a request: a tinted panel
// naming the slot, a placeholder picture, an exposure reported once, when its view is first on
// screen.
package com.smart.stub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class MediationStubs {
    public static final String PICTURE = new File("stubs/data/ad_picture.png").toURI().toString();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MediationStubs() {
    }

    /**
     * A network's console as its SDK sees it: start() fetches the app's placements (once per app
     * id), and each load is answered on the main thread once they are known, waiting while the
     * fetch runs.
     */
    public static final class Console {
        public static final int NOT_STARTED = 0;
        public static final int NO_CONSOLE = 1;
        public static final int UNKNOWN_PLACEMENT = 2;

        public interface Answer {
            void placement(JSONObject placement);

            void error(int kind, String message);
        }

        private final String mPath;
        private String mAppId;
        private volatile Map<String, JSONObject> mPlacements;
        private boolean mFetching;
        private String mFailure;
        private final List<Runnable> mWaiting = new ArrayList<>();

        public Console(String path) {
            mPath = path;
        }

        /** False when this app id is started already, or none is given. */
        public boolean start(final String appId) {
            synchronized (this) {
                if (appId == null || appId.equals(mAppId) && (mPlacements != null || mFetching)) {
                    return false;
                }
                mAppId = appId;
                mPlacements = null;
                mFetching = true;
            }
            new Thread(() -> {
                Map<String, JSONObject> placements = null;
                String failure = null;
                try {
                    placements = fetchPlacements(mPath, appId);
                } catch (Exception e) {
                    failure = String.valueOf(e);
                }
                final Map<String, JSONObject> fetched = placements;
                final String error = failure;
                MAIN.post(() -> {
                    List<Runnable> waiting;
                    synchronized (Console.this) {
                        mPlacements = fetched;
                        mFailure = error;
                        mFetching = false;
                        waiting = new ArrayList<>(mWaiting);
                        mWaiting.clear();
                    }
                    for (Runnable runnable : waiting) {
                        runnable.run();
                    }
                });
            }, "console" + mPath).start();
            return true;
        }

        public void load(final String placementId, final Answer answer) {
            whenFetched(() -> {
                Map<String, JSONObject> placements = mPlacements;
                if (placements == null) {
                    answer.error(mFailure == null ? NOT_STARTED : NO_CONSOLE, mFailure == null ? "sdk not started" : mFailure);
                } else if (!placements.containsKey(placementId)) {
                    answer.error(UNKNOWN_PLACEMENT, "placement not found: " + placementId);
                } else {
                    answer.placement(placements.get(placementId));
                }
            });
        }

        /**
         * Tells on the main thread, once a running fetch has ended (at once when none runs),
         * null when the placements are known, else why not: the fetch's failure or "sdk not started".
         */
        public void whenStarted(final Consumer<String> then) {
            whenFetched(() -> then.accept(mPlacements != null ? null : mFailure == null ? "sdk not started" : mFailure));
        }

        /** Runs the work on the main thread: after the running fetch, if one runs, else next. */
        private void whenFetched(Runnable work) {
            synchronized (this) {
                if (mFetching) {
                    mWaiting.add(work);
                    return;
                }
            }
            MAIN.post(work);
        }
    }

    /** The console's placements for the app id, by placement id ("id", "express", "ecpm", "network"). */
    static Map<String, JSONObject> fetchPlacements(String path, String appId) throws Exception {
        String server = System.getProperty("smart.server");
        if (server == null) {
            throw new IllegalStateException("no mediation console");
        }
        URL url = new URL(server + path + "?appid=" + URLEncoder.encode(String.valueOf(appId), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            JSONArray array = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("placements");
            Map<String, JSONObject> placements = new HashMap<>();
            for (int i = 0; i < array.length(); i++) {
                placements.put(array.getJSONObject(i).getString("id"), array.getJSONObject(i));
            }
            return placements;
        } finally {
            connection.disconnect();
        }
    }

    public static String title(String slot) {
        return "广告 " + slot;
    }

    public static String description(String slot) {
        return "广告位 " + slot + " 的示例广告";
    }

    /**
     * Runs onShow once, just after the view is first attached to a window (if it is still there
     * then), as an ad SDK reports an exposure once its ad is on screen. Every ad stand-in's
     * exposure goes through here.
     */
    public static void watchShow(View view, Runnable onShow) {
        boolean[] shown = {false};
        Runnable once = () -> {
            if (!shown[0] && view.isAttachedToWindow()) {
                shown[0] = true;
                onShow.run();
            }
        };
        if (view.isAttachedToWindow()) {
            MAIN.post(once);
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                MAIN.post(once);
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The mediation ads' panel colours: background, title, description. */
    private static final int[] BLUE = {Color.rgb(220, 236, 255), Color.rgb(10, 40, 80), Color.rgb(40, 70, 110)};

    /** A plain ad: a tinted panel with the slot's title and description and an optional close mark. */
    public static FrameLayout plainView(Context context, String slot, int widthPx, int heightPx, View.OnClickListener onClose) {
        return plainView(context, title(slot), description(slot), BLUE, widthPx, heightPx, onClose);
    }

    /**
     * A plain ad: a panel in the colours given (background, title, description) with the title, the
     * description and an optional close mark.
     */
    public static FrameLayout plainView(Context context, String titleText, String descriptionText, int[] colors,
                                        int widthPx, int heightPx, View.OnClickListener onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(colors[0]);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 12);
        texts.setPadding(pad, pad, pad, pad);
        TextView title = text(context, titleText, 20, colors[1]);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(title);
        texts.addView(text(context, descriptionText, 16, colors[2]));
        texts.addView(text(context, "广告", 12, Color.GRAY));
        frame.addView(texts);
        if (onClose != null) {
            TextView close = text(context, "×", 22, Color.DKGRAY);
            close.setPadding(pad, 0, pad, 0);
            close.setOnClickListener(onClose);
            frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        frame.setLayoutParams(new ViewGroup.LayoutParams(widthPx > 0 ? widthPx : ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx > 0 ? heightPx : ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    /** A splash's skip button in the panel's top end corner. */
    public static void addSkip(FrameLayout panel, View.OnClickListener onSkip) {
        Context context = panel.getContext();
        TextView skip = text(context, "跳过", 18, Color.WHITE);
        skip.setBackgroundColor(Color.argb(128, 0, 0, 0));
        int pad = dp(context, 10);
        skip.setPadding(pad, pad / 2, pad, pad / 2);
        skip.setOnClickListener(onSkip);
        panel.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    public static TextView text(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The network's small grey ad mark. */
    public static Bitmap logo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    /** A number of a placement or request option, or the default when it has none. */
    public static int intOf(Map<String, Object> options, String key, int defaultValue) {
        Object value = options == null ? null : options.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }
}
