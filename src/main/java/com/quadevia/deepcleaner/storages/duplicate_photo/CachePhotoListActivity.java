/*
 * Lists apps' cache entries from AppCacheUtils, at most the first five, with a select-all header
 * and a checkbox per row, and deletes the checked entries' files after a confirmation dialog.
 * Selection lives in each AppCacheInfo's checked flag: the header box writes every flag, and a row
 * checkbox writes one and then recomputes the header box from counts. Delete taps, confirmations
 * and cancellations are each logged through ActionLogger. The banner container built in initViews
 * becomes a second list header in initData.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdCallback;
import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.utils.DialogUtils;
import co.dorlevio.dorlevio_base.common.analytics.ActionLogger;
import co.dorlevio.dorlevio_base.common.analytics.EventKeys;
import co.dorlevio.dorlevio_base.common.files.StorageUtils;
import co.dorlevio.dorlevio_base.utils.junk.AppCacheInfo;
import co.dorlevio.dorlevio_base.utils.junk.AppCacheUtils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CachePhotoListActivity extends ToolbarBaseActivity {
  private static final int   STATE_PARTIAL_CHECKED = 0;
  private static final int   STATE_ALL_CHECKED     = 1;
  private static final int   STATE_NONE_CHECKED    = -1;
  @BindView(R.id.recycler) RecyclerView recyclerView;

  /**
   * Assigned in initViews and added as a list header in initData.
   */
  RelativeLayout adContainer;

  CachePhotoListAdapter adapter;

  /**
   * Holds the shown entries; confirmed deletions remove entries from this list.
   */
  List<AppCacheInfo> cacheInfos;
  private CheckBox selectAllCheckBox;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_cache_photo_list;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override protected boolean isHomeAsUpEnabled() {
    return true;
  }


  /**
   * 创建全选头部视图
   */
  private View createSelectAllHeader() {
    View headerView = LayoutInflater.from(this)
        .inflate(R.layout.header_common_list, null);
    headerView.<TextView>findViewById(R.id.text_header_title)
        .setText(R.string.dup_photos_cache_list_header);

    // 初始化全选复选框
    selectAllCheckBox = headerView.findViewById(R.id.check_select_all);
    // The checkbox has toggled before this runs, so isChecked is the new state to write to every
    // entry.
    selectAllCheckBox.setOnClickListener(v->{
      if (selectAllCheckBox.isChecked()) {
        selectAll();
      }else {
        deselectAll();
      }
    });
    return headerView;
  }

  /**
   * 获取当前列表的选择状态
   */
  private int getSelectionState() {
    // An empty list returns STATE_ALL_CHECKED, because checkedCount 0 equals size 0 before the
    // none test runs; 5 entries with 1 checked give counts 1 and 4, which is partial.
    int checkedCount = 0;
    int uncheckedCount = 0;
    for (AppCacheInfo checkBean : cacheInfos) {

      if (checkBean.isChecked()){
        checkedCount+=1;
      }else {
        uncheckedCount+=1;
      }
    }
    if (checkedCount == cacheInfos.size()){
      return STATE_ALL_CHECKED;
    }
    else if (uncheckedCount == cacheInfos.size()){
      return STATE_NONE_CHECKED;
    }
    else {
      return STATE_PARTIAL_CHECKED;
    }

  }

  /**
   * 全选
   */
  private void selectAll() {
    for (AppCacheInfo item : cacheInfos) {
      item.setChecked(true);
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * 取消全选
   */
  private void deselectAll() {
    for (AppCacheInfo item : cacheInfos) {
      item.setChecked(false);
    }
    adapter.notifyDataSetChanged();
  } /**
   * 根据选择状态更新全选复选框
   */
  private void updateSelectAllCheckBox() {
    int state = getSelectionState();
    switch (state) {
      case STATE_ALL_CHECKED:
        selectAllCheckBox.setChecked(true);
        break;
      case STATE_PARTIAL_CHECKED:
        selectAllCheckBox.setChecked(false);
        break;
      case STATE_NONE_CHECKED:
        selectAllCheckBox.setChecked(false);
        break;
    }
  }

  @Override
  protected void initData() {
    super.initData();

    // Keeps the first five scanned entries: a list of 8 keeps indexes 0 to 4, and a list of 3 is
    // copied whole. cacheInfos is a new list, so later removals leave the scanned list untouched.
    List<AppCacheInfo> list = AppCacheUtils.scanCacheInfos(this);
    cacheInfos = new ArrayList<>();
    if (list.size() > 5) {
      for (int i = 0; i < 5; i++) {
        cacheInfos.add(list.get(i));
      }
    } else {
      cacheInfos.addAll(list);
    }
    adapter = new CachePhotoListAdapter(this, R.layout.item_cache_photo_list, cacheInfos);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter.addHeaderView(createSelectAllHeader());
    adapter.setEmptyView(getEmptyView());
    // The checkbox's new state goes onto the entry at that position, then the header box is
    // recomputed.
    adapter.setOnItemChildClickListener((a, v, position) -> {
      boolean checked = ((CheckBox) v).isChecked();
      cacheInfos.get(position).setChecked(checked);
      updateSelectAllCheckBox();
    });
    recyclerView.setAdapter(adapter);
    adapter.addHeaderView(adContainer);
  }


  @OnClick(R.id.button_delete)
  public void clickDelete() {
    // Both logs fire on every tap, even when nothing is checked and no dialog follows.
    EventKeys.log(EventKeys.CACHE_PHOTOS_DELETE);
    ActionLogger.log(ActionLogger.CATEGORY_DUP_PHOTOS, ActionLogger.ACTION_CACHE_PHOTO_DELETE,
        ActionLogger.LABEL_DELETE_CLICK);

    // Checked entries are copied out first so the confirm handler can remove them from cacheInfos
    // without editing the list it loops over.
    List<AppCacheInfo> deleteFiles = new ArrayList<AppCacheInfo>();
    for (AppCacheInfo checkBean : cacheInfos) {
      if (checkBean.isChecked()) {
        deleteFiles.add(checkBean);
      }
    }
    if (deleteFiles.size() > 0) {
      DialogUtils.showConfirmDialog(
          this,
          getString(R.string.big_files_delete_confirm_title),
          getString(R.string.big_files_delete_confirm_message),
          getString(R.string.big_files_delete_confirm_delete),
          (di, i) -> {
            Log.d("2222", "onClick: ");
            ActionLogger.log(ActionLogger.CATEGORY_DUP_PHOTOS, ActionLogger.ACTION_CACHE_PHOTO_DELETE,
                ActionLogger.LABEL_DELETE_CONFIRM);
            // Each entry's path is wrapped in a File for deleteFile, and then the entry is removed
            // from cacheInfos.
            for (AppCacheInfo file : deleteFiles) {
              StorageUtils.deleteFile(new File(file.getPath()));
              cacheInfos.remove(file);
            }
            adapter.notifyDataSetChanged();
          },
          getString(R.string.big_files_delete_confirm_cancel),
          (dialog, which) -> ActionLogger.log(ActionLogger.CATEGORY_DUP_PHOTOS,
              ActionLogger.ACTION_CACHE_PHOTO_DELETE, ActionLogger.LABEL_DELETE_CANCEL));
    }
  }

  @Override
  protected void initViews() {
    adContainer = (RelativeLayout) getAdHeaderView();
    adView =
        AdLoader.createBanner(this, DorlevioAdSize.height_90, "YOUR_CACHE_PHOTO_PLACEMENT_ID", new AdCallback() {
          @Override
          public void onAdLoaded(String s) {
            super.onAdLoaded(s);
            adContainer.setVisibility(View.VISIBLE);
          }
        });

    adContainer.addView(adView);
  }
  private void placeholder() {
  }
}
