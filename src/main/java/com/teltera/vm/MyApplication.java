/*
 * Applies the saved theme choice for the whole process at startup, before any activity is created.
 * It sets the default night mode.
 */
package com.teltera.vm;

import adrt.ADRTLogCatReader;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatDelegate;

public class MyApplication extends Application {

    private int themeFlag;

    @Override
    public void onCreate() {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate();
        initTheme();
    }

    private void initTheme() {
        SharedPreferences mShared = getSharedPreferences("change_theme", Context.MODE_PRIVATE);
        // A missing preference reads as 0, i.e. light; any non-zero value, such as 1, selects
        // night mode.
        themeFlag = mShared.getInt("value", 0);
        if (themeFlag == 0) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }
}
