/*
 * Connects a MainActivity to views in its layout: the constructor looks up each required view by
 * id, stores some of them in the activity's fields, and wires click handlers that call the
 * matching activity methods. Views that carry a click handler are also kept in this object's own
 * fields so that unbind can detach their listeners later. The superclass binding runs first in the
 * constructor and last in unbind, so its views are set before these and cleared after them. Each
 * binding can be released only once.
 */
package com.quadevia.deepcleaner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.quadevia.deepcleaner.base.ToolbarBaseWithPermissionActivity_ViewBinding;

public class MainActivity_ViewBinding extends ToolbarBaseWithPermissionActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Click-wired views are kept here only for unbind; the ones also exposed as activity fields need
   * this copy because unbind nulls the activity fields before it removes listeners.
   */
  private View notificationLayout;

  private View antiVirusLayout;

  private View boostLayout;

  private View batterySaverLayout;

  private View cpuCoolerLayout;

  private View storageLayout;

  private View hotToolsLayout;

  private View quickCleanText;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window decor view covers the whole activity content, so the activity's layout must
    // already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The superclass binds its own views first, against the same root.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type, and
    // the quoted text names the field or method in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.textViewStorageInfo = Utils.findRequiredViewAsType(source, R.id.text_home_storage_info, "field 'textViewStorageInfo'", TextView.class);
    target.notificationView = Utils.findRequiredView(source, R.id.layout_notification, "field 'notificationView' and method 'clickNotification'");
    notificationLayout = target.notificationView;
    // A debouncing listener keeps a quick double tap from running the handler twice.
    notificationLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotification();
      }
    });
    target.antiVirusView = Utils.findRequiredView(source, R.id.layout_anti_virus, "field 'antiVirusView' and method 'clickAntiVirus'");
    antiVirusLayout = target.antiVirusView;
    antiVirusLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAntiVirus();
      }
    });
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.viewJunk = Utils.findRequiredView(source, R.id.layout_home_junk, "field 'viewJunk'");
    target.textViewJunk = Utils.findRequiredViewAsType(source, R.id.text_home_junk, "field 'textViewJunk'", TextView.class);
    // The views below are only click targets, not activity fields, so one local is reused for each
    // lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_home_boost, "method 'clickBoost'");
    boostLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoost();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_home_battery_saver, "method 'clickBatterySaver'");
    batterySaverLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBatterySaver();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_home_cpu_cooler, "method 'clickCpuCooler'");
    cpuCoolerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCpuCooler();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_home_storage, "method 'clickStorage'");
    storageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStorage();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_home_hot_tools, "method 'clickHotTools'");
    hotToolsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHotTools();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_home_clean, "method 'clickQuickClean'");
    quickCleanText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQuickClean();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A binding can be released once; a second call fails here because the target was already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.textViewStorageInfo = null;
    target.notificationView = null;
    target.antiVirusView = null;
    target.lottieAnimationView = null;
    target.viewJunk = null;
    target.textViewJunk = null;

    // Removing the listeners releases the anonymous handlers, which hold a reference to the
    // activity.
    notificationLayout.setOnClickListener(null);
    notificationLayout = null;
    antiVirusLayout.setOnClickListener(null);
    antiVirusLayout = null;
    boostLayout.setOnClickListener(null);
    boostLayout = null;
    batterySaverLayout.setOnClickListener(null);
    batterySaverLayout = null;
    cpuCoolerLayout.setOnClickListener(null);
    cpuCoolerLayout = null;
    storageLayout.setOnClickListener(null);
    storageLayout = null;
    hotToolsLayout.setOnClickListener(null);
    hotToolsLayout = null;
    quickCleanText.setOnClickListener(null);
    quickCleanText = null;

    // Superclass cleanup runs only after this class's own fields are cleared.
    super.unbind();
  }
}
