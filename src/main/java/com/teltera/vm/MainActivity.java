/*
 * Builds the main screen on top of the bottom-tab base activity, supplying the navigation menu,
 * three page fragments and two maps that convert between menu item ids and pager positions. The
 * fragment order and both maps must agree, because position N in the list is the page reached by
 * the item id mapped to N. On the very first launch it instead records that the welcome screen was
 * shown, opens it and closes itself.
 */
package com.teltera.vm;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.teltera.vm.base.BottomTabBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BottomTabBaseActivity {

    public static final String TAG = MainActivity.class.getSimpleName();

    private boolean isFirstLaunch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the tab UI is already built even on a first launch where
        // this activity then finishes.
        showWelcomeOnFirstLaunch();
    }

    @Override
    protected int getMenuSourceId() {
        return R.menu.menu_bottom_nagivation;
    }

    @Override
    protected List<Fragment> getFragmentList() {
        // List order fixes the pager positions: home is 0, downloads 1, more 2.
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(new HomeFragment());
        mFragmentList.add(new DownloadImageFragment());
        mFragmentList.add(new MoreFragment());
        return mFragmentList;
    }

    @Override
    protected Map<Integer, Integer> getMenuIdMap() {
        Map<Integer, Integer> menuIdMap = new HashMap<>();
        menuIdMap.put(R.id.navigation_home, 0);
        menuIdMap.put(R.id.navigation_dashboard, 1);
        menuIdMap.put(R.id.navigation_settings, 2);
        return menuIdMap;
    }

    @Override
    protected Map<Integer, Integer> getViewPagerPositionMap() {
        // Must be the exact inverse of getMenuIdMap, e.g. 1 maps back to navigation_dashboard,
        // which maps to 1.
        Map<Integer, Integer> viewPagerPositionMap = new HashMap<>();
        viewPagerPositionMap.put(0, R.id.navigation_home);
        viewPagerPositionMap.put(1, R.id.navigation_dashboard);
        viewPagerPositionMap.put(2, R.id.navigation_settings);
        return viewPagerPositionMap;
    }

    private void showWelcomeOnFirstLaunch() {
        SharedPreferences mShared = getSharedPreferences("is", Context.MODE_PRIVATE);
        // Defaults to true, so a missing key on a fresh install counts as a first launch.
        isFirstLaunch = mShared.getBoolean("welcome", true);

        if (isFirstLaunch) {
            SharedPreferences.Editor editor = mShared.edit();
            editor.putBoolean("welcome", false);
            // commit writes synchronously, so when the welcome screen reopens this activity the
            // flag already reads false and no loop occurs.
            editor.commit();
            Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
