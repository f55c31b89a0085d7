/*
 * Shows a two-tab screen for installed apps and APK files. The layout's ViewPager gets an
 * AppsPagerAdapter, and the pager and TabLayout are linked both ways, so a swipe selects the tab
 * and a tab tap changes the page. The starting intent's SIZE_DEFAULT boolean, false when absent,
 * is passed through the adapter to the installed-apps page.
 */
package com.quadevia.deepcleaner.storages.packages;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;
import com.quadevia.deepcleaner.storages.packages.adapter.AppsPagerAdapter;

public class AppsManagerActivity extends ToolbarBaseActivity {

    /**
     * Intent extra key read in setupViews; its value goes unchanged to
     * InstalledFragment.newInstance.
     */
    public static final String KEY_SIZE_DEFAULT = "SIZE_DEFAULT";

    @BindView(R.id.container)
    ViewPager viewPager;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    boolean sizeDefault = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apps_manager;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void setupViews() {
        // The super call runs first so the base toolbar setup is done before the pager is wired.
        super.setupViews();
        Intent intent = getIntent();
        sizeDefault = intent.getBooleanExtra(KEY_SIZE_DEFAULT, false);
        AppsPagerAdapter mSectionsPagerAdapter = new AppsPagerAdapter(getSupportFragmentManager(),sizeDefault);
        viewPager.setAdapter(mSectionsPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
