/*
 * Stores one string under key gdt in the private SharedPreferences file vv, behind a lazily
 * created shared instance.
 */
package com.velsavex.cstszz;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    public static Context mContext;
    public static PreferencesUtil instance;

    public static PreferencesUtil getInstance(Context context) {
        // Replaced on every call, so the instance always uses the most recently passed context.
        PreferencesUtil.mContext = context;
        if (instance == null) {
            instance = new PreferencesUtil();
        }
        return instance;
    }

    public void saveGdt(String gdt) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("vv", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("gdt", gdt);
        // commit writes synchronously and blocks the caller until done.
        editor.commit();
    }

    public String getGdt() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("vv", Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been saved.
        return sharedPreferences.getString("gdt", "");
    }
}
