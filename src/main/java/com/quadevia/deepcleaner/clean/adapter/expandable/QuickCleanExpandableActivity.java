/*
 * Scans storage for junk once write permission is granted, shows the results as expandable groups,
 * and deletes what the user checks. initView asks for the permission. On grant, initList creates
 * the lists and adapter and starts loadJunkData, which scans on an IO thread. Each scan emits a
 * step number, and the main thread then adds the matching group and refreshes the total. The lists
 * and size fields are shared by both threads. clickBottom gathers the checked children, opens the
 * result screen with their summed size, deletes their files on another thread and finishes.
 */
package com.quadevia.deepcleaner.clean.adapter.expandable;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.dorlevio_base.common.analytics.EventKeys;
import co.dorlevio.dorlevio_base.tools.file.FileUtils;
import co.dorlevio.dorlevio_base.utils.junk.AppCacheInfo;
import co.dorlevio.dorlevio_base.utils.junk.JunkGenre;
import co.dorlevio.dorlevio_base.utils.junk.JunkItem;
import co.dorlevio.dorlevio_base.utils.junk.JunkUtils;
import co.dorlevio.dorlevio_base.utils.junk.LogsInfo;
import co.dorlevio.dorlevio_base.utils.junk.OtherJunk;
import co.dorlevio.dorlevio_base.utils.junk.Rule;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;
import com.quadevia.deepcleaner.boost.CompleteActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 快速清理垃圾页.
 */

public class QuickCleanExpandableActivity extends ToolbarBaseActivity {

    @BindView(R.id.recycler_app_cache_list)
    RecyclerView recyclerView;

    @BindView(R.id.text_quick_clean_total_size)
    TextView textViewTotalSize;

    @BindString(R.string.quick_clean_items)
    String stringItems;

    /**
     * Stays null until permission is granted; clickBottom treats null as no permission.
     */
    private JunkGenreAdapter genreAdapter;
    /**
     * Children of the system cache group; cleared and refilled at the start of each scan.
     */
    private List<JunkItem> systemCacheItems;

    /**
     * Rule items from the app junk scan, shown as the app junk group.
     */
    private List<JunkItem> appJunkItems;
    /**
     * The one LogsInfo from the log scan; it is also placed in logItems.
     */
    private LogsInfo junkLogs;
    /**
     * Holds one OtherJunk that wraps every empty directory path found.
     */
    private List<JunkItem> emptyDirItems;
    /**
     * Holds the LogsInfo as the log group's only child.
     */
    private List<JunkItem> logItems;


    /**
     * Backing list handed to the adapter; the scan clears it before any group is added.
     */
    private List<JunkGenre> genres;

    /**
     * Sum of app cache, log and app junk sizes; empty directories add nothing to it.
     */
    private long totalSize;
    /**
     * Starts at 0; clickBottom adds the size of each checked item to it.
     */
    private long selectedSize = 0;
    private long appCacheSize;
    private long appJunkSize;
    private long logsSize;

    // 扫描读写权限所需
    private RxPermissions permissionHelper;

    /**
     * The lists must exist before loadJunkData runs, because the scan thread fills them and onNext
     * wraps them in groups.
     */
    private void initList() {
        // 1. Add data
        systemCacheItems = new ArrayList<>();
        appJunkItems = new ArrayList<>();
        genres = new ArrayList<>();
        emptyDirItems = new ArrayList<>();
        logItems = new ArrayList<>();


        // 2. Set adapter
        genreAdapter = new JunkGenreAdapter(genres);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, rows change without animation as groups are added or toggled.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(genreAdapter);
        // 扫描垃圾数据, 装入适配器并刷新
        loadJunkData();
    }

    // 显示整理好的数据总值, 这里就是每个缓存大小累加起来
    private void updateTotalSize() {
        // Called after each scan step, so the shown total grows as steps arrive.
        textViewTotalSize.setText(FileUtils.formatSize(totalSize));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_clean_expandable;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }


