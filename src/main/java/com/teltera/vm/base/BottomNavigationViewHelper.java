/*
 * Uses reflection to turn off the bottom navigation view's shifting mode. It clears a private flag
 * on the menu view, then clears shifting on each item. Lookup and access failures are only logged,
 * leaving the view unchanged in that case.
 */
package com.teltera.vm.base;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView navigationView) {
        // Assumes the navigation view's first child is its menu view; any other child type fails
        // this cast with a ClassCastException.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        try {
            // The field is private in the support library, so it is read by name; if it is
            // renamed, NoSuchFieldException is logged and nothing else changes.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Accessibility is switched back off once the write is done.
            shiftingMode.setAccessible(false);
            // Each item view keeps its own shifting flag, so every child must be cleared as well.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        }
    }
}
