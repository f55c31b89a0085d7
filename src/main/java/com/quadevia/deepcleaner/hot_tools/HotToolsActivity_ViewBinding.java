/*
 * Connects HotToolsActivity to its layout. The constructor finds the ad container and seven tool
 * tiles under the given root view. It stores the container in the activity's field and gives each
 * tile a debouncing click listener that calls the matching click method. Each tile is kept in a
 * field so unbind can remove its listener later. unbind may run only once; a second call throws.
 */
package com.quadevia.deepcleaner.hot_tools;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.base.ToolbarBaseActivity_ViewBinding;

public class HotToolsActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private HotToolsActivity target;

  private View viewCpuCooler;

  private View viewBooster;

  private View viewAppLock;

  private View viewBatterySaver;

  private View viewGameBooster;

  private View viewBrowser;

  private View viewClipboard;

  @UiThread
  public HotToolsActivity_ViewBinding(HotToolsActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotToolsActivity_ViewBinding(final HotToolsActivity target, View source) {
    // The parent binding is set up before this class binds its own views.
    super(target, source);

    this.target = target;

    View view;
    // If the id is missing or the view has another type, this throws, and the message names the
    // field in quotes.
    target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_hot_tools_ad, "field 'relativeLayoutAd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_cpu_cooler, "method 'clickCPUCooler'");
    viewCpuCooler = view;
    // The debouncing listener ignores taps that arrive before the previous click has been handled.
    // A fast double tap therefore opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCPUCooler();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_booster, "method 'clickBoost'");
    viewBooster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBoost();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_app_lock, "method 'clickAppLock'");
    viewAppLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAppLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_battery_saver, "method 'clickBatterySaver'");
    viewBatterySaver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBatterySaver();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_game_booster, "method 'clickGameBooster'");
    viewGameBooster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGameBooster();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_browser, "method 'clickBrowser'");
    viewBrowser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBrowser();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clipboard, "method 'clickClipboard'");
    viewClipboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClipboard();
      }
    });
  }

  @Override
  public void unbind() {
    HotToolsActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutAd = null;

    // Removing each listener drops the anonymous class's reference to the activity. Nulling each
    // field releases the view.
    viewCpuCooler.setOnClickListener(null);
    viewCpuCooler = null;
    viewBooster.setOnClickListener(null);
    viewBooster = null;
    viewAppLock.setOnClickListener(null);
    viewAppLock = null;
    viewBatterySaver.setOnClickListener(null);
    viewBatterySaver = null;
    viewGameBooster.setOnClickListener(null);
    viewGameBooster = null;
    viewBrowser.setOnClickListener(null);
    viewBrowser = null;
    viewClipboard.setOnClickListener(null);
    viewClipboard = null;

    // The parent unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