    /**
     * Wired by the generated view binding, which wraps the call in a debouncing listener.
     */
    @OnClick(R.id.button_clean) // 清理按钮动作
    public void clickBottom() {
        EventKeys.log(EventKeys.QUICK_CLEAN_CLICK);
        int selectedNum = 0;

        // The adapter is built only after the permission is granted, so null means no list exists
        // yet.
        if (genreAdapter == null) {
            Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
            return;
        }

        List<JunkItem> selected = new ArrayList<>();
        // Each group is cast to JunkGenre, the only group type that loadJunkData adds.
        List<? extends ExpandableGroup> parents = genreAdapter.getGroups();
        for (ExpandableGroup parent : parents) {
            JunkGenre genre = (JunkGenre) parent;
            // Only children whose own checked flag is set are collected.
            for (int i = 0; i < genre.getItems().size(); i++) {
                JunkItem item = genre.getItems().get(i);
                if (item.isChecked()) {
                    selected.add(item);
                }
            }
        }

        Log.e("TAG", "selected junk items: " + selected.toString());
        // 累加选中项的大小并计数
        for (JunkItem item : selected) {
            // TYPE_OTHER has no case here, so a checked empty-dir item counts toward selectedNum
            // but adds 0 bytes. For example, a checked 2 MB cache plus the empty-dir item give
            // selectedNum 2 and 2 MB shown.
            switch (item.getType()) {
                case JunkItem.TYPE_APP_CACHE:
                    AppCacheInfo cacheItem = (AppCacheInfo) item;
                    selectedSize += cacheItem.getSize();
                    break;
                case JunkItem.TYPE_RULE:
                    Rule rule = (Rule) item;
                    selectedSize += rule.getSize();
                    break;
                case JunkItem.TYPE_LOGS:
                    LogsInfo log = (LogsInfo) item;
                    selectedSize += log.getSize();
                    break;
            }

            // Counted for every type, including ones that add no size.
            selectedNum++;
        }

        // 如果选择的个数不为 0
        if (selectedNum != 0) {
            // 1. Show junk cleaning result
            Intent intent = new Intent(this, CompleteActivity.class);
            // The result screen gets the formatted size before deletion starts, so it shows the
            // total selected, not the total actually freed.
            intent.putExtra("type", CompleteActivity.TYPE_QUICK_CLEAN);
            intent.putExtra("result_value", FileUtils.formatSize(selectedSize));
            startActivity(intent);

            // 2. Delete selected junk files
            runNewThread(() -> {
                // Runs on another thread over the same selected list; the activity finishes
                // without waiting for it.
                for (JunkItem item : selected) {
                    String dir = "";
                    switch (item.getType()){
                        case JunkItem.TYPE_APP_CACHE:
                            AppCacheInfo cacheItem = (AppCacheInfo) item;
                            dir = cacheItem.getPath();
                            // The app's cache path is deleted as one file or tree through
                            // FileUtils.
                            FileUtils.deleteFile(new File(dir));
                            break;
                        case JunkItem.TYPE_RULE:
                            Rule rule = (Rule) item;
                            dir = rule.getAbsoluteDir();
                            FileUtils.deleteFile(new File(dir));
                            break;
                        case JunkItem.TYPE_OTHER:
                            OtherJunk otherJunk = (OtherJunk) item;
                            // Each empty directory path is deleted, and the media scanner is then
                            // told about that path.
                            for (String place : otherJunk.getLocation()) {
                                File temp = new File(place);
                                FileUtils.deleteFile(temp);
                                FileUtils.notifyMediaScanner(this, temp);
                            }
                            break;
                        case JunkItem.TYPE_LOGS:
                            LogsInfo logsItem =(LogsInfo) item;
                            // Every file in the log list is deleted, with a media scanner notice
                            // for each.
                            for (String place : logsItem.getLogFileList()) {
                                File temp = new File(place);
                                FileUtils.deleteFile(temp);
                                FileUtils.notifyMediaScanner(this, temp);
                            }
                            break;
                    }
                }
            });
            // 3. Return to previous class
            finish();
        }
    }

    // 扫描进度, 对应 onNext 发出的值
    private interface ScanStep {
        /**
         * Values sent through onNext after each scan; onNext adds the group that matches each
         * value.
         */
        int APP_CACHE = 0;
        int LOGS = 1;
        int EMPTY_DIR = 2;
        int APP_JUNK = 3;

    }

