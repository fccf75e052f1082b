package com.smart.system.commonlib.util.oaid;

import android.content.Context;
import android.os.Build;

import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.MainHandler;
import com.smart.system.commonlib.idsdk.AbsIdentifierClient;
import com.smart.system.commonlib.idsdk.client.AsusImpl;
import com.smart.system.commonlib.idsdk.client.CoolpadImpl;
import com.smart.system.commonlib.idsdk.client.CooseaImpl;
import com.smart.system.commonlib.idsdk.client.DefaultImpl;
import com.smart.system.commonlib.idsdk.client.FreemeImpl;
import com.smart.system.commonlib.idsdk.client.GmsImpl;
import com.smart.system.commonlib.idsdk.client.LenovoImpl;
import com.smart.system.commonlib.idsdk.client.MeizuImpl;
import com.smart.system.commonlib.idsdk.client.MsaImpl;
import com.smart.system.commonlib.idsdk.client.NubiaImpl;
import com.smart.system.commonlib.idsdk.client.OppoImpl;
import com.smart.system.commonlib.idsdk.client.QikuImpl;
import com.smart.system.commonlib.idsdk.client.SamsungImpl;
import com.smart.system.commonlib.idsdk.client.VivoImpl;
import com.smart.system.commonlib.idsdk.client.XiaomiImpl;
import com.smart.system.commonlib.util.LogUtil;

import java.util.Locale;

import identifier.IdCallback;

/**
 * Reads the device's OAID. The client is the device maker's when its service is there; else the
 * MSA unified service, else Google's advertising id, else the default client, which has none.
 * The id read is kept for the process.
 */
public class OAIdUtils {

    /**
     * This is written from the id callback and read from any thread. It stays null until a
     * non-empty id has been read.
     */
    private static volatile String oaid;

    /** The client of the device maker, or null for a maker without one. */
    static AbsIdentifierClient makerClient(Context context, String manufacturer) {
        // Locale.ROOT keeps the lower-casing the same under every locale, such as one with a
        // dotted capital I.
        switch (manufacturer.toLowerCase(Locale.ROOT)) {
            case "xiaomi":
            case "redmi":
            case "blackshark":
                return new XiaomiImpl(context);
            case "vivo":
                return new VivoImpl(context);
            case "oppo":
            case "realme":
            case "oneplus":
                return new OppoImpl(context);
            case "samsung":
                return new SamsungImpl(context);
            case "lenovo":
            case "motorola":
            case "zuk":
                return new LenovoImpl(context);
            case "asus":
                return new AsusImpl(context);
            case "meizu":
                return new MeizuImpl(context);
            case "nubia":
                return new NubiaImpl(context);
            case "360":
            case "qiku":
                return new QikuImpl(context);
            case "coolpad":
                return new CoolpadImpl(context);
            case "coosea":
                return new CooseaImpl(context);
            case "freeme":
            case "ssui":
                return new FreemeImpl(context);
            default:
                return null;
        }
    }

    /** The first client whose service this device has. */
    static AbsIdentifierClient chooseClient(Context context) {
        // All three clients are built on every call, even when the first one serves. A null maker
        // client is skipped.
        AbsIdentifierClient[] clients = {makerClient(context, Build.MANUFACTURER), new MsaImpl(context),
                new GmsImpl(context)};
        for (AbsIdentifierClient client : clients) {
            if (client != null && client.isAvailable()) {
                return client;
            }
        }
        // isSupported tests for this fallback.
        return new DefaultImpl(context);
    }

    public static boolean isSupported() {
        // A client is chosen again on every call; nothing is cached.
        return !(chooseClient(CommonLib.getContext()) instanceof DefaultImpl);
    }

    public static String getOaid() {
        return oaid;
    }

    /** Reads the id again; the callback gets it on the main thread, or null when there is none. */
    public static void requestOaid(Context context, Callback2<String> callback) {
        AbsIdentifierClient client = chooseClient(context);
        client.getIdentifier((IdCallback) result -> {
            LogUtil.debug("OAIdUtils", "requestOaid %s", result);
            // An empty or null id is still passed to the callback, but it never replaces a kept
            // one.
            if (result.getOaid() != null && !result.getOaid().isEmpty()) {
                oaid = result.getOaid();
            }
            // The callback is posted so it always runs on the main thread.
            MainHandler.post(() -> Callback2.call(callback, result.getOaid()));
        });
    }

    /** The id kept, or, when there is none yet, the id read again. */
    public static void fetchOaid(Context context, Callback2<String> callback) {
        if (oaid != null) {
            // With a kept id, the callback runs at once on the caller's thread and is not posted.
            Callback2.call(callback, oaid);
        } else {
            requestOaid(context, callback);
        }
    }
}
