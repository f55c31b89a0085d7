/*
 * Lists blurry photos from BlurryDetector in a three-column grid under a select-all header, and
 * deletes checked photos after confirmation. The list returned by getBlurryList is given to the
 * adapter, so removing from bitmaps and then calling notifyDataSetChanged is what updates the
 * grid. A tap on an item checkbox flips that photo's flag and resyncs the header box; a tap on the
 * header box sets every flag and redraws. Deleted photos are removed from disk, from the list and
 * from the MediaStore images table.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo.blurry;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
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
import co.dorlevio.dorlevio_base.tools.file.FileUtils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BlurryPictureListActivity extends ToolbarBaseActivity {


    // 全选复选框的三种状态
    private static final int STATE_NONE_SELECTED = -1; // 全未选
    private static final int STATE_PARTIAL = 0; // 部分选中
    private static final int STATE_ALL_SELECTED = 1; // 全选

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    // 全选复选框
    private CheckBox selectAllCheckBox;

    private BlurryDetector loader;
    BlurryListAdapter adapter;
    /**
     * Handed to the adapter as its data; clickDelete removes from it, and the selection helpers
     * read and write its flags.
     */
    List<BitmapBO> bitmaps;

    RelativeLayout adContainer;


    @OnClick(R.id.button_delete)
    public void clickDelete() {
        // Both events are logged before the selection is checked, so a click with nothing checked
        // is still recorded.
        EventKeys.log(EventKeys.BLURRY_PHOTO_DELETE);
        ActionLogger.log(ActionLogger.CATEGORY_BLURRY_PHOTOS, ActionLogger.ACTION_DELETE, ActionLogger.LABEL_DELETE_CLICK);
        // Checked items are copied out first because the confirm action removes them from bitmaps,
        // which cannot be done while iterating over it.
        List<BitmapBO> selected = new ArrayList<>();
        for (BitmapBO bitmap : bitmaps) {
            if (bitmap.isChecked()) {
                selected.add(bitmap);
            }
        }

        // With nothing checked no dialog appears; cancelling only logs the cancel event.
        if (selected.size() > 0) {
            DialogUtils.showConfirmDialog(this,
                    getString(R.string.big_files_delete_confirm_title),
                    getString(R.string.big_files_delete_confirm_message),
                    getString(R.string.big_files_delete_confirm_delete), (dialog, which) -> {
                        Log.d("2222", "onClick: ");
                        ActionLogger.log(ActionLogger.CATEGORY_BLURRY_PHOTOS, ActionLogger.ACTION_DELETE, ActionLogger.LABEL_DELETE_CONFIRM);
                        for (BitmapBO file : selected) {
                            // For each file: delete it from disk, drop it from the shared list,
                            // then remove its media store row by path.
                            FileUtils.deleteFile(file.getPath());
                            bitmaps.remove(file);
                            deleteImage(this,file);
                        }
                        // One full redraw after all removals.
                        adapter.notifyDataSetChanged();
                    }, getString(R.string.big_files_delete_confirm_cancel), (dialogInterface, i) -> ActionLogger.log(ActionLogger.CATEGORY_BLURRY_PHOTOS, ActionLogger.ACTION_DELETE, ActionLogger.LABEL_DELETE_CANCEL));
        }
    }


    // 从媒体库中删除该图片的记录
    public void deleteImage(Context context, BitmapBO bitmapBO) {

        // Finds the image row whose DATA column equals the file path, fetching only its _ID.
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(),

                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,

                new String[]{MediaStore.Images.Media._ID},

                MediaStore.Images.Media.DATA + "=?",

                new String[]{bitmapBO.getPath()}, null);

        // With no match the media store is left alone; otherwise the first row's id forms a
        // content Uri that is deleted.
        if (cursor.moveToFirst()) {

            long id = cursor.getLong(0);

            Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

            context.getContentResolver().delete(contentUri, null, null);
        }
        cursor.close();
    }


    //创建recycleview顶部的头布局
    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_big_file_list, null);
        selectAllCheckBox = headerView.findViewById(R.id.check_select_all);
        // Reads the box state after the tap, so checking it selects every photo and unchecking it
        // clears them all.
        selectAllCheckBox.setOnClickListener((view) -> {
            //用户点击全选复选框时，根据它的状态选中或者取消所有文件
            if (selectAllCheckBox.isChecked()) {
                selectAll();
            } else {
                deselectAll();
            }
        });
        return headerView;
    }

    /**
     * Counts both states in one pass. An empty list meets checked == size first (0 == 0) and
     * reports STATE_ALL_SELECTED; 3 of 5 checked gives STATE_PARTIAL.
     */
    private int countCheckedState() {
        int checked = 0;
        int unchecked=0;

        for (BitmapBO bitmapBO : bitmaps) {
            if (bitmapBO.isChecked()) {
                checked++;
            }
            else {
                unchecked++;
            }
        }
        //全选
        if (checked == bitmaps.size()) return STATE_ALL_SELECTED;
        //全未选
        else if (unchecked == bitmaps.size()) return STATE_NONE_SELECTED;
        //部分选择
        else return STATE_PARTIAL;
    }


    // 选中所有文件
    private void selectAll() {

        for (BitmapBO bitmapBO : bitmaps) {
            bitmapBO.setChecked(true);
        }

        // Only the model flags changed, so the grid is redrawn for the item checkboxes to follow.
        adapter.notifyDataSetChanged();
    }


    // 取消选中所有文件
    private void deselectAll() {

        for (BitmapBO bitmapBO : bitmaps) {
            bitmapBO.setChecked(false);
        }

        adapter.notifyDataSetChanged();

    }

    // 更新顶部全选复选框的状态
    private void updateSelectAllCheckBox() {
        int state = countCheckedState();
        // The header box has only two looks, so none and partial both show unchecked; an empty
        // list shows checked.
        switch (state) {
            case STATE_ALL_SELECTED:
                selectAllCheckBox.setChecked(true);
                break;
            case STATE_NONE_SELECTED:
            case STATE_PARTIAL:
                selectAllCheckBox.setChecked(false);
                break;
        }
    }


    @Override
    protected void initContent() {
        super.initContent();
        loader = BlurryDetector.getInstance(this);
        bitmaps = loader.getBlurryList();


        for (BitmapBO token : bitmaps) {
            Log.e("tag",token.getPath());
        }
        adapter = new BlurryListAdapter(this,R.layout.item_dup_photo_list, bitmaps);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The select-all header is added before setAdapter and the ad header after it; adContainer
        // must already be set by initViews.
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(getEmptyView());
        // Only the checkbox child is registered, so this runs on checkbox taps. It flips the model
        // flag to match the box and resyncs the header box without redrawing the grid.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {

            BitmapBO file = bitmaps.get(position);
            file.setChecked(!file.isChecked());
            updateSelectAllCheckBox();
        });
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(adContainer);
    }


    @Override
    protected void initViews() {
        adContainer = (RelativeLayout) getAdHeaderView();
        // The banner sits inside adContainer, which only onAdLoaded makes visible.
        adView = AdLoader.createBanner(this, DorlevioAdSize.height_90, "YOUR_PLACEMENT_ID", new AdCallback(){

            @Override
            public void onAdLoaded(String adProviderId) {
                super.onAdLoaded(adProviderId);
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        adContainer.addView(adView);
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
    protected View getEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_photos_empty, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dup_photo_list;
    }

}
