/*
 * Fills each list row from a BigFileItem with its name, its formatted size and its checkbox state,
 * then sets the row icon according to the fileType given to the constructor. Types 1 and 2 load a
 * Glide thumbnail from the item's path, and types 3 and 4 show fixed drawables.
 */
package com.quadevia.deepcleaner.storages.big_files;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import co.dorlevio.dorlevio_base.tools.files.BigFileItem;
import co.dorlevio.dorlevio_base.tools.file.FileUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;

import java.util.List;

public class BigFileListAdapter extends BaseQuickAdapter<BigFileItem, BaseViewHolder> {

    private Context context;
    /**
     * Any value outside 1 to 4 leaves the icon view untouched, so a recycled row keeps the icon it
     * showed before.
     */
    private int fileType;

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public BigFileListAdapter(Context context, int layoutResId, @Nullable List<BigFileItem> data, int fileType) {
        super(layoutResId, data);
        this.context = context;
        this.fileType = fileType;
    }

    @Override
    protected void convert(BaseViewHolder helper, BigFileItem item) {
        helper.setText(R.id.text_item_file_name, item.getName())
                .setText(R.id.text_item_file_size, FileUtils.formatSize(item.getSize()))
                .setChecked(R.id.check_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_item_selected);

        switch (fileType) {
            case 1:
                loadThumbnail(helper, item, true);
                break;
            case 2:
                loadThumbnail(helper, item, false);
                break;
            case 3:
                helper.setImageResource(R.id.image_item_icon, R.mipmap.ic_big_files_audio_default);
                break;
            case 4:
                helper.setImageResource(R.id.image_item_icon, R.mipmap.ic_big_files_documents_default);
                break;
        }
    }

    /**
     * Glide replaces any earlier request on the same ImageView, so a recycled row does not get a
     * stale thumbnail. centerInside fits the image inside the view without cropping.
     */
    private void loadThumbnail(BaseViewHolder helper, BigFileItem item, boolean isVideo) {
        Glide.with(context)
                .load(item.getPath())
                .placeholder(isVideo ? R.mipmap.ic_big_files_video_default : R.mipmap.ic_big_files_picture_default)
                .centerInside()
                .into((ImageView) helper.getView(R.id.image_item_icon));
    }

}
