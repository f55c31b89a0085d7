/*
 * Lists installed apps with checkboxes, lets the user sort them by name or by size, and uninstalls
 * the checked ones. initView starts a background load, sets up the adapter, then adds an ad banner
 * header and a header holding the sort buttons and the app count. When the load result arrives on
 * the main thread, it refills appList, decides whether sizes are shown, applies the default sort
 * from the SIZE_DEFAULT argument and updates the count. Sorting by size on Android 8.0 and later
 * needs usage-stats permission. The permission screen is opened with request code 2222, and
 * onActivityResult handles that result and also drops apps confirmed gone after a
 * REQUEST_UNINSTALL result.
 */
package com.quadevia.deepcleaner.storages.packages.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdCallback;
import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.BaseFragment;
import co.dorlevio.dorlevio_base.utils.DialogUtils;
import co.dorlevio.dorlevio_base.utils.PermissionUtils;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.storages.packages.adapter.PackageListAdapter;
import com.quadevia.deepcleaner.ui.PermissionHelper;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledFragment extends BaseFragment {
    @BindView(R.id.recycler_package_list)
    RecyclerView recyclerView;

    /**
     * Holds the apps that were checked at the last uninstall press. The REQUEST_UNINSTALL branch
     * checks only these.
     */
    private List<AppInfo> selectedApps = new ArrayList();

    PackageListAdapter packageAdapter;
    /**
     * The same list object the adapter displays. It is cleared and refilled rather than replaced,
     * and sorting it in place reorders the rows.
     */
    List<AppInfo> appList;

    TextView sortNameText;  // 以名称排序按钮
    TextView sortSizeText;  // 以容量排序按钮
    TextView appCountText;
    private RelativeLayout adHeaderLayout;
    private View adView;

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_apps_manager_installed;
    }

    @Override
    protected void initView(View view) {
        appList= new ArrayList<>();

        // The result is delivered on the main thread, so it cannot be handled until initView has
        // returned. By then packageAdapter and the header's appCountText, which the callback uses,
        // both exist.
        loadApps();

        packageAdapter = new PackageListAdapter(R.layout.item_common_list, appList);
        packageAdapter.openLoadAnimation();
        packageAdapter.setNotDoAnimationCount(0);
        packageAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        packageAdapter.isFirstOnly(true);
        // Copies the checkbox's new state into the app at that position. uninstall() later reads
        // these flags.
        packageAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
            CheckBox cb = (CheckBox) childView;
            boolean isChecked = cb.isChecked();
            appList.get(position).setChecked(isChecked);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(packageAdapter);

        // The ad header is added before the sort header, so it sits above it.
        loadAdHeader();

        packageAdapter.addHeaderView(createHeaderView());
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_installed_app_list, null);

        appCountText = headerView.findViewById(R.id.text_installed_header_app_count);

        sortNameText = headerView.findViewById(R.id.text_installed_header_sort_name);
        sortNameText.setOnClickListener(v -> sortByName());

        sortSizeText = headerView.findViewById(R.id.text_installed_header_sort_size);
        // On 8.0 and later, sizes need usage-stats permission, and without it the user is asked to
        // grant access instead of getting a sort. Older versions always sort by size.
        sortSizeText.setOnClickListener(view -> {
            // 判断系统版本是否是8.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (PermissionUtils.hasUsageStatsPermission(getContext())) {
                    // 有使用统计权限
                    sortBySize();
                } else {
                    requestUsageAccessPermission();
                }
            } else {
                // 有使用统计权限
                packageAdapter.setShowSize(true);
                sortBySize();
            }
        });

        return headerView;
    }

    private void loadApps() {
        // The app query runs on a new thread, and only the subscriber, on the main thread, changes
        // appList and the views. The subscription is kept in disposable.
        disposable = Observable.create((ObservableOnSubscribe<List<AppInfo>>) emitter -> {
            // Loaded into a new list here; the adapter's list is refilled on the main thread below.
            emitter.onNext(PackageUtils.getInstalledApps(getContext(), false));
            emitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(apps -> {
            appList.clear();
            appList.addAll(apps);
            // Sizes are shown only when they can be obtained: always before 8.0, and on 8.0 and
            // later only with usage-stats permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                packageAdapter.setShowSize(PermissionUtils.hasUsageStatsPermission(getContext()));
            } else {
                packageAdapter.setShowSize(true);
            }
            // SIZE_DEFAULT is set by newInstance. When it is false, the list opens in name order.
            if (getArguments().getBoolean("SIZE_DEFAULT", false)) {
                sortBySize();
            } else {
                sortByName();
            }
            updateAppCount();
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void fillAppSizes() {
        for (AppInfo appInfo : appList) {
            PackageUtils.loadAppSize(getContext(), appInfo);
        }
    }

    private void requestUsageAccessPermission() {
        DialogUtils.showConfirmDialog(getContext(), getString(R.string.installed_app_sort_size_permission), null, (dialog, which) -> {
            // Request code 2222 is matched in onActivityResult, which re-checks the permission
            // when the user returns. The guide is shown right after the settings screen is
            // launched.
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
            PermissionHelper.showUsageAccessGuide(getContext());
        });
    }

    private void sortByName() {
        // Upper-casing both names makes the order case-insensitive, so "bank" sorts before
        // "Camera".
        Collections.sort(appList, (app1, app2) -> app1.getAppName().toUpperCase()
                .compareTo(app2.getAppName().toUpperCase()));
        packageAdapter.notifyDataSetChanged();
        highlightSortButton(true);
    }

    private void sortBySize() {
        // An empty list is left unsorted and the buttons keep their current highlight.
        if (appList.size() <= 0) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A size of zero on the first app is taken to mean sizes are not loaded yet, so they
            // are filled before sorting. Both paths sort largest first: sizes 10, 300 and 50 end
            // up as 300, 50, 10.
            long appSize = appList.get(0).getAppSize();
            if (appSize == 0) {
                fillAppSizes();

                packageAdapter.setShowSize(true);
                Collections.sort(appList, (app1, app2) -> Long.compare(app2.getAppSize(), app1.getAppSize()));
                packageAdapter.notifyDataSetChanged();

                highlightSortButton(false);

                return;
            }
        }

        packageAdapter.setShowSize(true);
        Collections.sort(appList, (app1, app2) -> Long.compare(app2.getAppSize(), app1.getAppSize()));
        packageAdapter.notifyDataSetChanged();

        highlightSortButton(false);
    }

    private void updateAppCount() {
        // Shows the number of apps in the list. It is called after the initial load and after each
        // confirmed uninstall.
        appCountText.setText(getString(R.string.installed_app_count_no_size, appList.size()));
    }

    @OnClick(R.id.button_uninstall)
    public void uninstall() {
        // Checked apps are kept in selectedApps so the REQUEST_UNINSTALL branch can drop the ones
        // actually removed. One uninstall request is issued for each checked app.
        selectedApps.clear();
        for (AppInfo app : appList) {
            if (app.isChecked()) {
                selectedApps.add(app);
                PackageUtils.uninstallApp(this, app.getPackageName());
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("2222", "Fragment onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
        // The permission is read again here rather than inferred from resultCode.
        if (requestCode == 2222) {
            boolean granted = PermissionUtils.hasUsageStatsPermission(getContext());
            Log.d("2222", "onActivityResult: " + granted);
            if (granted) {
                // 有使用统计权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Sizes are filled first so the sort that follows sees real values instead of
                    // zeros.
                    fillAppSizes();
                    packageAdapter.setShowSize(true);
                    sortBySize();
                    packageAdapter.setShowSize(true);
                    packageAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.no_permission_tip), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PackageUtils.REQUEST_UNINSTALL) {
            // Apps that are still installed stay in the list with their check intact, and only the
            // ones whose package is gone are removed and counted out.
            for (AppInfo selectedApp : selectedApps) {
                if (!PackageUtils.isInstalled(getContext(), selectedApp.getPackageName())) {
                    Log.d("2222", "onActivityResult: 已卸载：" + selectedApp.getPackageName());
                    appList.remove(selectedApp);
                    packageAdapter.notifyDataSetChanged();
                    updateAppCount();
                }
            }
        }
    }

    /**
     * Stores whether the list should open sorted by size, which loadApps reads once the apps are
     * loaded.
     */
    public static InstalledFragment newInstance(boolean sizeDefault) {
        InstalledFragment fragment = new InstalledFragment();
        Bundle args = new Bundle();
        args.putBoolean("SIZE_DEFAULT", sizeDefault);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     *
     * @param name 是否是以名称排序
     */
    private void highlightSortButton(boolean name) {
        // The active sort button gets the plain rounded background and the other button gets the
        // gray one.
        if (name) {
            sortNameText.setBackgroundResource(R.drawable.shape_rounded_rectangle);
            sortSizeText.setBackgroundResource(R.drawable.shape_rounded_rectangle_gray);
        } else {
            sortNameText.setBackgroundResource(R.drawable.shape_rounded_rectangle_gray);
            sortSizeText.setBackgroundResource(R.drawable.shape_rounded_rectangle);
        }
    }

    protected void loadAdHeader() {
        adHeaderLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.ad_list_header, null);

        // onAdLoaded makes the header layout visible once a banner has loaded.
        adView = AdLoader.createBanner(getContext(), DorlevioAdSize.height_90, "YOUR_BANNER_PLACEMENT_ID", new AdCallback() {
            @Override
            public void onAdLoaded(String placementId) {
                super.onAdLoaded(placementId);
                adHeaderLayout.setVisibility(View.VISIBLE);
            }
        });

        adHeaderLayout.addView(adView);
        // packageAdapter must exist at this point, which is why initView calls this method only
        // after creating the adapter.
        packageAdapter.addHeaderView(adHeaderLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an AdMob banner is resumed here, and any other platform's view is left as it is.
        switch (AdLoader.getPlatform()) {
            case admob:
                if (adView != null && adView instanceof com.google.android.gms.ads.AdView) {
                    ((com.google.android.gms.ads.AdView) adView).resume();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Only AdMob banners are paused, and this happens before super.onPause().
        switch (AdLoader.getPlatform()) {
            case admob:
                if (adView != null && adView instanceof com.google.android.gms.ads.AdView) {
                    ((com.google.android.gms.ads.AdView) adView).pause();
                }
                break;
            default:
                break;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Both AdMob and Facebook banners are destroyed before super.onDestroy().
        switch (AdLoader.getPlatform()) {
            case admob:
                if (adView != null && adView instanceof com.google.android.gms.ads.AdView) {
                    ((com.google.android.gms.ads.AdView) adView).destroy();
                }
                break;
            case facebook:
                if (adView != null && adView instanceof com.facebook.ads.AdView) {
                    ((com.facebook.ads.AdView) adView).destroy();
                }
                break;
            default:
                break;
        }
        super.onDestroy();
    }
}
