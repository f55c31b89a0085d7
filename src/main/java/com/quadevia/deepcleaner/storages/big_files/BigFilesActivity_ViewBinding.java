/*
 * Connects BigFilesActivity to its layout. It looks up each bound view by id, stores it in the
 * activity's fields, and attaches debounced click listeners that call the activity's five click
 * methods. unbind reverses this, nulling the fields and detaching the listeners. The base binding
 * handles the toolbar activity's own views, with the constructor calling it first and unbind
 * calling it last.
 */
package com.quadevia.deepcleaner.storages.big_files;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

import net.qiujuer.genius.ui.widget.Loading;

public class BigFilesActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * Non-null only while bound. unbind nulls it and uses it to reject a second call.
   */
  private BigFilesActivity target;

  /**
   * The five views kept here exist only so unbind can remove their listeners.
   */
  private View viewHeavyApps;

  private View viewVideo;

  private View viewPicture;

  private View viewAudio;

  private View viewDocuments;

  @UiThread
  public BigFilesActivity_ViewBinding(BigFilesActivity target) {
    // The window's decor view is the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigFilesActivity_ViewBinding(final BigFilesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted text
    // names the field in that error.
    target.textViewBigSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_size, "field 'textViewBigSize'", TextView.class);
    target.textViewFree = Utils.findRequiredViewAsType(source, R.id.text_free, "field 'textViewFree'", TextView.class);
    target.textViewOthers = Utils.findRequiredViewAsType(source, R.id.text_others, "field 'textViewOthers'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textViewTotal'", TextView.class);
    target.loadingUsed = Utils.findRequiredViewAsType(source, R.id.progress_used, "field 'loadingUsed'", Loading.class);
    target.loadingBig = Utils.findRequiredViewAsType(source, R.id.progress_big, "field 'loadingBig'", Loading.class);
    target.textViewVideoSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_vidoe_size, "field 'textViewVideoSize'", TextView.class);
    target.textViewPictureSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_picture_size, "field 'textViewPictureSize'", TextView.class);
    target.textViewAudioSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_audio_size, "field 'textViewAudioSize'", TextView.class);
    target.textViewDocSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_doc_size, "field 'textViewDocSize'", TextView.class);
    // This view is both a field and the heavy-apps click target. It is also kept in viewHeavyApps so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.layout_big_files_heavy_apps, "field 'viewHeavyApps' and method 'clickHeavyApps'");
    target.viewHeavyApps = view;
    viewHeavyApps = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not start the
    // same screen twice. The anonymous listener holds target until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHeavyApps();
      }
    });
    target.textViewHeavyAppsSize = Utils.findRequiredViewAsType(source, R.id.text_big_files_heavy_apps_size, "field 'textViewHeavyAppsSize'", TextView.class);
    target.textViewHeaviestApp = Utils.findRequiredViewAsType(source, R.id.text_big_files_heaviest_app, "field 'textViewHeaviestApp'", TextView.class);
    target.linearLayoutHeavyAppsIcons = Utils.findRequiredViewAsType(source, R.id.layout_heavy_apps_icons, "field 'linearLayoutHeavyAppsIcons'", LinearLayout.class);
    target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_big_files_ad, "field 'relativeLayoutAd'", RelativeLayout.class);
    // The category cards have only click methods and no fields. viewVideo to viewDocuments hold
    // them solely so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.layout_big_files_video, "method 'clickVideo'");
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_big_files_picture, "method 'clickPicture'");
    viewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_big_files_audio, "method 'clickAudio'");
    viewAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_big_files_documents, "method 'clickDocuments'");
    viewDocuments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDocuments();
      }
    });
  }

  @Override
  public void unbind() {
    BigFilesActivity target = this.target;
    // A second unbind fails loudly instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops pointing at the activity even if
    // a later step throws.
    this.target = null;

    target.textViewBigSize = null;
    target.textViewFree = null;
    target.textViewOthers = null;
    target.textViewTotal = null;
    target.loadingUsed = null;
    target.loadingBig = null;
    target.textViewVideoSize = null;
    target.textViewPictureSize = null;
    target.textViewAudioSize = null;
    target.textViewDocSize = null;
    target.viewHeavyApps = null;
    target.textViewHeavyAppsSize = null;
    target.textViewHeaviestApp = null;
    target.linearLayoutHeavyAppsIcons = null;
    target.relativeLayoutAd = null;

    // Removing the listeners drops the views' references to the activity captured in each click
    // callback.
    viewHeavyApps.setOnClickListener(null);
    viewHeavyApps = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewPicture.setOnClickListener(null);
    viewPicture = null;
    viewAudio.setOnClickListener(null);
    viewAudio = null;
    viewDocuments.setOnClickListener(null);
    viewDocuments = null;

    // The base class clears its own bindings last, mirroring the constructor, which bound them
    // first.
    super.unbind();
  }
}
