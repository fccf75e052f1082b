/*
 * Builds the city list in code on a RecyclerView over the adapter's list of regions. The adapter's
 * list is the working copy: drags swap entries in it, a delete removes one, and save() hands a
 * copy to the region model after each drop and each delete. A tap returns the tapped position
 * under EXTRA_INDEX with RESULT_OK and closes the page. While the page lives, it listens to the
 * model and reloads the list on changes that name a region.
 */
package com.smart.system.weather.ui.region.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.commonlib.widget.OnRvItemEventListenerAdapter;
import com.smart.system.infostream.R;
import com.smart.system.weather.data.WeatherDataManager;
import com.smart.system.weather.data.WeatherRegionModel;
import com.smart.system.weather.data.bean.AddedRegion;
import com.smart.system.weather.ui.region.search.SearchCityActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The city list: a city is deleted with its button or moved by dragging its handle, each change
 * saved (and a deletion synced) through the region model; a tap on a city shows it in the home.
 */
public class RegionManageActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 11;
    /**
     * Key of the int result, which is the adapter position of the tapped city.
     */
    public static final String EXTRA_INDEX = "index";

    private WeatherRegionModel regionModel;
    private RegionListAdapter adapter;

    private final WeatherRegionModel.RegionListener regionListener = new WeatherRegionModel.RegionListener() {
        @Override
        public void onRegionsChanged(List<AddedRegion> regions, AddedRegion changed) {
            // A change event without a changed region leaves the list as it is.
            if (changed != null) {
                adapter.setData(regionModel.getRegions());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("城市管理");
        regionModel = WeatherDataManager.getRegionModel(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RegionListAdapter(this);
        list.setAdapter(adapter);
        // Rows can be dragged only up and down. The swipe flags are 0, so rows can't be swiped
        // away.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                move(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging starts from the order handle through startDrag, not from a long press.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(rv, viewHolder);
                // Runs when a drag ends, so the new order is saved once per drop rather than on
                // every step.
                save();
            }
        });
        touchHelper.attachToRecyclerView(list);
        adapter.setOrderTouchListener(touchHelper::startDrag);
        adapter.setOnItemEventListener(new OnRvItemEventListenerAdapter() {
            @Override
            public void onCustomEvent(String event, View view, Object data, int position, int subPosition, Map<String, Object> extras) {
                // Negative positions are ignored.
                if ("delete".equals(event) && position >= 0) {
                    // The adapter's list is changed in place and the removal is animated before
                    // saving.
                    adapter.getData().remove(position);
                    adapter.notifyItemRemoved(position);
                    save();
                }
            }
        });
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Each row gets a click handler when it is attached. The handler reads the row's
                // adapter position at tap time, so a row that was moved returns its new index.
                view.setOnClickListener(v -> {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_INDEX, list.getChildAdapterPosition(v)));
                    finish();
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        adapter.setData(regionModel.getRegions());
        // Removed again in onDestroy, so the model stops calling into this page once it is
        // destroyed.
        regionModel.addRegionListener(regionListener);
        setContentView(list);
    }

    void move(int from, int to) {
        // Swaps the two entries and tells the adapter. ItemTouchHelper calls this at each step as
        // the dragged row passes another.
        Collections.swap(adapter.getData(), from, to);
        adapter.notifyItemMoved(from, to);
    }

    /** Hands the list as it now stands to the model, which saves it when the order or size changed. */
    void save() {
        // Copies into a typed list. Any entry that is not an AddedRegion would throw
        // ClassCastException.
        List<AddedRegion> regions = new ArrayList<>();
        for (Object o : adapter.getData()) {
            regions.add((AddedRegion) o);
        }
        regionModel.update(regions);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // An add action that is always shown in the app bar and opens the city search.
        menu.add(Menu.NONE, R.id.menu_add_city, Menu.NONE, "添加").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_city) {
            startActivity(new Intent(this, SearchCityActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        regionModel.removeRegionListener(regionListener);
    }
}
