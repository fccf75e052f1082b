/*
 * Keeps the user's ordered list of added weather regions, read lazily from WeatherPrefs under
 * "city_list" on the first getRegions call and written back as one JSON array after each change.
 * addRegion and update reorder the list, renumber each region's index to match its position, and
 * tell RegionListener objects. The one auto-location region is refreshed from two sources:
 * updateFromWeather sets its type to 1 and updateFromLocation sets it to 2, and each posts its
 * listener calls to the main thread after saving. When update shrinks the list, the remaining
 * regions are encoded and handed to RegionSaver on a background thread.
 */
package com.smart.system.weather.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.smart.system.commonlib.ListUtils;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.weather.data.bean.AddedRegion;
import com.smart.system.weather.data.bean.LocationBean;
import com.smart.system.weather.data.bean.WeatherBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.smart.system.commonlib.JsonUtils;

import org.json.JSONArray;

import logging.DebugLog;

public class WeatherRegionModel {
    private List<AddedRegion> regions;
    /**
     * Both listener lists reject null and duplicates on add, and listeners are called in the order
     * they were added.
     */
    private List<RegionListener> regionListeners = new ArrayList<>();
    private List<WeatherChangeListener> changeListeners = new ArrayList<>();
    private Context context;

    public WeatherRegionModel(Context context) {
        this.context = context;
    }

