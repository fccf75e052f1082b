/*
 * Base class shared by the preference stores. Each subclass passes a file name and mode, and every
 * getter or setter reopens that SharedPreferences file through the stored context to read or write
 * one typed key. Setters use apply(), which writes to disk in the background, while clearData uses
 * commit(), which blocks until written. Arbitrary objects are stored by Java-serializing them,
 * Base64-encoding the bytes into a string, and reversing both steps on read.
 */
package com.smart.system.advertisement.common.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.smart.system.advertisement.common.util.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

/**
 * 有关操作SharedPreference的基类
 */
public class BasePreferences {
    /**
     * Held for the life of the instance; subclasses keep one instance each in a static field.
     */
    protected Context                       mContext;
    protected String                        mPreferenceName;
    protected int                           mMode;

    protected BasePreferences(Context context, String preferenceName, int mode) {
        this.mContext = context;
        this.mPreferenceName = preferenceName;
        this.mMode = mode;
    }

    protected void clearData() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mPreferenceName, mMode);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * The Boolean default is unboxed for getBoolean, so passing null throws NullPointerException;
     * setBooleanPreferences behaves the same way.
     */
    protected boolean getBooleanPreferences(String key, Boolean defaultValue) {
        SharedPreferences sp = mContext.getSharedPreferences(mPreferenceName, mMode);
        return sp.getBoolean(key, defaultValue);
    }

    protected int getIntPreferences(String key, int defaultValue) {
        SharedPreferences sp = mContext.getSharedPreferences(mPreferenceName, mMode);
        return sp.getInt(key, defaultValue);
    }

    protected long getLongPreferences(String key, long defaultValue) {
        SharedPreferences sp = mContext.getSharedPreferences(mPreferenceName, mMode);
        return sp.getLong(key, defaultValue);
    }

    /**
     * The default is serialized first so that a missing key and a stored value both pass through
     * the same decoding step. Decoding failures inside String2Object return null.
     */
    protected Object getObjectPreferences(String key, Object defaultValue) {
        SharedPreferences sp = mContext.getSharedPreferences(mPreferenceName, mMode);
        String s = sp.getString(key, Object2String(defaultValue));
        return String2Object(s);
    }

    protected String getStringPreferences(String key, String defaultVal) {
        SharedPreferences sp = mContext.getSharedPreferences(mPreferenceName, mMode);
        return sp.getString(key, defaultVal);
    }

    /**
     * Android requires that the returned set not be modified; copy it before changing it.
     */
    protected Set<String> getStringSetPreferences(String key, Set<String> defaultVal) {
        SharedPreferences sp = mContext.getSharedPreferences(mPreferenceName, mMode);
        return sp.getStringSet(key, defaultVal);
    }

    protected void setBooleanPreferences(String key, Boolean b) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mPreferenceName, mMode).edit();
        editor.putBoolean(key, b);
        editor.apply();
    }

    protected void setIntPreferences(String key, int i) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mPreferenceName, mMode).edit();
        editor.putInt(key, i);
        editor.apply();
    }

    protected void setLongPreferences(String key, long l) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mPreferenceName, mMode).edit();
        editor.putLong(key, l);
        editor.apply();
    }

    protected void setObjectPreferences(String key, Object obj) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mPreferenceName, mMode).edit();
        editor.putString(key, Object2String(obj));
        editor.apply();
    }

    protected void setStringPreferences(String key, String s) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mPreferenceName, mMode).edit();
        editor.putString(key, s);
        editor.apply();
    }

    /**
     * The set is handed to putStringSet; Android expects it to be left unmodified afterwards.
     */
    protected void setStringSetPreferences(String key, Set<String> strs) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(mPreferenceName, mMode).edit();
        editor.putStringSet(key, strs);
        editor.apply();
    }

    /**
     * Package-private, so classes in this package can reach the raw file directly.
     */
    SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(mPreferenceName, mMode);
    }

    /**
     * obj must be Serializable. Otherwise writeObject throws NotSerializableException, an
     * IOException, which is printed, and null is returned. Base64.DEFAULT output contains line
     * breaks, and String2Object decodes with the same flag.
     */
    private static String Object2String(Object obj) {
        String result = null;
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            result = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            CommonUtils.close(oos);
            CommonUtils.close(baos);
        }
        return result;
    }

    private static Object String2Object(String objString) {
        // This decode sits outside the try, so malformed Base64 throws IllegalArgumentException to
        // the caller instead of returning null.
        byte[] mobileBytes = Base64.decode(objString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        Object result = null;
        try {
            bais = new ByteArrayInputStream(mobileBytes);
            ois = new ObjectInputStream(bais);
            // Any failure, such as a missing class or corrupt stream, is printed and leaves result
            // null.
            result = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            CommonUtils.close(ois);
            CommonUtils.close(bais);
        }
        return result;
    }
}
