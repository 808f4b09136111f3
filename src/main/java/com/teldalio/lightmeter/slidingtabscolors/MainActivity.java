/*
 * Builds the launcher screen as a ViewPager whose adapter makes one ContentFragment per entry of
 * TABS, passing the tab string as its title with blue and gray colours, and returns the same
 * strings as page titles.
 */
package com.teldalio.lightmeter.slidingtabscolors;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The launcher activity: a pager with one {@link ContentFragment} for each tab of places.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Array order fixes tab order: pager position i, its fragment and its title all index this
     * array, and the tests expect exactly this order.
     */
    private static final int[] TABS = new int[]{R.string.tab_home, R.string.tab_education, R.string.tab_office, R.string.tab_manufacturer, R.string.tab_other};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.viewpager);
        // FragmentPagerAdapter keeps each fragment it creates in the fragment manager, tagged by
        // pager id and position, and calls getItem only when no fragment has that tag yet.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getString, not getText: the fragment matches the title against the tab strings.
                return ContentFragment.newInstance(getString(TABS[position]), Color.BLUE, Color.GRAY);
            }

            @Override
            public int getCount() {
                // The pager's count follows TABS, so adding a string here adds a tab.
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TABS[position]);
            }
        });
    }
}
