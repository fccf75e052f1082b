/*
 * A view binding for the weather_sdk_widget_2 layout that keeps typed references to twelve of its
 * child views. The inflate method adds the layout's views into a given parent, then hands that
 * parent to bind. The bind method looks up each view by ID in a fixed order. It returns a binding
 * only when every lookup succeeds, and otherwise throws.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.system.infostream.R;

import java.util.Objects;

/**
 * Every public view field is final and set once by the private constructor, so a binding object
 * can only be built through bind.
 */
public final class WeatherSdkWidget2Binding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout aqiContent;

    @NonNull
    public final TextView aqiDescription;

    @NonNull
    public final ImageView aqiImg;

    @NonNull
    public final LinearLayout btnBroadcast;

    @NonNull
    public final LottieAnimationView hornView;

    @NonNull
    public final ProgressBar refreshProgressBar;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvOther;

    @NonNull
    public final TextView tvRefreshTime;

    @NonNull
    public final TextView tvTemperature;

    @NonNull
    public final TextView tvTextSpeech;

    @NonNull
    public final AppCompatTextView tvWeather;

    private WeatherSdkWidget2Binding(@NonNull View rootView, @NonNull LinearLayout aqiContent,
            @NonNull TextView aqiDescription, @NonNull ImageView aqiImg,
            @NonNull LinearLayout btnBroadcast, @NonNull LottieAnimationView hornView,
            @NonNull ProgressBar refreshProgressBar, @NonNull TextView tvError,
            @NonNull TextView tvOther, @NonNull TextView tvRefreshTime,
            @NonNull TextView tvTemperature, @NonNull TextView tvTextSpeech,
            @NonNull AppCompatTextView tvWeather) {
        this.rootView = rootView;
        this.aqiContent = aqiContent;
        this.aqiDescription = aqiDescription;
        this.aqiImg = aqiImg;
        this.btnBroadcast = btnBroadcast;
        this.hornView = hornView;
        this.refreshProgressBar = refreshProgressBar;
        this.tvError = tvError;
        this.tvOther = tvOther;
        this.tvRefreshTime = tvRefreshTime;
        this.tvTemperature = tvTemperature;
        this.tvTextSpeech = tvTextSpeech;
        this.tvWeather = tvWeather;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with the parent as its root and attached to it, so its views become
     * children of the parent, and bind then searches the parent. The parent is checked first, so a
     * null parent fails with the message "parent" rather than deeper inside the inflater.
     */
    @NonNull
    public static WeatherSdkWidget2Binding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.weather_sdk_widget_2, parent);
        return bind(parent);
    }

    @NonNull
    public static WeatherSdkWidget2Binding bind(@NonNull View rootView) {
        // This holds the ID of the lookup in progress, so after a break it still names the view
        // that was not found.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the return and falls
        // through to the error path below.
        missingId:
        {
            id = R.id.aqi_content;
            LinearLayout aqiContent = ViewBindings.findChildViewById(rootView, id);
            if (aqiContent == null) {
                break missingId;
            }

            id = R.id.aqi_description;
            TextView aqiDescription = ViewBindings.findChildViewById(rootView, id);
            if (aqiDescription == null) {
                break missingId;
            }

            id = R.id.aqi_img;
            ImageView aqiImg = ViewBindings.findChildViewById(rootView, id);
            if (aqiImg == null) {
                break missingId;
            }

            id = R.id.btnBroadcast;
            LinearLayout btnBroadcast = ViewBindings.findChildViewById(rootView, id);
            if (btnBroadcast == null) {
                break missingId;
            }

            id = R.id.hornView;
            LottieAnimationView hornView = ViewBindings.findChildViewById(rootView, id);
            if (hornView == null) {
                break missingId;
            }

            id = R.id.refreshProgressBar;
            ProgressBar refreshProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (refreshProgressBar == null) {
                break missingId;
            }

            id = R.id.tvError;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tvOther;
            TextView tvOther = ViewBindings.findChildViewById(rootView, id);
            if (tvOther == null) {
                break missingId;
            }

            id = R.id.tvRefreshTime;
            TextView tvRefreshTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRefreshTime == null) {
                break missingId;
            }

            id = R.id.tvTemperature;
            TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperature == null) {
                break missingId;
            }

            id = R.id.tvTextSpeech;
            TextView tvTextSpeech = ViewBindings.findChildViewById(rootView, id);
            if (tvTextSpeech == null) {
                break missingId;
            }

            id = R.id.tvWeather;
            AppCompatTextView tvWeather = ViewBindings.findChildViewById(rootView, id);
            if (tvWeather == null) {
                break missingId;
            }

            // This is reached only after all twelve lookups returned a view.
            return new WeatherSdkWidget2Binding(rootView, aqiContent, aqiDescription, aqiImg,
                    btnBroadcast, hornView, refreshProgressBar, tvError, tvOther, tvRefreshTime,
                    tvTemperature, tvTextSpeech, tvWeather);
        }
        // The numeric ID is turned into its resource name for the message. For example, if aqi_img
        // is absent, aqi_content and aqi_description are found first, id is left at R.id.aqi_img,
        // and the exception names that entry. Because the lookups run in a fixed order, only the
        // earliest missing view is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
