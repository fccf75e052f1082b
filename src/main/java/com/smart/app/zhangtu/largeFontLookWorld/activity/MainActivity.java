package com.smart.app.zhangtu.largeFontLookWorld.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.app.zhangtu.largeFontLookWorld.R;
import com.smart.app.zhangtu.largeFontLookWorld.UserAuthManager;

/**
 * The launcher: first-run consent, then the main screen.
 */
public class MainActivity extends AppCompatActivity {

    private boolean mPureMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UserAuthManager.checkAuth(this, new UserAuthManager.OnAuthListener() {
            @Override
            public void onAuthResult(boolean needAuth) {
                MyApplication.getInstance().onUserAuthorized();
                showMain(false);
            }

            @Override
            public void onAuthError(String errMsg) {
                finish();
            }

            @Override
            public void onPureAuthResult(boolean pureAuthed) {
                showMain(true);
            }
        });
    }

    /** Shows the main screen; pure mode keeps to what works without consent. */
    private void showMain(boolean pureMode) {
        mPureMode = pureMode;
    }
}
