/*
 * Adds an optional toolbar, an app bar and a see-through status bar to an ad-aware base activity.
 * init() calls the loadAd() hook before the parent setup, then asks the two abstract switches
 * whether to install the toolbar as the action bar and whether to show an up arrow. The up arrow
 * goes through onBack() and onBackPressed(), and two helpers inflate shared empty and loading
 * views.
 */
package com.quadevia.deepcleaner.base;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import co.dorlevio.dorlevio_base.db.BaseModel;

import com.google.android.material.appbar.AppBarLayout;
import com.quadevia.deepcleaner.R;

public abstract class ToolbarBaseActivity<T extends BaseModel> extends ZenAdBaseActivity<T> {

    @BindView(R.id.toolbar)
    @Nullable
    Toolbar toolbar;

    @BindView(R.id.app_bar)
    @Nullable
    AppBarLayout appBarLayout;

    @Override
    protected void init() {
        // The banner is set up first, so initViews() can already place its container.
        loadAd();
        super.init();
        if (isToolbarEnabled()) {
            setSupportActionBar(toolbar);
        }

        if (isHomeAsUpEnabled()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Content is laid out behind the status bar, and the transparent color lets it show
        // through.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    protected abstract boolean isHomeAsUpEnabled();

    protected abstract boolean isToolbarEnabled();

    protected void loadAd() {
    }

    /**
     * Each call inflates a new view with no parent, so the caller decides where it is attached.
     */
    protected View getEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_common_empty, null);
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }


    protected View getLoadingView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_common_loading, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The up arrow (android.R.id.home) calls onBack() with getDuration() and then the
                // normal back handling; returning true stops further dispatch of the item.
                onBack(getDuration());
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Expects a bound toolbar that already has a navigation icon, such as the up arrow set in
     * init().
     */
    public void setToolbarColor(int color) {
        toolbar.setTitleTextColor(color);
        toolbar.getNavigationIcon().setTint(color);
    }
}