    /**
     * Linear scan that returns the first stored entry AddedRegion.isSameRegion matches, or null;
     * callers get the stored object, not the argument.
     */
    private AddedRegion findRegion(List<AddedRegion> de, AddedRegion addedRegion) {
        for (int i = 0; i < de.size(); i++) {
            AddedRegion r = de.get(i);
            if (AddedRegion.isSameRegion(r, addedRegion)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Returns the first auto-location region or null; on null, both update methods return without
     * any change.
     */
    private AddedRegion findLocatedRegion() {
        List<AddedRegion> regions = this.getRegions();
        for (int i = 0; i < regions.size(); i++) {
            AddedRegion region = regions.get(i);
            if (region.isAutoLocation()) {
                return region;
            }
        }
        return null;
    }

    /**
     * Type 2 sorts first, type 3 by its index, everything else last. Subtracting these weights
     * could overflow, e.g. -1 minus Integer.MAX_VALUE wraps to Integer.MIN_VALUE, so the
     * comparator compares them directly.
     */
    private int sortWeight(AddedRegion region) {
        if (region.getType() == 2) {
            return -1;
        } else if (region.getType() == 3) {
            return region.getIndex();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Only change listeners hear about a weather-sourced update.
     */
    private void notifyWeatherChanged(AddedRegion region, int old_region_type) {
        if (changeListeners != null) {
            for (int i = 0; i < changeListeners.size(); i++) {
                WeatherChangeListener listener = changeListeners.get(i);
                listener.onRegionChanged(region, old_region_type, region.getType());
            }
        }
    }

    /**
     * A location-sourced update reaches both listener kinds; region listeners get the whole list
     * and the updated region.
     */
    private void notifyLocationChanged(AddedRegion region, int old_region_type) {
        if (changeListeners != null) {
            for (int i = 0; i < changeListeners.size(); i++) {
                WeatherChangeListener listener = changeListeners.get(i);
                listener.onRegionChanged(region, old_region_type, region.getType());
            }
        }
        List<AddedRegion> regions = getRegions();
        for (int i = 0; i < regionListeners.size(); i++) {
            RegionListener listener = regionListeners.get(i);
            listener.onRegionsChanged(regions, region);
        }
    }

    /**
     * Serializes the whole list every time, loading it first if it was never read.
     */
    private void saveRegions() {
        JSONArray addedRegionArray = JsonUtils.toJsonArray(getRegions(),AddedRegion::toJson);
        WeatherPrefs.get().putString(context, "city_list", addedRegionArray.toString());
    }

    public void addChangeListener(WeatherChangeListener l) {
        if (l != null && !changeListeners.contains(l)) {
            changeListeners.add(l);
        }
    }

    public void addRegionListener(RegionListener l) {
        if (l != null && !regionListeners.contains(l)) {
            regionListeners.add(l);
        }
    }

    public void addRegion(String from, AddedRegion addedRegion) {
        List<AddedRegion> regions = getRegions();
        AddedRegion oldRegion = findRegion(regions, addedRegion);
        if (DebugLog.ENABLED) {
            DebugLog.logFormat("WeatherRegionModel", "addedRegion %s %s, oldItem:%s", from, addedRegion, oldRegion);
        }
        if (oldRegion != null) {
            // An existing region whose index is already 0 is left alone, with no save and no
            // notification; the check reads the stored index, not the list position.
            if (oldRegion.getIndex() == 0) {
                return;
            }
            // A known region moves to the front as the stored object, so its saved fields survive
            // and listeners get that object. Example: [A, B, C] with C added becomes [C, A, B],
            // renumbered 0, 1, 2.
            regions.remove(oldRegion);
            regions.add(0, oldRegion);
            addedRegion = oldRegion;
        } else {
            regions.add(0, addedRegion);
        }
        for (int i = 0; i < regions.size(); i++) {
            regions.get(i).setIndex(i);
        }
        saveRegions();
        for (int i = 0; i < regionListeners.size(); i++) {
            RegionListener l = regionListeners.get(i);
            l.onRegionsChanged(regions, addedRegion);
        }
    }

    /**
     * Synchronized so the list is loaded only once; it returns the live list, so changes callers
     * make to it are the model's changes and are written on the next save.
     */
    @NonNull
    public synchronized List<AddedRegion> getRegions() {
        if (regions == null) {
            String regionJsons = WeatherPrefs.get().getString(context, "city_list", null);
            List<AddedRegion> regions = JsonUtils.parseList(regionJsons, (o) -> parseRegion(o));
            // If nothing is stored or nothing parses, the list holds a single default region made
            // by AddedRegion(true, 1).
            if (ListUtils.isEmpty(regions)) {
                this.regions = new ArrayList<>();
                this.regions.add(new AddedRegion(true, 1));
            } else {
                this.regions = regions;
            }
        }
        return regions;
    }

    /**
     * Sorts the given list in place; null, empty and single-item lists are left alone. Example:
     * [other, type 3 index 2, type 2, type 3 index 0] sorts to type 2, type 3 index 0, type 3
     * index 2, other. Collections.sort is stable, so regions with equal weights keep their order.
     */
    public void sortRegions(List<AddedRegion> regions) {
        if (regions != null && regions.size() > 1) {
            Collections.sort(regions, new Comparator<AddedRegion>() {
                @Override
                public int compare(AddedRegion t0, AddedRegion t1) {
                    return Integer.compare(sortWeight(t0), sortWeight(t1));
                }
            });
        }
    }

    /**
     * Applies the area the weather server reports. A region currently of type 2 always counts as
     * changed, so a server area with a city replaces a location result; otherwise only a non-empty
     * server field that differs counts, so an empty district alone never triggers an update.
     */
    public void updateFromWeather(WeatherBean.AreaInfoBean areaInfo) {
        AddedRegion autoRegion = findLocatedRegion();
        if (areaInfo == null || autoRegion == null) {
            return;
        }
        if (DebugLog.ENABLED) {
            DebugLog.logFormat("WeatherRegionModel", "updateCurLocationFromWeather 服务端定位:%s", areaInfo);
            DebugLog.logFormat("WeatherRegionModel", "updateCurLocationFromWeather autoRegion:%s", autoRegion);
        }
        if (TextUtils.isEmpty(areaInfo.getCity())) {
            return;
        }
        boolean changed = autoRegion.getType() == 2
                || (!TextUtils.isEmpty(areaInfo.getDistrict()) && !areaInfo.getDistrict().equals(autoRegion.getDistrict()))
                || (!TextUtils.isEmpty(areaInfo.getCity()) && !areaInfo.getCity().equals(autoRegion.getCity()))
                || (!TextUtils.isEmpty(areaInfo.getProvince()) && !areaInfo.getProvince().equals(autoRegion.getProvince()))
                ;
        if (DebugLog.ENABLED) {
            DebugLog.logFormat("WeatherRegionModel", "updateCurLocationFromWeather changed[%s]", changed);
        }
        if (!changed) {
            return;
        }
        // The old type is captured before setType so listeners get both the old and the new type.
        int old = autoRegion.getType();
        autoRegion.setProvince(areaInfo.getProvince());
        // Codes, street and street number are cleared, because only names and a location are taken
        // from the server area.
        autoRegion.setProvinceCode(null);
        autoRegion.setCity(areaInfo.getCity());
        autoRegion.setCityCode(null);
        autoRegion.setDistrict(areaInfo.getDistrict());
        autoRegion.setCityCode(null);
        autoRegion.setStreetNumber(null);
        autoRegion.setStreet(null);
        autoRegion.setType(1);
        autoRegion.setLocation(WeatherConverter.toLocation(areaInfo));
        saveRegions();
        // Saving happens on the calling thread; listeners are called later on the main thread.
        ThreadUtils.getMainHandler().post(() -> notifyWeatherChanged(autoRegion, old));
    }

    /**
     * Applies a device location result. A region currently of type 1 always counts as changed, so
     * any location result replaces a weather-sourced one; otherwise a non-empty field that
     * differs, including city code and street, counts.
     */
    public void updateFromLocation(LocationBean locationBean) {
        AddedRegion autoRegion = findLocatedRegion();
        if (autoRegion == null || locationBean == null) {
            return;
        }
        boolean changed = autoRegion.getType() == 1
                || (!TextUtils.isEmpty(locationBean.getProvince()) && !locationBean.getProvince().equals(autoRegion.getProvince()))
                || (!TextUtils.isEmpty(locationBean.getCity()) && !locationBean.getCity().equals(autoRegion.getCity()))
                || (!TextUtils.isEmpty(locationBean.getCityCode()) && !locationBean.getCityCode().equals(autoRegion.getCityCode()))
                || (!TextUtils.isEmpty(locationBean.getDistrict()) && !locationBean.getDistrict().equals(autoRegion.getDistrict()))
                || (!TextUtils.isEmpty(locationBean.getStreet()) && !locationBean.getStreet().equals(autoRegion.getStreet()))
                ;

        if (DebugLog.ENABLED) {
            DebugLog.logFormat("WeatherRegionModel", "updateCurrentLocation 百度定位:%s", locationBean);
            DebugLog.logFormat("WeatherRegionModel", "updateCurrentLocation changed[%s] autoRegion:%s", changed, autoRegion);
        }

        if (!changed) {
            return;
        }
        int oldType = autoRegion.getType();
        autoRegion.setProvince(locationBean.getProvince());
        autoRegion.setCity(locationBean.getCity());
        autoRegion.setCityCode(locationBean.getCityCode());
        autoRegion.setDistrict(locationBean.getDistrict());
        autoRegion.setStreet(locationBean.getStreet());
        autoRegion.setStreetNumber(locationBean.getStreetNumber());
        autoRegion.setLocation(locationBean.getLocation());

        autoRegion.setType(2);
        saveRegions();
        ThreadUtils.getMainHandler().post(() -> notifyLocationChanged(autoRegion, oldType));
    }

    /**
     * Takes a reordered or trimmed list from the caller and renumbers each index to its position.
     * The list counts as changed if any index was corrected or the size differs, so a same-size
     * list whose indexes already match is ignored. When it changes, the model keeps its own copy
     * of the list but shares the region objects, and it notifies region listeners with a null
     * changed region.
     */
    public void update(List<AddedRegion> regions) {
        if (DebugLog.ENABLED) {
            DebugLog.logFormat("WeatherRegionModel", "update %s", regions);
        }

        List<AddedRegion> oldRegions = this.getRegions();
        boolean hasRemoved = oldRegions.size() > regions.size();

        boolean changed = false;
        for (int i = 0; i < regions.size(); i++) {
            AddedRegion t = regions.get(i);
            if (t.getIndex() != i) {
                t.setIndex(i);
                changed = true;
            }
        }
        if (!changed && regions.size() != oldRegions.size()) {
            changed = true;
        }

        if (DebugLog.ENABLED) {
            DebugLog.logFormat("WeatherRegionModel", "update changed:%s, hasRemoved:%s, %s", changed, hasRemoved, regions);
        }

        if (!changed) {
            return;
        }

        this.regions = new ArrayList<>(regions);
        saveRegions();
        for (int i = 0; i < regionListeners.size(); i++) {
            RegionListener listener = regionListeners.get(i);
            listener.onRegionsChanged(regions, null);
        }

        if (hasRemoved) {
            // Encoded on this thread so the background task works on a snapshot, not on the live
            // regions.
            List addedRegionSave = new ArrayList<>();
            for (int i = 0; i < regions.size(); i++) {
                AddedRegion region = regions.get(i);
                addedRegionSave.add(RegionCodec.encode(region));
            }
            ThreadUtils.execute(() -> syncRegions(addedRegionSave));
        }
    }

    /**
     * Turns one parsed JSON element into a region for JsonUtils.parseList.
     */
    private static AddedRegion parseRegion(Object o) {
        return AddedRegion.fromJson(JsonUtils.asJsonObject(o));
    }

    private static void syncRegions(List list) {
        RegionSaver.save(list);
    }



    public void removeChangeListener(WeatherChangeListener l) {
        if (l != null) {
            changeListeners.remove(l);
        }
    }

    public void removeRegionListener(RegionListener l) {
        if (l != null) {
            regionListeners.remove(l);
        }
    }


    /**
     * Base class with an empty callback, so listeners override only what they need.
     */
    public static class RegionListener {
        public void onRegionsChanged(List<AddedRegion> regions, AddedRegion changed) {
        }
    }

}
