/*
 * Lists the installed apps by name so the user can mark which ones are games for the boost screen.
 * loadInstalledApps, started from initEmptyData, reads the stored game records, then loads and
 * sorts the installed apps on the io scheduler and checks each app whose package is stored.
 * Toggling a row's checkbox shows or hides its added label right away. On a separate thread it
 * then inserts or deletes the matching record, which GameBoostActivity reads again on resume.
 */
package com.quadevia.deepcleaner.hot_tools.game;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import co.dorlevio.dorlevio_base.db.game_boost.GameBoostDao;
import co.dorlevio.dorlevio_base.db.game_boost.GameBoostDatabaseProvider;
import co.dorlevio.dorlevio_base.db.game_boost.GameBoostRecord;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.common.CommonListBaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class GameListActivity extends CommonListBaseActivity<AppInfo, GameBoostDao> {

    /**
     * Written by the first stage and read by the map stage; both run one after the other on the
     * same io thread.
     */
    List<GameBoostRecord> savedGames;

    @Override
    protected void initEmptyData() {
        loadInstalledApps();
    }

    @Override
    protected boolean hasPresetData() {
        return false;
    }

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    /**
     * Both the database read and the map stage run on the io scheduler, because no observeOn
     * precedes map. The map stage builds a new list; dataList, which the adapter reads, is refilled
     * from it in the final refresh on the main thread.
     */
    private void loadInstalledApps() {
        // The emitted 0 only triggers the map stage, which ignores its value.
        disposable = Observable.create(emitter -> {
            database = GameBoostDatabaseProvider.getInstance()
                    .getDatabase(getApplicationContext());
            savedGames= database.getDao().getAll();
            for (GameBoostRecord gbi : savedGames) {
                Log.d("2222", ">>>>>>>>> " + Thread.currentThread() + ", " + gbi.getPackageName());
            }
            emitter.onNext(0);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).map(ignored -> {
            Log.d("2222", "subscribe: ");

            List<AppInfo> apps = PackageUtils.getInstalledApps(this, false);

            // 按名称排序（升序）
            Collections.sort(apps, (first, second) -> {
                        // Uppercasing makes the order ignore case. Plain compareTo would put "Zoo"
                        // before "apple" because 'Z' sorts before 'a', while "APPLE" sorts before
                        // "ZOO".
                        String name1 = first.getAppName().toUpperCase();
                        String name2 = second.getAppName().toUpperCase();
                        return name1.compareTo(name2);
                    }
            );

            // Mark apps that are already stored as games
            for (GameBoostRecord gbi : savedGames) {
                // Each saved record scans the apps in order and stops at its first package match,
                // so the cost is at most saved times installed comparisons.
                for (AppInfo appInfo : apps) {

                    if (gbi.getPackageName().equals(appInfo.getPackageName())) {
                        appInfo.setChecked(true);
                        break;
                    }
                }
            }

            return apps;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(apps -> {
            dataList.clear();
            dataList.addAll(apps);
            Log.d("2222", "onComplete: size=" + dataList.size());
            // The empty view is attached only now, after loading, so it does not show while the
            // list is still being filled.
            listAdapter.setEmptyView(getEmptyView());
            listAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onItemChecked(BaseQuickAdapter adapter, View view, int position, boolean isChecked) {
        super.onItemChecked(adapter, view, position, isChecked);

        // The checked view's parent is taken as the row root, from which the added label is found;
        // the label shows only while the row is checked.
        View root = (View) view.getParent();
        TextView textView = root.findViewById(R.id.text_item_right_content);
        if (textView != null) {
            if (isChecked) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        // Store or remove the game in the database off the main thread
        AppInfo appInfo = dataList.get(position);
        if (isChecked) {
            runNewThread(() -> {
                try {
                    // The DAO insert takes an array, so the single record is wrapped. Exceptions
                    // in either branch are printed and not rethrown, and the checkbox keeps its
                    // new state.
                    database.getDao().insert(new GameBoostRecord[]{new GameBoostRecord(appInfo.getPackageName())});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            runNewThread(() -> {
                try {
                    // The row holds only an AppInfo, so the record is found again by package name,
                    // and that result is what gets deleted.
                    GameBoostRecord gbi = database.getDao().findByName(appInfo.getPackageName());
                    Log.d("2222", "findByName: " + gbi.getId() + ", " + gbi.getPackageName());
                    database.getDao().delete(gbi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

    }

    @Override
    protected void convertItem(BaseViewHolder helper, AppInfo item) {


        boolean checked = item.isChecked();

        // Rows are rebound from isChecked, which loadInstalledApps set from the stored games.
        helper.setText(R.id.text_item_title, item.getAppName())
                .setGone(R.id.text_item_content, false)
                .setChecked(R.id.check_item_selected, checked)
                .setText(R.id.text_item_right_content, R.string.game_boost_game_added)
                .setImageDrawable(R.id.image_item_icon, item.getIcon())
                .setGone(R.id.text_item_right_content, checked);
    }

    @Override
    protected void initView() {
        super.initView();
        // Called after super.initView, so this setting replaces whatever the base class chose for
        // the bottom area.
        setBottomVisible(false);
    }
}
