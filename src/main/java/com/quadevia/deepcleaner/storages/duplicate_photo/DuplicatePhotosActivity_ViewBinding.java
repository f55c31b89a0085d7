/*
 * Connects DuplicatePhotosActivity to its layout for Butter Knife. The constructor looks up each
 * annotated view by id, stores it in the activity's fields, and attaches listeners that call the
 * four click methods. The one-argument constructor binds against the window's decor view, so the
 * content view must already be set. unbind nulls the fields and listeners before letting the base
 * class clear its own; a second call throws IllegalStateException because target is already null.
 */
package com.quadevia.deepcleaner.storages.duplicate_photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class DuplicatePhotosActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity; a null value marks the binding as cleared.
   */
  private DuplicatePhotosActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View viewCache;

  private View viewBlurry;

  private View viewSimilar;

  private View viewScreenshots;

  @UiThread
  public DuplicatePhotosActivity_ViewBinding(DuplicatePhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuplicatePhotosActivity_ViewBinding(final DuplicatePhotosActivity target, View source) {
    // The base class binds its own views first, before this class fills the screen's fields.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field if the id is absent or the view
    // has another type, so a layout mismatch fails when binding rather than later.
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_dup_total_size_value, "field 'textViewTotal'", TextView.class);
    target.textViewSimilarPhotosSize = Utils.findRequiredViewAsType(source, R.id.text_dup_similar_size, "field 'textViewSimilarPhotosSize'", TextView.class);
    target.textViewScreenshotsSize = Utils.findRequiredViewAsType(source, R.id.text_dup_screenshots_size, "field 'textViewScreenshotsSize'", TextView.class);
    target.textViewBlurrySize = Utils.findRequiredViewAsType(source, R.id.text_dup_blurry_size, "field 'textViewBlurrySize'", TextView.class);
    target.textViewCachePhotosSize = Utils.findRequiredViewAsType(source, R.id.text_dup_cache_size, "field 'textViewCachePhotosSize'", TextView.class);
    target.layoutSimilarPhotos = Utils.findRequiredViewAsType(source, R.id.layout_similar_photos, "field 'layoutSimilarPhotos'", LinearLayout.class);
    target.imageViewSimilarPhoto1 = Utils.findRequiredViewAsType(source, R.id.image_similar_photo_1, "field 'imageViewSimilarPhoto1'", ImageView.class);
    target.imageViewSimilarPhoto2 = Utils.findRequiredViewAsType(source, R.id.image_similar_photo_2, "field 'imageViewSimilarPhoto2'", ImageView.class);
    target.imageViewSimilarPhoto3 = Utils.findRequiredViewAsType(source, R.id.image_similar_photo_3, "field 'imageViewSimilarPhoto3'", ImageView.class);
    target.imageViewSimilarPhoto4 = Utils.findRequiredViewAsType(source, R.id.image_similar_photo_4, "field 'imageViewSimilarPhoto4'", ImageView.class);
    target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_dup_ad, "field 'relativeLayoutAd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_dup_similar, "method 'clickDup'");
    viewSimilar = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDup();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dup_cache, "method 'clickCache'");
    viewCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dup_blurry, "method 'clickBlurry'");
    viewBlurry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBlurry();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dup_screenshots, "method 'clickScreenshots'");
    viewScreenshots = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickScreenshots();
      }
    });
  }

  @Override
  public void unbind() {
    DuplicatePhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the guard above.
    this.target = null;

    target.textViewTotal = null;
    target.textViewSimilarPhotosSize = null;
    target.textViewScreenshotsSize = null;
    target.textViewBlurrySize = null;
    target.textViewCachePhotosSize = null;
    target.layoutSimilarPhotos = null;
    target.imageViewSimilarPhoto1 = null;
    target.imageViewSimilarPhoto2 = null;
    target.imageViewSimilarPhoto3 = null;
    target.imageViewSimilarPhoto4 = null;
    target.relativeLayoutAd = null;

    // Listeners are removed so the views stop holding the activity through their anonymous
    // classes.
    viewSimilar.setOnClickListener(null);
    viewSimilar = null;
    viewCache.setOnClickListener(null);
    viewCache = null;
    viewBlurry.setOnClickListener(null);
    viewBlurry = null;
    viewScreenshots.setOnClickListener(null);
    viewScreenshots = null;

    // Base views are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
