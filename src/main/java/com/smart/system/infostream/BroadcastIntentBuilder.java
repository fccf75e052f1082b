package com.smart.system.infostream;

import android.content.Intent;
import android.os.Bundle;

/**
 * Describes a broadcast to send later (its action, target class, package and extras); the
 * description travels in an intent's extras to InfoBroadcastReceiver, which sends it.
 */
public class BroadcastIntentBuilder {
    private static final String KEY = "broadcastIntent";
    private String type;
    private String className;
    private String action;
    private String packageName;
    private Bundle extras;

    public BroadcastIntentBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public BroadcastIntentBuilder setClassName(String className) {
        this.className = className;
        return this;
    }

    public BroadcastIntentBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public BroadcastIntentBuilder setPackage(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public BroadcastIntentBuilder setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    /** Writes the description into the intent's extras. */
    Intent writeTo(Intent intent) {
        Bundle bundle = new Bundle();
        // readFrom acts only when this is "broadcast", so callers must set that type.
        bundle.putString("type", type);
        bundle.putString("className", className);
        bundle.putString("action", action);
        bundle.putString("package", packageName);
        bundle.putBundle("extras", extras);
        return intent.putExtra(KEY, bundle);
    }

    /** The broadcast an intent written by writeTo describes, or null. */
    static Intent readFrom(Intent intent) {
        Bundle bundle = intent.getBundleExtra(KEY);
        // Intents without the bundle or of another type give null, and then nothing is sent.
        if (bundle == null || !"broadcast".equals(bundle.getString("type"))) {
            return null;
        }
        String packageName = bundle.getString("package");
        // The action and package may be null; the broadcast is then built without them.
        Intent broadcast = new Intent(bundle.getString("action")).setPackage(packageName);
        // A class name is applied only with a package, since setClassName needs both.
        if (packageName != null && bundle.getString("className") != null) {
            broadcast.setClassName(packageName, bundle.getString("className"));
        }
        Bundle extras = bundle.getBundle("extras");
        // The extras are copied into the broadcast's own extras, not nested.
        return extras != null ? broadcast.putExtras(extras) : broadcast;
    }
}
