/*
 * Shows short toasts through one shared Toast created on the first call; later calls show it again
 * for the same text, or swap in and show new text.
 */
package com.smart.system.advertisement.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils{

    private static String oldMsg;
    private static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;

    public static void showToast(Context context, String s){
        if(toast == null){
            // Created only once, so later calls' contexts are ignored.
            toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
            oldMsg = s;
        }else{
            twoTime = System.currentTimeMillis();
            if(s.equals(oldMsg)){
                if(twoTime - oneTime > 0){
                    toast.show();
                }
            }else{
                oldMsg = s;
                toast.setText(oldMsg);
                toast.show();
            }
        }
        oneTime = twoTime;
    }

}
