/*
 * Shows how device storage divides into free space, four media categories, installed apps and
 * everything else. Each onResume rereads the free size and starts two background loads, one
 * summing the video, picture, audio and document files and one sizing and sorting the installed
 * apps. Each load hands its result to the main thread, where it adds into totalBigSize and
 * refreshes the shared size views. Tapping a category opens the detail screen with a numeric
 * file_type, and tapping the heavy-apps card opens the app manager.
 */
package com.quadevia.deepcleaner.storages.big_files;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdCallback;
import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.utils.DisplayUtils;
import co.dorlevio.dorlevio_base.utils.PermissionUtils;
import co.dorlevio.dorlevio_base.common.analytics.EventKeys;
import co.dorlevio.dorlevio_base.tools.files.BigFileItem;
import co.dorlevio.dorlevio_base.tools.file.FileUtils;
import co.dorlevio.dorlevio_base.common.files.StorageUtils;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;
import com.quadevia.deepcleaner.storages.packages.AppsManagerActivity;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

import net.qiujuer.genius.ui.widget.Loading;

public class BigFilesActivity extends ToolbarBaseActivity {

    @BindView(R.id.layout_big_files_ad)
    RelativeLayout relativeLayoutAd;

    @BindView(R.id.text_big_files_size)
    TextView textViewBigSize;
    @BindView(R.id.text_free)
    TextView textViewFree;
    @BindView(R.id.text_others)
    TextView textViewOthers;
    @BindView(R.id.text_total)
    TextView textViewTotal;
    @BindView(R.id.progress_used)
    Loading loadingUsed;
    @BindView(R.id.progress_big)
    Loading loadingBig;

    @BindView(R.id.text_big_files_vidoe_size)
    TextView textViewVideoSize;
    @BindView(R.id.text_big_files_picture_size)
    TextView textViewPictureSize;
    @BindView(R.id.text_big_files_audio_size)
    TextView textViewAudioSize;
    @BindView(R.id.text_big_files_doc_size)
    TextView textViewDocSize;

    @BindView(R.id.layout_big_files_heavy_apps)
    View viewHeavyApps;
    @BindView(R.id.text_big_files_heavy_apps_size)
    TextView textViewHeavyAppsSize;
    @BindView(R.id.text_big_files_heaviest_app)
    TextView textViewHeaviestApp;
    @BindView(R.id.layout_heavy_apps_icons)
    LinearLayout linearLayoutHeavyAppsIcons;

    /**
     * These lists are assigned on updateStorageSizes' background thread and are only used there
     * for summing.
     */
    List<BigFileItem> videoFiles;
    List<BigFileItem> pictureFiles;
    List<BigFileItem> audioFiles;
    List<BigFileItem> documentFiles;
    /**
     * Assigned only on the main thread, sorted from largest app to smallest.
     */
    List<AppInfo> heavyAppList;

