/*
 * Binds each grid cell from a GameBoostItem. The add placeholder gets a fixed icon and label. Any
 * other cell looks up its package's icon and name through PackageUtils at bind time, so an item
 * carries only a package name.
 */
package com.quadevia.deepcleaner.hot_tools.game;

import android.content.Context;

import androidx.annotation.Nullable;

import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;

import java.util.List;

public class GameBoostAdapter extends BaseQuickAdapter<GameBoostItem, BaseViewHolder> {

    /**
     * Held for the package lookups in convert.
     */
    private Context context;

    public GameBoostAdapter(Context context, int layoutResId, @Nullable List<GameBoostItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBoostItem item) {
        if (item.getAddPlaceholder()) {
            helper.setImageResource(R.id.image_item_icon, R.mipmap.ic_game_booster_add)
                    .setText(R.id.text_item_app_name, R.string.game_boost_add_game);
        } else {
            // Called on every bind, including when a scrolled cell is reused, so the lookup
            // repeats for the same package.
            AppInfo appInfo = PackageUtils.getAppInfo(context, item.getPackageName());
            // If a package has no AppInfo, for example because it was uninstalled after loading,
            // the cell is cleared, so a recycled cell shows no other game.
            if (appInfo != null) {
                helper.setImageDrawable(R.id.image_item_icon, appInfo.getIcon())
                        .setText(R.id.text_item_app_name, appInfo.getAppName());
            } else {
                helper.setImageDrawable(R.id.image_item_icon, null)
                        .setText(R.id.text_item_app_name, null);
            }
        }
    }
}
