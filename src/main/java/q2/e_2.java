package q2;

import android.content.Context;

import com.smart.system.advertisement.common.util.NetWorkUtils;

/**
 * Network state for statistics.
 */
public class e_2 {
    public static String h(Context context) {
        return String.valueOf(NetWorkUtils.getNetworkType(context));
    }
}
