/*
 * Binds each BitmapBO to a grid cell. The checkbox mirrors its checked flag and is registered as a
 * child click target, and Glide loads the image by path into a WidthImageView.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo.blurry;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.storages.duplicate_photo.WidthImageView;

import java.util.List;

public class BlurryListAdapter extends BaseQuickAdapter<BitmapBO, BaseViewHolder> {

    private Context context;
    public BlurryListAdapter(Context context, int layoutResId, @Nullable List<BitmapBO> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, BitmapBO item) {
        helper.setChecked(R.id.check_item_selected, item.isChecked())
                .addOnClickListener(R.id.check_item_selected);
        // dontTransform stops Glide from applying its own scaling transformation, so the square
        // view's scale type decides the fit.
        RequestBuilder load = Glide.with(context).load(item.getPath()).dontTransform();
        load.into((WidthImageView) helper.getView(R.id.image_item_photo));
    }
}