    // 扫描各类垃圾并分组显示
    protected void loadJunkData() {
        // The scan steps run in order on an IO thread. Each onNext reaches the main thread only
        // after that step's lists and sizes are filled.
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            // 清除原集合数据, 然后加入扫描结果
            systemCacheItems.clear();
            genres.clear();
            // Sizes reset so a repeated scan starts from zero.
            appCacheSize = 0;
            appJunkSize = 0;
            totalSize = 0;
            logsSize = 0;

            // 系统垃圾值
            systemCacheItems.addAll(JunkUtils.scanAppCaches(this));
            // Each item is cast to AppCacheInfo; an item of another type would throw and end in
            // onError.
            for (int i = 0; i < systemCacheItems.size(); i++) {
                AppCacheInfo item = (AppCacheInfo) systemCacheItems.get(i);
                appCacheSize += item.getSize();
            }
            totalSize += appCacheSize;
            e.onNext(ScanStep.APP_CACHE);


            // One LogsInfo groups the log files, so its size covers all of them.
            junkLogs  = JunkUtils.scanLogs(this);
            logItems.add(junkLogs);
            logsSize = junkLogs.getSize();
            totalSize += logsSize;
            e.onNext(ScanStep.LOGS);


            // Empty directories carry no size; they join as one OtherJunk and add nothing to
            // totalSize.
            List<String> emptyDirs = JunkUtils.scanEmptyDirs(this);
            emptyDirItems.add(new OtherJunk(emptyDirs));
            e.onNext(ScanStep.EMPTY_DIR);


            appJunkItems.addAll(JunkUtils.scanAppJunks());
            for (int i = 0; i < appJunkItems.size(); i++) {
                Rule item = (Rule) appJunkItems.get(i);
                appJunkSize += item.getSize();
            }
            e.onNext(ScanStep.APP_JUNK);
            // The app junk size is added after APP_JUNK is emitted, so the total shown for that
            // step lacks it. The later onNext(4) matches no case and only refreshes the total, now
            // including app junk.
            totalSize+= appJunkSize;
            e.onNext(4);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the base class's compositeDisposable.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Integer step) {
                        // Each step wraps one list in a new titled group, so on screen the groups
                        // appear in step order: system cache, logs, empty dirs, app junk.
                        switch (step) {
                            case ScanStep.APP_CACHE:
                                List<JunkGenre> cacheGenres = new ArrayList<>();
                                cacheGenres.add(new JunkGenre(getString(R.string.quick_clean_system_cache),systemCacheItems));
                                genreAdapter.addGroups(cacheGenres);
                                break;
                            case ScanStep.LOGS:
                                List<JunkGenre> logGenres = new ArrayList<>();
                                logGenres.add(new JunkGenre(getString(R.string.quick_clean_useless_log),logItems));
                                genreAdapter.addGroups(logGenres);
                                break;
                            case ScanStep.EMPTY_DIR:
                                List<JunkGenre> emptyDirGenres = new ArrayList<>();
                                emptyDirGenres.add(new JunkGenre(getString(R.string.quick_clean_empty_dir),emptyDirItems));
                                genreAdapter.addGroups(emptyDirGenres);
                                break;
                            case ScanStep.APP_JUNK:
                                List<JunkGenre> appJunkGenres = new ArrayList<>();
                                appJunkGenres.add(new JunkGenre(getString(R.string.quick_clean_app_junks),appJunkItems));
                                genreAdapter.addGroups(appJunkGenres);
                                break;
                        }
                        updateTotalSize();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed; groups already added stay on screen.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Toggles group 0, the system cache group, once every step has arrived.
                        genreAdapter.onGroupClick(0);
                    }
                });
    }


    @Override
    protected void initView() {
        super.initView();

        // 请求存储权限, 获得后初始化列表
        permissionHelper = new RxPermissions(this);
        // The subscription is stored in the base class's disposable field.
        disposable = permissionHelper.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // The list and scan start only on grant; on denial the adapter stays null.
                        initList();
                    } else {
                        Toast.makeText(this, getString(R.string.permission_tip_storage), Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
