/*
 * Binds GuideItem rows into one item layout that holds both a guide section and an ad container.
 * It shows one of them and hides the other, depending on the item's type. A single ad view, given
 * to the constructor, serves every ad row instead of one view per row.
 */
package com.quadevia.deepcleaner.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;

import java.util.List;

public class HomeGuideAdapter extends BaseQuickAdapter<GuideItem, BaseViewHolder> {

    private View adView;

    public HomeGuideAdapter(int layoutResId, @Nullable List<GuideItem> data, View adView) {
        super(layoutResId, data);
        this.adView = adView;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideItem item) {

        RelativeLayout layoutGuideAd = helper.getView(R.id.layout_guide_item_ad);
        // The container is emptied on every bind because holders are recycled. Without this, a
        // holder reused for a guide row would still contain the ad view.
        layoutGuideAd.removeAllViews();
        // A type other than the two constants matches no case. Both sections then keep whatever
        // visibility the recycled holder last had.
        switch (item.getType()) {
            case GuideItem.TYPE_GUIDE:
                helper.setGone(R.id.layout_guide_item_ad, false)
                        .setBackgroundColor(R.id.view_home_guide_item_left_color, item.getLeftColor())
                        .setImageResource(R.id.image_home_guide_item, item.getImageRes())
                        .setText(R.id.text_home_guide_item_title, item.getTitle())
                        .setText(R.id.text_home_guide_item_content, item.getContent())
                        .setText(R.id.text_home_guide_item_go, item.getGoText())

                        .setVisible(R.id.layout_guide_item_guide, true);
                break;

            case GuideItem.TYPE_AD:
                helper.setGone(R.id.layout_guide_item_guide, false)
                        .setVisible(R.id.layout_guide_item_ad, true);
                // When adView is null, the ad container is shown but stays empty.
                if (adView != null) {

                    try {
                        layoutGuideAd.addView(adView);
                    } catch (Exception ignore) {  }
                }
                break;
        }
    }
}
