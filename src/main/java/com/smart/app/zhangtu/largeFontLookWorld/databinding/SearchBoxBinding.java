/*
 * Binds the merge layout search_box into a caller's view group: the hint text and the search
 * button are added to that parent and then found in it, and the parent serves as the root.
 */
package com.smart.app.zhangtu.largeFontLookWorld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.smart.app.zhangtu.largeFontLookWorld.R;

/** View binding of the merge layout search_box. */
public final class SearchBoxBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final View searchBtn;

    private SearchBoxBinding(@NonNull View rootView, @NonNull TextView hintText, @NonNull View searchBtn) {
        this.rootView = rootView;
        this.hintText = hintText;
        this.searchBtn = searchBtn;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBoxBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaches the merged children to parent. No separate root view exists, which is why the
        // constructor receives parent as rootView.
        inflater.inflate(R.layout.search_box, parent);
        // findViewById searches the whole parent, not only the views just added.
        return new SearchBoxBinding(parent, parent.findViewById(R.id.hintText), parent.findViewById(R.id.searchBtn));
    }
}
