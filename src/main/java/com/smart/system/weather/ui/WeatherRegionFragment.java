/*
 * Shows one city's weather cards in a pull-to-refresh list, with an error page in place of the
 * list when loading yields no cards. The region travels in the fragment arguments as JSON and is
 * rebuilt in onCreateView. The fragment then creates the presenter and adapter and starts the
 * first load. Each load result toggles the error page, inserts the ad card, feeds the adapter, and
 * for an auto-location region updates the region model before re-checking the location tip.
 * onDestroyView releases the presenter and the ads and drops the binding, which tells late
 * callbacks to do nothing.
 */
package com.smart.system.weather.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.data.ResultMap;
import com.smart.system.infostream.databinding.WeatherSdkDialogLocateServerGuideBinding;
import com.smart.system.infostream.databinding.WeatherSdkFragmentWeatherRegionBinding;
import com.smart.system.weather.WeatherUtils;
import com.smart.system.weather.activity.HomeWeatherActivity;
import com.smart.system.weather.data.WeatherDataManager;
import com.smart.system.weather.data.WeatherRegionModel;
import com.smart.system.weather.data.bean.AddedRegion;
import com.smart.system.weather.data.bean.ConfigInfoBean;
import com.smart.system.weather.data.bean.WeatherBean;

import org.json.JSONObject;

import java.util.List;

import com.smart.system.weather.data.WeatherConfigHelper;

/**
 * A city's page: its weather cards, refreshed on a pull; the error page with retry when the
 * weather could not be had; and for the located city, the location tip when the app may not
 * locate (no permission, or the device's location off).
 */
public class WeatherRegionFragment extends Fragment {
    private WeatherSdkFragmentWeatherRegionBinding binding;
    private WeatherCityPresenter presenter;
    private WeatherCardAdapter adapter;
    private AddedRegion region;

    public static WeatherRegionFragment newInstance(AddedRegion region) {
        WeatherRegionFragment fragment = new WeatherRegionFragment();
        Bundle args = new Bundle();
        // The region is stored as a JSON string because the Bundle carries only the string form.
        args.putString("region", region.toJson().toString());
        fragment.setArguments(args);
        return fragment;
    }

    public AddedRegion getRegion() {
        return region;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            region = AddedRegion.fromJson(new JSONObject(requireArguments().getString("region")));
        } catch (Exception e) {
            // Any failure, including a missing argument or bad JSON, falls back to this default
            // region instead of crashing.
            region = new AddedRegion(true, 1);
        }
        presenter = new WeatherCityPresenter(requireContext());
        adapter = new WeatherCardAdapter(requireActivity(), region);
        binding = WeatherSdkFragmentWeatherRegionBinding.inflate(inflater, container, false);
        binding.setClickListener(v -> onLocationTipsClick());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setEnableLoadMore(false);
        // Both a pull and a tap on the error page skip the memory cache. Only the first load at
        // the end of onCreateView uses it.
        binding.refreshLayout.setOnRefreshListener(layout -> load(false));
        binding.errorPage.setOnClickListener(v -> load(false));
        load(true);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission or the device's location setting may have changed while the page was
        // hidden, so the tip is re-evaluated on each resume.
        updateLocationTips();
    }

    /** Loads the cards; useMemoryCache lets a recent answer stand (first show), a pull or retry asks anew. */
    public void load(boolean useMemoryCache) {
        presenter.loadCards(requireActivity(), region, useMemoryCache, new Callback<ResultMap>() {
            @SuppressWarnings("unchecked")
            @Override
            public void call(ResultMap result) {
                // The result can arrive after onDestroyView has nulled the binding. It is then
                // dropped, since neither the views nor requireContext() can be relied on.
                if (binding == null) {
                    return;
                }
                // The refresh spinner is stopped on success and on failure alike.
                binding.refreshLayout.finishRefresh();
                List<WeatherListItem<?>> cards = (List<WeatherListItem<?>>) result.get("rvData");
                WeatherBean weather = result.get("weather", WeatherBean.class);
                binding.errorPage.setVisibility(cards == null ? View.VISIBLE : View.GONE);
                binding.refreshLayout.setVisibility(cards == null ? View.GONE : View.VISIBLE);
                if (cards != null) {
                    // The feed ad follows the current weather.
                    cards.add(Math.min(1, cards.size()), new WeatherListItem<>(null, WeatherCardAdapter.TYPE_AD));
                    adapter.setItems(cards);
                }
                // For the auto-location region, a located position updates the region model.
                // Otherwise the model is updated from the weather's own area info.
                if (weather != null && region.isAutoLocation()) {
                    WeatherRegionModel model = WeatherDataManager.getRegionModel(requireContext());
                    if (weather.getLocation() != null && weather.getLocation().isLocated()) {
                        model.updateFromLocation(weather.getLocation());
                    } else {
                        model.updateFromWeather(weather.getAreaInfo());
                    }
                }
                updateLocationTips();
            }
        });
    }

    private void updateLocationTips() {
        if (binding == null) {
            return;
        }
        ConfigInfoBean config = WeatherConfigHelper.getConfig();
        // Until a config exists, locating is treated as supported.
        boolean canLocate = config == null || config.supportLocation();
        boolean show = region.isAutoLocation() && canLocate
                && (!WeatherUtils.hasLocationPermission(requireContext()) || !WeatherUtils.isLocationEnabled(requireContext()));
        binding.locationTips.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** No permission: ask for it; the device's location off: the guide to its settings. */
    private void onLocationTipsClick() {
        // The permission is checked first, so with neither permission nor location on, the request
        // comes first. With both present, a click does nothing.
        if (!WeatherUtils.hasLocationPermission(requireContext())) {
            ((HomeWeatherActivity) requireActivity()).requestLocationPermission();
        } else if (!WeatherUtils.isLocationEnabled(requireContext())) {
            showLocateServerGuide();
        }
    }

    private void showLocateServerGuide() {
        Dialog dialog = new Dialog(requireContext());
        WeatherSdkDialogLocateServerGuideBinding guide = WeatherSdkDialogLocateServerGuideBinding.inflate(getLayoutInflater());
        guide.btnNegative.setOnClickListener(v -> dialog.dismiss());
        guide.btnPositive.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        });
        dialog.setContentView(guide.getRoot());
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the adapter destroys its feed ads. Nulling the binding makes later load
        // callbacks and tip updates return early.
        presenter.release();
        adapter.release();
        binding = null;
    }
}
