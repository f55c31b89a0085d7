/*
 * Shows one category of large files (video, picture, audio or document, picked by the file_type
 * extra) as a checkable list, and deletes the checked ones after a confirmation dialog. initData
 * loads fileItems from StorageUtils and builds a BaseQuickAdapter over it, with a select-all
 * header and the ad container as headers. The header checkbox, each row checkbox and the delete
 * flow all work through the checked flag on each item in fileItems. After a change, the header box
 * is recomputed by counting checked items, and the delete button label is rebuilt from the summed
 * size of the checked files. Tapping a row opens a dialog with thumbnail, name, size, modified
 * date and path.
 */
package com.quadevia.deepcleaner.storages.big_files;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import co.dorlevio.adloader.AdCallback;
import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.common.DateUtils;
import co.dorlevio.dorlevio_base.utils.DialogUtils;
import co.dorlevio.dorlevio_base.common.analytics.EventKeys;
import co.dorlevio.dorlevio_base.tools.files.BigFileItem;
import co.dorlevio.dorlevio_base.common.files.StorageUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BigFilesDetailActivity extends ToolbarBaseActivity {

  /**
   * Read in initData, where values 1 to 4 pick the category and a missing extra falls back to 1.
   */
  public static final String KEY_FILE_TYPE   = "file_type";
  private static final int   STATE_ALL_CHECKED    = 1;   // 全选
  private static final int   STATE_PARTIAL_CHECKED = 0;   // 部分选中
  private static final int   STATE_NONE_CHECKED   = -1;  // 全不选

  @BindView(R.id.recycler_big_files) RecyclerView recyclerView;
  @BindView(R.id.button_delete) Button            textViewDelete;
  /**
   * Not bound from the layout: initViews assigns it and puts the banner in it, and initData adds
   * it to the list as a header after the select-all header.
   */
  RelativeLayout                                  adContainer;

  BigFileListAdapter fileAdapter;

  // 1 视频, 2 图片, 3 音频, 4 文档
  private int           fileType;

  /**
   * Selection lives in each item's checked flag, and confirmed deletions remove items from this
   * list before the adapter is redrawn.
   */
  List<BigFileItem> fileItems;
  private CheckBox selectAllCheckBox; // 添加全选复选框
  @Override
  protected int getLayoutResId() {
    return R.layout.activity_big_files_detail;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override protected boolean isHomeAsUpEnabled() {
    return true;
  }
  /**
   * The checkbox has already toggled when its click listener runs, so isChecked gives the new
   * state, which is written to every item before the label is recomputed.
   */
  private View createSelectAllHeader() {
    View headerView = LayoutInflater.from(this)
        .inflate(R.layout.header_big_file_list, null);


    // 初始化全选复选框
    selectAllCheckBox = headerView.findViewById(R.id.check_select_all);
    selectAllCheckBox.setOnClickListener(v->{
      if (selectAllCheckBox.isChecked() ){
        selectAll();
        updateDeleteButtonText();
      }else {
        deselectAll();
        updateDeleteButtonText();
      }
    });

    return headerView;
  }
  /**
   * Counts are compared with the list size: 3 items with 2 checked give counts 2 and 1, which
   * match neither test, so the result is partial. An empty list makes checkedCount 0 equal the
   * size 0, so the first test wins and it returns STATE_ALL_CHECKED.
   */
  private int getSelectionState() {
    int checkedCount = 0;
    int uncheckedCount = 0;
    for (BigFileItem checkBean : fileItems) {
        if (checkBean.isChecked()){
          checkedCount+=1;
        }else {
          uncheckedCount+=1;
        }
    }
    if (checkedCount == fileItems.size()){
      return STATE_ALL_CHECKED;
    }
    else if (uncheckedCount == fileItems.size()){
      return STATE_NONE_CHECKED;
    }
    else {
      return STATE_PARTIAL_CHECKED;
    }
  }

  /**
   * Redraws the whole list so row checkboxes match; the caller refreshes the delete label.
   */
  private void selectAll() {
    for (BigFileItem item : fileItems) {
      item.setChecked(true);
    }
    fileAdapter.notifyDataSetChanged();
  }

  private void deselectAll() {
    for (BigFileItem item : fileItems) {
      item.setChecked(false);
    }
    fileAdapter.notifyDataSetChanged();
  }
  /**
   * 记录文件类型对应的事件
   */
  private void logFileTypeEvent() {
    // Values other than 1 to 4 match no case, so nothing is logged.
    switch (fileType) {
      case 1:
        EventKeys.log(EventKeys.BIG_FILES_VIDEO_DELETE);
        break;
      case 2:
        EventKeys.log(EventKeys.BIG_FILES_PICTURE_DELETE);
        break;
      case 3:
        EventKeys.log(EventKeys.BIG_FILES_AUDIO_DELETE);
        break;
      case 4:
        EventKeys.log(EventKeys.BIG_FILES_DOCUMENT_DELETE);
        break;
    }
  }
  /**
   * Only a full selection ticks the header box; partial and empty selections both untick it, so
   * the header follows the rows after each row click.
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
  //    更新按钮文本
  private void updateDeleteButtonText() {

    // Only checked items count: checked files of 100 MB and 50 MB give 150 MB worth of bytes,
    // which formatSize renders into the label, and nothing checked gives 0.
    long sum = 0;
    for (BigFileItem checkBean : fileItems) {
      if (checkBean.isChecked()) {
        sum += checkBean.getSize();
      }
    }

    textViewDelete.setText(getString(R.string.big_files_delete,StorageUtils.formatSize(sum)));
  }

  @Override
  protected void initData() {
    super.initData();

    fileType = getIntent().getIntExtra(KEY_FILE_TYPE, 1);
    switch (fileType) {
      case 1:
        fileItems = StorageUtils.getVideoFiles(this);
        break;
      case 2:
        fileItems = StorageUtils.getPictureFiles(this);
        break;
      case 3:
        fileItems = StorageUtils.getAudioFiles(this);
        break;
      case 4:
        fileItems = StorageUtils.getDocumentFiles(this);
        break;
    }
    fileAdapter = new BigFileListAdapter(this, R.layout.item_big_file_list, fileItems, fileType);
    fileAdapter.openLoadAnimation();
    fileAdapter.setNotDoAnimationCount(0);
    // Rows slide in from the bottom, and isFirstOnly limits that to each row's first appearance.
    fileAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
    fileAdapter.isFirstOnly(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    fileAdapter.addHeaderView(createSelectAllHeader()); // 添加全选头部


    fileAdapter.setEmptyView(getEmptyView());
    // 选中时触发
    fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      // The child view is the row checkbox, already toggled by the click, so its new state is
      // copied onto the item before the header box and the label are recomputed.
      boolean checked = ((CheckBox) view).isChecked();

      fileItems.get(position).setChecked(checked);
      updateSelectAllCheckBox();
      updateDeleteButtonText();
    });

    fileAdapter.setOnItemClickListener((adapter, view, position) -> {

      // 显示对话框
      View dialogView = LayoutInflater.from(BigFilesDetailActivity.this)
          .inflate(R.layout.dialog_big_file_information, null);
      ImageView image_thumb = dialogView.findViewById(R.id.image_thumb);
      TextView text_name = dialogView.findViewById(R.id.text_name);
      TextView text_size = dialogView.findViewById(R.id.text_size);
      TextView text_date = dialogView.findViewById(R.id.text_date);
      TextView text_path = dialogView.findViewById(R.id.text_path);


      BigFileItem fileInfo = fileItems.get(position);
      // Videos and pictures are loaded from their path by Glide with a category placeholder, while
      // audio and documents get a fixed icon.
      switch (fileType) {
              case 1:
                Glide.with(this).load(fileInfo.getPath()).placeholder(R.mipmap.ic_big_files_video_default)
                    .centerInside()
                    .into(image_thumb);

                break;
              case 2:
                Glide.with(this).load(fileInfo.getPath()).placeholder(R.mipmap.ic_big_files_picture_default)
                    .centerInside()
                    .into(image_thumb);
                break;
              case 3:
                image_thumb.setImageResource(R.mipmap.ic_big_files_audio_default);
                break;
              case 4:
                image_thumb.setImageResource(R.mipmap.ic_big_files_documents_default);
                break;
            }
      text_name.setText(fileInfo.getName());
      text_size.setText(StorageUtils.formatSize(fileInfo.getSize()));
      // File.lastModified returns 0 for a path that no longer exists, so such a file shows the
      // epoch date.
      text_date.setText(DateUtils.formatDate((new File(fileInfo.getPath()).lastModified())));
      text_path.setText(fileInfo.getPath());
      DialogUtils.showCustomView(this, dialogView);
    });
    recyclerView.setAdapter(fileAdapter);
    updateDeleteButtonText();
    // Appended after the select-all header, so the banner sits below it.
    fileAdapter.addHeaderView(adContainer);

  }

  /**
   * The category event is logged on every tap, before anything checks whether items are selected.
   */
  @OnClick(R.id.button_delete)
  public void clickDelete() {
    logFileTypeEvent();
    // Checked items are copied out first so the confirm handler can remove them from fileItems
    // without editing the list it loops over.
    List<BigFileItem> deleteFiles = new ArrayList<BigFileItem>();
    for (BigFileItem checkBean : fileItems) {
      if (checkBean.isChecked()) {
        deleteFiles.add(checkBean);
      }
    }
    if (deleteFiles.size() > 0) {
      // Files are deleted only from the positive button; the cancel button has no listener, so
      // cancelling leaves files and selection unchanged.
      DialogUtils.showConfirmDialog(
          this,
          getString(R.string.big_files_delete_confirm_title),
          getString(R.string.big_files_delete_confirm_message),
          getString(R.string.big_files_delete_confirm_delete),
          (di, i) -> {
            Log.d("2222", "onClick: ");
            // Each item is removed from fileItems once deleteFile has been called for its path;
            // then the list is redrawn and the label recomputed.
            for (BigFileItem file : deleteFiles) {
              StorageUtils.deleteFile(file.getPath());
              fileItems.remove(file);
            }
            fileAdapter.notifyDataSetChanged();
            updateDeleteButtonText();
          },
          getString(R.string.big_files_delete_confirm_cancel),
          null);
    }
  }

  @Override
  protected void initViews() {
    // The banner goes into the ad header view, and the callback makes the container visible only
    // after an ad loads.
    adContainer = (RelativeLayout) getAdHeaderView();
    adView = AdLoader.createBanner(this, DorlevioAdSize.height_90, "YOUR_BIG_FILES_PLACEMENT_ID",
        new AdCallback() {
          @Override public void onAdLoaded(String s) {
            super.onAdLoaded(s);
            adContainer.setVisibility(View.VISIBLE);

          }
        });
    adContainer.addView(adView);
  }
}
