/*
 * Wraps one named SharedPreferences file in a lazily created singleton with typed save and get
 * methods. The file is opened with the context passed on the first call, and contexts passed later
 * are ignored.
 */
package net.ralroren.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SimplePreference {
    private static String SP_NAME = "BUMU_ARYA_SETTING";
    private SharedPreferences mSp;
    private static SimplePreference simplePreference;


    private SimplePreference() {

    }

    @SuppressLint("WrongConstant")
    private SimplePreference(Context context) {
        // The multi-process flag is combined with private mode, so the file is readable only by
        // this app.
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS
                | Context.MODE_PRIVATE);
    }

    public static SimplePreference getPreference(Context context) {
        if (simplePreference == null) {
            simplePreference = new SimplePreference(context);
        }
        return simplePreference;
    }

    public void saveString(String key, String value) {
        // Each save commits synchronously on the calling thread and discards the result that
        // commit returns.
        mSp.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        try {
            // A stored value of another type makes the getter throw ClassCastException, which is
            // caught so the default is returned instead.
            return mSp.getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public void saveLong(String key, long value) {
        mSp.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        try {
            return mSp.getLong(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public void saveInt(String key, int value) {
        mSp.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        try {
            return mSp.getInt(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public void saveBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return mSp.getBoolean(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public void clear() {
        // Removes every key in this preferences file.
        mSp.edit().clear().commit();
    }

}
