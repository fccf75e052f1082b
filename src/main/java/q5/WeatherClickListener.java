package q5;

import android.view.View;

import com.smart.app.zhangtu.largeFontLookWorld.ui.OnCustomClickListener;

/** Hands clicks on, leaving out a second click within 500 ms of the last one (OnCustomClickListener's throttle). */
public class WeatherClickListener extends OnCustomClickListener {
    private final View.OnClickListener listener;

    public WeatherClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onThrottledClick(View v) {
        listener.onClick(v);
    }
}
