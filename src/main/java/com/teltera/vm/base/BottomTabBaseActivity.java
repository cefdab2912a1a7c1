/*
 * Builds a two-way link between a ViewPager and a BottomNavigationView from four values the
 * subclass supplies: a menu resource, the page fragments and two maps between menu item ids and
 * page positions. onCreate inflates the shared layout and the menu, then gives the pager an
 * adapter over the fragment list. A tapped menu item moves the pager through getMenuIdMap, and a
 * page change selects the item through getViewPagerPositionMap. The two maps must be inverses
 * covering every item and position, since a missing key yields null and unboxing it throws
 * NullPointerException.
 */
package com.teltera.vm.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.teltera.vm.R;

import java.util.List;
import java.util.Map;

/**
 * Pages the subclass's fragments above a bottom navigation bar and keeps the two in step.
 */
public abstract class BottomTabBaseActivity extends AppCompatActivity {

    private ViewPager mViewPager;

    private BottomNavigationView mNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold views with the ids viewPager and bottomNavigation, which the next
        // lines cast without a null check.
        setContentView(R.layout.activity_bottom_tab);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);

        mNavigationView.inflateMenu(getMenuSourceId());
        // After the menu is inflated, since the helper walks the item views.
        BottomNavigationViewHelper.disableShiftMode(mNavigationView);

        // Each getter is called once, and the anonymous classes below keep these references, so
        // the pager and listeners keep using these same objects.
        final List<Fragment> fragmentList = getFragmentList();
        final Map<Integer, Integer> menuIdMap = getMenuIdMap();
        final Map<Integer, Integer> viewPagerPositionMap = getViewPagerPositionMap();

        // FragmentPagerAdapter calls getItem only for a position that has no fragment in the
        // manager yet, so each list entry is a page's first instance.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        mNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // For example, if the item id of the third menu entry maps to 2, tapping
                        // it shows the page at index 2.
                        mViewPager.setCurrentItem(menuIdMap.get(item.getItemId()));
                        return true;
                    }
                });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The reverse lookup keeps the bar in step when the user swipes instead of
                // tapping.
                mNavigationView.setSelectedItemId(viewPagerPositionMap.get(position));
            }
        });
    }

    /**
     * The menu resource to inflate into the bar.
     */
    protected abstract int getMenuSourceId();

    protected abstract List<Fragment> getFragmentList();

    /**
     * Menu item id to pager position.
     */
    protected abstract Map<Integer, Integer> getMenuIdMap();

    /**
     * Pager position to menu item id.
     */
    protected abstract Map<Integer, Integer> getViewPagerPositionMap();
}
