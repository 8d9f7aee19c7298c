/*
 * Singleton string store over the private SharedPreferences file named QDConfig, fetched through
 * ApplicationContext on every call, so ApplicationContext.onCreate must have run first. SetSetting
 * saves with apply, which updates memory at once and writes to disk in the background.
 */
package com.jaltelio.QDReader.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltelio.QDReader.core.ApplicationContext;

public class QDConfig {
    private static final QDConfig sInstance = new QDConfig();

    public static QDConfig getInstance() {
        return sInstance;
    }

    public void SetSetting(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public String GetSetting(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    private SharedPreferences getPreferences() {
        return ApplicationContext.getInstance().getSharedPreferences("QDConfig", Context.MODE_PRIVATE);
    }
}
