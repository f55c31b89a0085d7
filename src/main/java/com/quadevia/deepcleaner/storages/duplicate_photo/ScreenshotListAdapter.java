/*
 * Binds each SelectablePhoto to a grid cell. The check box mirrors the item's checked flag and is
 * registered as a child click target, so ScreenShotListActivity's child listener receives its
 * taps. Glide loads the file path into the cell's WidthImageView without any transformation.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;

import java.util.List;

public class ScreenshotListAdapter extends BaseQuickAdapter<SelectablePhoto, BaseViewHolder> {
    private Context context;

    public ScreenshotListAdapter(Context context,int layoutResId, @Nullable List<SelectablePhoto> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectablePhoto item) {
        helper.setChecked(R.id.check_item_selected, item.isChecked()).addOnClickListener(R.id.check_item_selected);
        Glide.with(context).load(item.getPath()).dontTransform().into((WidthImageView) helper.getView(R.id.image_item_photo));

    }
}
