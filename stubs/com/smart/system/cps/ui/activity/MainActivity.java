// Stand-in for the maker's CPS SDK, which can't be had: the CPS home page: a plain page with the loading text.
package com.smart.system.cps.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.smart.system.cps.ui.widget.CommonErrorView;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(CommonErrorView.loadingText);
        setContentView(text);
    }
}
