// Stand-in for the Umeng push SDK (closed, not served): the device's push tags, kept on the
// device instead of on the push servers.
package com.umeng.message.tag;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagManager {

    static final int MAX_TAGS = 1024;

    private final SharedPreferences prefs;

    public TagManager(Context context) {
        prefs = context.getSharedPreferences("umeng_push_stub", Context.MODE_PRIVATE);
    }

    private Set<String> tags() {
        return new HashSet<>(prefs.getStringSet("tags", new HashSet<>()));
    }

    public void getTags(UPushTagCallback<List<String>> callback) {
        callback.onMessage(true, new ArrayList<>(tags()));
    }

    public void addTags(UPushTagCallback<ITagManager.Result> callback, String... add) {
        Set<String> tags = tags();
        tags.addAll(Arrays.asList(add));
        save(tags, callback);
    }

    public void deleteTags(UPushTagCallback<ITagManager.Result> callback, String... delete) {
        Set<String> tags = tags();
        tags.removeAll(Arrays.asList(delete));
        save(tags, callback);
    }

    private void save(Set<String> tags, UPushTagCallback<ITagManager.Result> callback) {
        prefs.edit().putStringSet("tags", tags).apply();
        ITagManager.Result result = new ITagManager.Result();
        result.remain = MAX_TAGS - tags.size();
        callback.onMessage(true, result);
    }
}
