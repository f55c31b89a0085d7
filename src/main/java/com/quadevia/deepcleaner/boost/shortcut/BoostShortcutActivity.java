/*
 * Shows a one-shot memory boost screen. On setup it places a banner ad and samples available
 * memory. It then asks the system to kill background processes for every app that
 * ZenService.getInstalledApps returns, samples memory again and displays the size of the change.
 * BoostShortcutActivity_ViewBinding fills relativeLayoutAd and textViewMemory before initData uses
 * them.
 */
package com.quadevia.deepcleaner.boost.shortcut;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.tools.memory.MemoryHelper;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ZenAdBaseActivity;
import com.quadevia.deepcleaner.service.ZenService;

import java.util.List;

public class BoostShortcutActivity extends ZenAdBaseActivity{

    @BindView(R.id.layout_ad_container)
    RelativeLayout relativeLayoutAd;

    @BindView(R.id.text_shortcut_boost_memory)
    TextView textViewMemory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_shortcut;
    }

    @Override
    protected void initData() {
        adView = AdLoader.createBanner(this,  DorlevioAdSize.height_250,"YOUR_BOOST_AD_PLACEMENT_ID", null);
        relativeLayoutAd.addView(adView);
        // Sampled before any kill request so the second reading has something to be compared
        // against.
        long availableBefore = MemoryHelper.getInstance(this).getAvailableMemory();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<AppInfo> list = ZenService.getInstalledApps();
        // A null or empty list skips the kill requests; the two samples are still compared and the
        // result shown.
        if (list != null && list.size() > 0) {
            for (AppInfo app : list) {
                am.killBackgroundProcesses(app.getPackageName());
            }
        }
        // Math.abs keeps the figure positive either way: before 1,200 MB and after 1,350 MB shows
        // 150 MB, and the reverse pair shows the same 150 MB.
        long availableAfter = MemoryHelper.getInstance(this).getAvailableMemory();
        // show how much memory changed after killing the background processes
        textViewMemory.setText(MemoryHelper.formatSize(Math.abs(availableAfter - availableBefore)));
    }

    @OnClick(R.id.image_shortcut_boost_close)
    public void clickClose() {
        finish();
    }

    /**
     * The body is empty and super is not called, so the back key does nothing; the close image is
     * the screen's own way out.
     */
    @Override
    public void onBackPressed() {
    }
}
