/*
 * Binds the weather_sdk_fragment_weather_region layout to typed view fields and one nullable
 * click-listener variable; the views are an error page, a location tip, a list and its refresh
 * layout. A page gets the binding either from inflate, which builds the views, or from bind, which
 * wraps views already inflated. setClickListener is implemented in the concrete subclass, and
 * getClickListener reads mClickListener back.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.smart.system.infostream.R;
import com.smart.system.uikit.widget.CommonErrorView;
import com.smart.system.weather.ui.CustomRecyclerView;

/** The data binding of weather_sdk_fragment_weather_region (a city page); its variable is the location tip's click listener. */
public abstract class WeatherSdkFragmentWeatherRegionBinding extends ViewDataBinding {
    @NonNull
    public final CommonErrorView errorPage;
    @NonNull
    public final TextView locationTips;
    @NonNull
    public final CustomRecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Null until a listener is set; getClickListener returns it as is.
     */
    @Nullable
    protected View.OnClickListener mClickListener;

    /**
     * Takes the views in field order; each is stored once and never replaced.
     */
    protected WeatherSdkFragmentWeatherRegionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            CommonErrorView errorPage, TextView locationTips, CustomRecyclerView recyclerView,
            SmartRefreshLayout refreshLayout, RelativeLayout rootView) {
        super(bindingComponent, root, localFieldCount);
        this.errorPage = errorPage;
        this.locationTips = locationTips;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rootView = rootView;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @NonNull
    public static WeatherSdkFragmentWeatherRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.weather_sdk_fragment_weather_region, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout, for example by a fragment's own inflater.
     * The cast assumes the layout id resolves to this binding type.
     */
    @NonNull
    public static WeatherSdkFragmentWeatherRegionBinding bind(@NonNull View view) {
        return (WeatherSdkFragmentWeatherRegionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.weather_sdk_fragment_weather_region);
    }
}