    /**
     * totalSize is read once in initView. freeSize and usedSize are recomputed on every resume.
     */
    long totalSize, freeSize, usedSize;
    /**
     * totalBigSize is the four media sizes plus all app sizes. It is reset in onResume and then
     * added to, on the main thread, as each of two independent loads finishes, so the shown value
     * grows as each load finishes.
     */
    long totalBigSize, videoSize = 0, pictureSize = 0, audioSize = 0, documentSize = 0;
    boolean hasUsageAccess = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_files;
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
    protected void initView() {
        super.initView();

        // The total is treated as fixed while this screen lives, so it is not reread in onResume.
        totalSize = StorageUtils.getTotalSize();

        // On Android O and later the heavy-apps card is shown only if usage-stats permission is
        // granted when the view is built. On older versions it is always shown. Permission is not
        // checked again on resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hasUsageAccess = PermissionUtils.hasUsageStatsPermission(this);
            if (hasUsageAccess) {
                viewHeavyApps.setVisibility(View.VISIBLE);
            } else {
                viewHeavyApps.setVisibility(View.GONE);
            }
        } else {
            viewHeavyApps.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initAd() {
        // The ad container is made visible only in onAdLoaded, so a banner that never loads leaves
        // its visibility unchanged.
        adView = AdLoader.createBanner(this, DorlevioAdSize.height_90, "YOUR_PLACEMENT_ID", new AdCallback(){
            @Override
            public void onAdLoaded(String placementId) {
                super.onAdLoaded(placementId);
                relativeLayoutAd.setVisibility(View.VISIBLE);
            }
        });

        relativeLayoutAd.addView(adView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads add onto these fields, so they must be zeroed first; otherwise every resume
        // would count the sizes again. The loads of an earlier resume are dropped first, so only
        // this resume's results add onto them.
        disposables.clear();
        totalBigSize = 0; videoSize = 0; pictureSize = 0; audioSize = 0; documentSize = 0;
        updateStorageSizes();
        loadHeavyApps();
    }

    private void updateStorageSizes() {
        freeSize = StorageUtils.getFreeSize();
        // For example, a total of 64 GB with 16 GB free gives a used size of 48 GB, so the bar
        // below is set to 0.75.
        usedSize = totalSize - freeSize;

        textViewTotal.setText(getString(R.string.big_files_total, FileUtils.formatSize(totalSize)));
        textViewFree.setText(getString(R.string.big_files_free, FileUtils.formatSize(freeSize)));
        loadingUsed.setProgress((float) usedSize / totalSize);

        // The emitter runs the four media queries and sums their sizes. The second lambda stores
        // them in the fields on the main thread once the single item arrives.
        disposables.add(Observable.create((ObservableOnSubscribe<long[]>) emitter -> {
            videoFiles = FileUtils.getVideoFiles(this);
            pictureFiles = FileUtils.getPictureFiles(this);
            audioFiles = FileUtils.getAudioFiles(this);
            documentFiles = FileUtils.getDocumentFiles(this);

            // video, picture, audio and document sizes
            long[] sizes = new long[4];
            for (BigFileItem video : videoFiles) {
                sizes[0] += video.getSize();
            }
            for (BigFileItem picture : pictureFiles) {
                sizes[1] += picture.getSize();
            }
            for (BigFileItem audio : audioFiles) {
                sizes[2] += audio.getSize();
            }
            for (BigFileItem document : documentFiles) {
                sizes[3] += document.getSize();
            }

            // The emitter sends exactly one array, ordered video, picture, audio and document,
            // which the subscriber unpacks by the same indices.
            emitter.onNext(sizes);
            emitter.onComplete();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(sizes -> {
                    // The category fields are assigned directly, but the total uses += because the
                    // app load adds into the same total and may have finished first.
                    videoSize = sizes[0]; pictureSize = sizes[1]; audioSize = sizes[2]; documentSize = sizes[3];
                    totalBigSize += videoSize + pictureSize + audioSize + documentSize;

                    textViewVideoSize.setText(FileUtils.formatSize(videoSize));
                    textViewPictureSize.setText(FileUtils.formatSize(pictureSize));
                    textViewAudioSize.setText(FileUtils.formatSize(audioSize));
                    textViewDocSize.setText(FileUtils.formatSize(documentSize));

                    updateSizeViews();
                }));
    }

    private void loadHeavyApps() {

        disposables.add(Observable.create((ObservableOnSubscribe<List<AppInfo>>) emitter -> {
            // This local list shadows the field, and the field is set only later in the
            // main-thread subscriber.
            List<AppInfo> heavyAppList = PackageUtils.getInstalledApps(this, false);

            // Only the first app's size is tested. A zero there is taken to mean sizes are not
            // filled in, and every app's size is then loaded one by one. Below O, or when the
            // first size is nonzero, the sizes are used as returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && heavyAppList != null
                    && heavyAppList.size() > 0
                    && heavyAppList.get(0).getAppSize() == 0) {
                for (AppInfo appInfo : heavyAppList) {
                    PackageUtils.loadAppSize(this, appInfo);
                }
            }

            // Comparing o2 to o1 sorts largest first, for example sizes of 50, 200 and 120 MB
            // become 200, 120, 50.
            Collections.sort(heavyAppList, (o1, o2) -> Long.compare(o2.getAppSize(), o1.getAppSize()));

            emitter.onNext(heavyAppList);
            emitter.onComplete();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    heavyAppList = result;

                    // The sum covers every installed app, not only the up to five whose icons are
                    // shown.
                    long totalAppsSize = 0;
                    for (AppInfo appInfo : heavyAppList) {
                        totalAppsSize += appInfo.getAppSize();
                    }

                    totalBigSize += totalAppsSize;

                    updateSizeViews();

                    textViewHeavyAppsSize.setText(FileUtils.formatSize(totalAppsSize));
                    // For example, 12 apps give 5 icons, and 3 apps give 3 icons.
                    int size = Math.min(5, heavyAppList.size());

                    // With no apps, the heaviest-app text is not changed.
                    if (size > 0) {
                        textViewHeaviestApp.setText(getString(R.string.big_files_heaviest_app_description,
                                heavyAppList.get(0).getAppName(),
                                FileUtils.formatSize(heavyAppList.get(0).getAppSize())));
                    }

                    // Clearing comes first because this runs on every resume, and without it each
                    // resume would add another row of icons.
                    linearLayoutHeavyAppsIcons.removeAllViews();

                    for (int i=0; i<size; i++) {
                        ImageView imageView = new ImageView(this);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The 16 dp right padding sits inside the 46 dp width, which leaves a 30
                        // by 30 dp area that FIT_XY stretches the icon into.
                        imageView.setPadding(0, 0, DisplayUtils.dpToPx(this, 16), 0);
                        imageView.setImageDrawable(heavyAppList.get(i).getIcon());

                        int width = DisplayUtils.dpToPx(this, 46);
                        int height = DisplayUtils.dpToPx(this, 30);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                        linearLayoutHeavyAppsIcons.addView(imageView, layoutParams);
                    }
                }));
    }

    private void updateSizeViews() {
        // Called after each load. For example, with 48 GB used and 20 GB counted so far, "others"
        // shows 28 GB and the bar is 20/64, about 0.31, of a 64 GB total.
        textViewBigSize.setText(FileUtils.formatSize(totalBigSize));
        textViewOthers.setText(getString(R.string.big_files_others, FileUtils.formatSize(usedSize - totalBigSize)));
        loadingBig.setProgress((float) totalBigSize / totalSize);
    }

    @OnClick(R.id.layout_big_files_video)
    public void clickVideo() {
        EventKeys.log(EventKeys.CLICK_BIG_FILES_VIDEO);

        Intent intent = new Intent(this, BigFilesDetailActivity.class);
        // The file_type codes 1 to 4 are the same numbers BigFileListAdapter's switch handles as
        // video, picture, audio and documents.
        intent.putExtra("file_type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.layout_big_files_picture)
    public void clickPicture() {
        EventKeys.log(EventKeys.CLICK_BIG_FILES_PICTURE);

        Intent intent = new Intent(this, BigFilesDetailActivity.class);
        intent.putExtra("file_type", 2);
        startActivity(intent);
    }

    @OnClick(R.id.layout_big_files_audio)
    public void clickAudio() {
        EventKeys.log(EventKeys.CLICK_BIG_FILES_AUDIO);

        Intent intent = new Intent(this, BigFilesDetailActivity.class);
        intent.putExtra("file_type", 3);
        startActivity(intent);
    }

    @OnClick(R.id.layout_big_files_documents)
    public void clickDocuments() {
        EventKeys.log(EventKeys.CLICK_BIG_FILES_DOCUMENTS);

        Intent intent = new Intent(this, BigFilesDetailActivity.class);
        intent.putExtra("file_type", 4);
        startActivity(intent);
    }

    @OnClick(R.id.layout_big_files_heavy_apps)
    public void clickHeavyApps() {
        EventKeys.log(EventKeys.CLICK_BIG_FILES_HEAVY_APPS);

        Intent intent = new Intent(this, AppsManagerActivity.class);
        intent.putExtra("SIZE_DEFAULT", true);
        startActivity(intent);
    }

}
