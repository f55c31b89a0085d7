/*
 * Shows groups of similar photos, parsed from a JSON intent extra, as rows of checkable
 * thumbnails, and deletes the checked files once the user confirms. Selection is kept in each
 * Photo's checked flag. onSelectionChanged rebuilds selectedCount and selectedPaths from those
 * flags, so each code path that changes a flag calls it afterwards. The header switch swaps
 * between checkAll, which checks the largest photo of each group, and uncheckAll. clickBottom
 * reads only the cached totals.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import co.dorlevio.adloader.AdCallback;
import co.dorlevio.adloader.AdLoader;
import co.dorlevio.adloader.DorlevioAdSize;
import co.dorlevio.dorlevio_base.db.DbEntity;
import co.dorlevio.dorlevio_base.utils.DialogUtils;
import co.dorlevio.dorlevio_base.utils.DisplayUtils;
import co.dorlevio.dorlevio_base.tools.file.FileUtils;
import co.dorlevio.dorlevio_base.similarphotos.entry.Group;
import co.dorlevio.dorlevio_base.similarphotos.entry.Photo;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.common.CommonListBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SimilarPhotosActivity extends CommonListBaseActivity<Group, DbEntity> {

    /**
     * Intent extra key; its value must be a JSON array of Group objects, read in loadPresetData.
     */
    public static final String KEY_SIMILAR_PHOTOS = "SIMILAR_PHOTOS";
    Switch similarSwitch;
    RelativeLayout adContainer;

    /**
     * Valid only right after onSelectionChanged, its sole writer; clickBottom uses it to decide
     * whether to ask at all.
     */
    int selectedCount = 0; // 记录一共选中多少张照片
    /**
     * Rebuilt from scratch in group order on each recount; these exact paths are deleted on
     * confirm.
     */
    List<String> selectedPaths = new ArrayList<>();  // 记录所有选中的照片路径

    /**
     * Clears the check on every photo in every group. Like checkAll, it skips a group whose photo
     * list is null.
     */
    private void uncheckAll() {
        for (Group group : dataList) {
            List<Photo> selectables = group.getPhotoList();
            if (selectables == null) continue;
            for (Photo selectablePhoto : selectables) {
                selectablePhoto.setChecked(false);
            }
        }
    }


    // 每组只选中体积最大的照片
    private void checkAll() {
        for (Group group : dataList) {
            if (group.getPhotoList() != null) {
                // A strictly greater test keeps the first photo on ties, and if no size exceeds 0
                // the first photo is chosen. Sizes 300, 500, 500 check index 1.
                long max = 0;
                int maxIndex = 0;
                for (int index = 0; index < group.getPhotoList().size(); index++) {
                    Photo photo = group.getPhotoList().get(index);
                    if (photo.getSize() > max) {
                        max  = photo.getSize();
                        maxIndex = index;
                    }

                }
                // Only ever sets true; a photo already checked elsewhere in the group stays
                // checked.
                group.getPhotoList().get(maxIndex).setChecked(true);
            }

        }

    }


    @Override
    protected void initContent() {
        super.initContent();

        // The default selection is applied before the first recount so the bottom button sees it.
        checkAll();
        onSelectionChanged();

        // Label los botones de accion
        setBottomText(R.string.delete_selected_photos);

        // adContainer is assigned in initViews, which must therefore have run before this line.
        listAdapter.addHeaderView(adContainer);

    }

    // 点击底部按钮时回调
    @Override
    public void clickBottom() {
        // With no selection the tap does nothing; otherwise deletion waits for the dialog's delete
        // button, and the activity closes afterwards without redrawing the list.
        if (selectedCount != 0) {
            // 向用户展示确认对话框
            DialogUtils.showConfirmDialog(this,
                    getString(R.string.big_files_delete_confirm_title),
                    getString(R.string.big_files_delete_confirm_message),
                    getString(R.string.big_files_delete_confirm_delete), (dialog, which) -> {
                        for (String path : selectedPaths) {
                            FileUtils.deleteFile(path);
                            // Each removed path is also reported through notifyFileDeleted with
                            // this activity as context.
                            FileUtils.notifyFileDeleted(this, path);
                        }
                        finish();
                    }, getString(R.string.big_files_delete_confirm_cancel), null);
        }
    }

    public void clickRecommended(){
        if(similarSwitch!=null){
            Toast.makeText(this,"switch - "+similarSwitch.isChecked(), Toast.LENGTH_SHORT).show();
            // Switch on reapplies the largest-per-group pick; switch off clears every check. Both
            // branches recount and redraw all rows so the checkboxes follow the flags.
            if(similarSwitch.isChecked()){
                checkAll();
            }else{
                uncheckAll();
            }
            onSelectionChanged();
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews() {
        adContainer = (RelativeLayout) getAdHeaderView();
        // The banner goes inside adContainer, which is made visible only from onAdLoaded.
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
    protected List<Group> loadPresetData() {
        String similarPhotos = getIntent().getStringExtra(KEY_SIMILAR_PHOTOS);
        List<Group> list = JSON.parseArray(similarPhotos, Group.class);
        // A null or empty parse result falls back to a new empty list, so the caller never
        // receives null.
        if (list != null &&  list.size() > 0)
            return list;

        return new ArrayList<>();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_similar_photos;
    }

    @Override
    protected View inflateHeader() {
        if (getHeaderLayoutId() != 0) {
            View customHeaderView = LayoutInflater.from(this).inflate(getHeaderLayoutId(), null);
            similarSwitch = customHeaderView.findViewById(R.id.switch_similar_photo);
            if(similarSwitch != null) {
                // A click, not a checked-change event, drives clickRecommended, so the switch
                // state after the tap decides the action.
                similarSwitch.setOnClickListener(view -> {
                    clickRecommended();
                });
            }
            return customHeaderView;
        }

        return null;
    }


    @Override
    protected int getHeaderLayoutId() {
        return R.layout.header_similar_photos;
    }

    @Override
    protected boolean hasPresetData() {
        return true;
    }

    @Override
    protected void onSelectionChanged() {
        // Full recount: clear both totals, walk every group while skipping null photo lists, and
        // collect each checked photo. Groups with 1 and 2 checked photos give selectedCount 3.
        selectedCount = 0;
        selectedPaths.clear();
        for (Group group : dataList) {
            List<Photo> selectables = group.getPhotoList();
            if (selectables == null) continue;
            for (Photo selectablePhoto : selectables) {
                if (selectablePhoto.isChecked()) {
                    selectedCount++;
                    selectedPaths.add(selectablePhoto.getPath());
                }
            }
        }
    }

    @Override
    protected void convertItem(BaseViewHolder holder, Group item) {
        // The row number is the 1-based position of the first equal group found by indexOf, shown
        // beside the group total.
        holder.setText(R.id.text_position, (dataList.indexOf(item)+1) + "");
        holder.setText(R.id.text_total, dataList.size() + "");

        LinearLayout itemContainer = holder.getView(R.id.layout_similar_item_container);
        // Recycled rows still hold old thumbnails, so the container is emptied before one view per
        // photo is inflated.
        itemContainer.removeAllViews();
        if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
            for (Photo selectablePhoto : item.getPhotoList()) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_dup_photo_list, itemContainer, false);
                ImageView imageView = view.findViewById(R.id.image_item_photo);
                CheckBox checkbox = view.findViewById(R.id.check_item_selected);
                if (checkbox != null) {
                    checkbox.setChecked(selectablePhoto.isChecked());
                }
                // A tap copies the box state into the photo and recounts; the row itself is not
                // rebound.
                checkbox.setOnClickListener(v -> {
                    selectablePhoto.setChecked(checkbox.isChecked());
                    onSelectionChanged();
                });

                // Each thumbnail is a 108 dp square with an 8 dp right margin, converted to pixels
                // for the screen density.
                int photoSize = DisplayUtils.dpToPx(this, 108.0F);
                Glide.with(this).load(selectablePhoto.getPath()).into(imageView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(photoSize, photoSize);
                params.rightMargin = DisplayUtils.dpToPx(this, 8.0F);

                itemContainer.addView(view, params);
            }
        }
    }
}
