/*
 * Binds each AppCacheInfo to a row showing its package name, formatted size, checked flag and the
 * app icon found through PackageUtils. The checkbox is registered as a child click target, so its
 * taps reach the activity's OnItemChildClickListener.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo;

import android.content.Context;

import androidx.annotation.Nullable;

import co.dorlevio.dorlevio_base.common.files.StorageUtils;
import co.dorlevio.dorlevio_base.utils.junk.AppCacheInfo;
import co.dorlevio.dorlevio_base.utils.packages.AppInfo;
import co.dorlevio.dorlevio_base.utils.packages.PackageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadevia.deepcleaner.R;

import java.util.List;

public class CachePhotoListAdapter extends BaseQuickAdapter<AppCacheInfo, BaseViewHolder> {

  private Context context;

  public CachePhotoListAdapter(Context context, int layoutResId, @Nullable List<AppCacheInfo> data) {
    super(layoutResId, data);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, AppCacheInfo item) {
    // Looked up on every bind with the context given at construction; a null result is handled
    // when the icon is set.
    AppInfo appInfo = PackageUtils.getAppInfo(context, item.getPackageName());

    helper.setText(R.id.text_item_app_name, item.getPackageName())
        .setText(R.id.text_item_size, StorageUtils.formatSize(item.getSize()))
        .setChecked(R.id.check_item_selected, item.isChecked())
        .addOnClickListener(R.id.check_item_selected);
    // With no app info found, the row shows no icon rather than a recycled row's.
    helper.setImageDrawable(R.id.image_item_icon, appInfo != null ? appInfo.getIcon() : null);
  }
}
