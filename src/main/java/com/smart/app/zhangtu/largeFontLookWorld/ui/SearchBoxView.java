/*
 * Search-box layout that inflates its SearchBoxBinding content into itself in the constructor. It
 * gives callers the hint text view and the search button.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.databinding.SearchBoxBinding;

public class SearchBoxView extends LinearLayout {
    private SearchBoxBinding binding;
    public SearchBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = SearchBoxBinding.inflate(LayoutInflater.from(context),this);
    }
    public TextView getHintTextView(){
        return binding.hintText;
    }
    public View getSearchBtn(){
        return binding.searchBtn;
    }
}
