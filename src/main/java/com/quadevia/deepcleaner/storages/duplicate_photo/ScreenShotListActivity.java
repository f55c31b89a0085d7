/*
 * Lists screenshot files in a three-column grid where the user ticks photos and deletes them after
 * a confirmation dialog. Each path from FileHelper.getScreenshots becomes a SelectablePhoto in
 * items, and the adapter shares that same list. As a result, ticking, selecting all or deleting
 * edits items directly and then refreshes the grid. A header holds a select-all box whose state is
 * recomputed from items after each single tick, and the ad container is attached as a second
 * header.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdCallback;
import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.utils.DialogUtils;
import co.dorlevio.dorlevio_base.common.analytics.ActionLogger;
import co.dorlevio.dorlevio_base.common.analytics.EventKeys;
import co.dorlevio.dorlevio_base.helper.file.FileHelper;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ScreenShotListActivity extends ToolbarBaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    ScreenshotListAdapter screenshotAdapter;
    List<SelectablePhoto> items;

    private CheckBox selectAllBox;
    /**
     * The three results of getSelectionState; updateSelectAllBox treats a partial selection the
     * same as none.
     */
    private static final int SELECTED_NONE = -1;
    private static final int SELECTED_PARTIAL = 0;
    private static final int SELECTED_ALL = 1;

    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_big_file_list, null);
        selectAllBox = headerView.findViewById(R.id.check_select_all);
        // The box's state after the click decides the action: checked ticks every item, unchecked
        // clears them all.
        selectAllBox.setOnClickListener(v -> {
            if (selectAllBox.isChecked()) {
                selectAll();
            } else {
                deselectAll();
            }
        });
        return headerView;
    }

    /**
     * Counts ticked and unticked items. With 4 items, 4 ticked gives SELECTED_ALL, 0 ticked gives
     * SELECTED_NONE and 2 ticked gives SELECTED_PARTIAL. An empty list passes the first test and
     * reports SELECTED_ALL.
     */
    private int getSelectionState() {
        int selectedAmount = 0, UnSelectedAmount = 0;
        for (SelectablePhoto psi : items) {
            if (psi.isChecked()) selectedAmount++;
            else
                UnSelectedAmount++;
        }
        if (selectedAmount == items.size()) {
            return SELECTED_ALL;
        } else if (UnSelectedAmount == items.size()) return SELECTED_NONE;
        else return SELECTED_PARTIAL;
    }

    private void selectAll() {
        for (SelectablePhoto psi : items) {
            psi.setChecked(true);
        }
        // A full refresh so every visible cell's check box redraws from items.
        screenshotAdapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (SelectablePhoto psi : items) {
            psi.setChecked(false);
        }
        screenshotAdapter.notifyDataSetChanged();
    }

    private void updateSelectAllBox() {
        // Only a full selection leaves the header box checked, so unticking any single item clears
        // it.
        switch (getSelectionState()) {
            case SELECTED_ALL:
                selectAllBox.setChecked(true);
                break;
            case SELECTED_NONE:
                selectAllBox.setChecked(false);
                break;
            case SELECTED_PARTIAL:
                selectAllBox.setChecked(false);
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        List<String> screenshotsList = FileHelper.getScreenshots(this);
        items = new ArrayList<>();
        for (String path : screenshotsList) {
            items.add(new SelectablePhoto(path));
        }
        screenshotAdapter = new ScreenshotListAdapter(this, R.layout.item_dup_photo_list, items);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        screenshotAdapter.addHeaderView(createHeaderView());
        screenshotAdapter.setEmptyView(getEmptyView());
        // The tapped check box's new state is copied into the matching item, and then the header
        // box is recomputed from the whole list.
        screenshotAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            boolean isCheck = ((CheckBox) view).isChecked();
            items.get(position).setChecked(isCheck);
            updateSelectAllBox();
        });
        recyclerView.setAdapter(screenshotAdapter);
        screenshotAdapter.addHeaderView(adContainer);
    }

    RelativeLayout adContainer;

    @OnClick(R.id.button_delete)
    public void clickDelete() {
        EventKeys.log(EventKeys.SCREENSHOT_DELETE_CLICK);
        ActionLogger.log(ActionLogger.CATEGORY_SCREENSHOTS, ActionLogger.ACTION_SCREENSHOTS_DELETE,
                ActionLogger.LABEL_DELETE_CLICK);
        // Checked items are collected first; with none checked, the method only logs and shows no
        // dialog.
        List<SelectablePhoto> selectedFile = new ArrayList<>();
        for (SelectablePhoto f : items) {
            if (f.isChecked()) {
                selectedFile.add(f);
            }
        }
        if (selectedFile.size() > 0) {

            DialogUtils.showConfirmDialog(this,
                    getString(R.string.big_files_delete_confirm_title),
                    getString(R.string.big_files_delete_confirm_message),
                    getString(R.string.big_files_delete_confirm_delete),
                    (dialog, which) -> {
                        Log.d("2222", "onClick: ");
                        ActionLogger.log(ActionLogger.CATEGORY_SCREENSHOTS, ActionLogger.ACTION_SCREENSHOTS_DELETE,
                                ActionLogger.LABEL_DELETE_CONFIRM);
                        // On confirm, each selected file is deleted from disk and its item is
                        // dropped from the shared list; cancel only logs.
                        for (SelectablePhoto f : selectedFile) {
                            FileHelper.delete(f.getPath());
                            items.remove(f);
                        }
                        screenshotAdapter.notifyDataSetChanged();
                    },
                    getString(R.string.big_files_delete_confirm_cancel),
                    (dialog, which) -> ActionLogger.log(ActionLogger.CATEGORY_SCREENSHOTS,
                            ActionLogger.ACTION_SCREENSHOTS_DELETE, ActionLogger.LABEL_DELETE_CANCEL));
        }

    }

    @Override
    protected void loadAd() {
        // The container comes from the base class and becomes visible only after a banner loads.
        adContainer = (RelativeLayout) getAdContainer();
        adView = AdLoader.createBanner(this, DorlevioAdSize.height_90, "YOUR_SCREENSHOTS_PLACEMENT_ID", new AdCallback() {
            @Override
            public void onAdLoaded(String placement) {
                super.onAdLoaded(placement);
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        adContainer.addView(adView);
    }

    @Override
    protected View getEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_photos_empty, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dup_photo_list;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
