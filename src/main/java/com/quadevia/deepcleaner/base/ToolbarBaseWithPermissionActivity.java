/*
 * Sets up the same toolbar, up arrow and see-through status bar as the plain toolbar activity, but
 * without the loadAd() hook, and adds helpers for the draw-over-other-apps permission.
 * haveFloatPermission() checks the permission by adding and removing a zero-size overlay window.
 * startPermission() opens the system settings page where the user grants it, using
 * overlayRequestCode as the request code for the result.
 */
package com.quadevia.deepcleaner.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import co.dorlevio.dorlevio_base.db.BaseModel;

import com.google.android.material.appbar.AppBarLayout;
import com.quadevia.deepcleaner.R;

public abstract class ToolbarBaseWithPermissionActivity<T extends BaseModel> extends ZenAdBaseActivity<T> {

    @BindView(R.id.toolbar)
    @Nullable
    Toolbar toolbar;

    @BindView(R.id.app_bar)
    @Nullable
    AppBarLayout appBarLayout;

    @Override
    protected void init() {
        super.init();
        if (isToolbarEnabled()) {
            setSupportActionBar(toolbar);
        }

        if (isHomeAsUpEnabled()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Content draws under the status bar, which is made transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    protected abstract boolean isHomeAsUpEnabled();

    protected abstract boolean isToolbarEnabled();

    protected View getEmptyView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_common_empty, null);
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }


    protected View getLoadingView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_common_loading, null);
    }

    /**
     * Request code passed to startActivityForResult() in startPermission(), so the settings result
     * comes back to onActivityResult() with this value. It is static and not final, so one change
     * affects every subclass.
     */
    protected static int overlayRequestCode = 7;

    /**
     * Outcomes: below API 23 the result is always true. With canDrawOverlays() true, it is true
     * both when the test window works and when it throws, and false only when no WindowManager is
     * returned. With canDrawOverlays() false, it is true only if the test window is added and
     * removed without an exception.
     */
    public boolean haveFloatPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;  /*安卓6.0以下无需权限*/
        } else {
            boolean result = false;
            if (Settings.canDrawOverlays(this)) {  /*检查是否已赋予悬浮窗权限*/
                try {
                    // 尝试添加并移除一个悬浮窗来确认权限确实可用
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    if (wm != null) {
                        View view = new View(this);
                        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays;
                        // older versions use TYPE_PHONE.
                        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
                        // A 0 by 0 transparent window is enough to test the permission and stays
                        // invisible while it is briefly attached.
                        WindowManager.LayoutParams window = new WindowManager.LayoutParams(0, 0, type,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                PixelFormat.TRANSPARENT);
                        view.setLayoutParams(window);
                        wm.addView(view, window);
                        wm.removeView(view);
                        result = true;
                    }
                } catch (Exception e) {
                    Log.e("test", "don't do that~");
                    result = true;
                }
                return result;
            } else {
                try {
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    if (wm != null) {
                        View view = new View(this);
                        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
                        WindowManager.LayoutParams window = new WindowManager.LayoutParams(0, 0, type,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                                PixelFormat.TRANSPARENT);
                        view.setLayoutParams(window);
                        wm.addView(view, window);
                        wm.removeView(view);
                        result = true;
                    }
                } catch (Exception e) {
                    Log.e("test", "don't do that~");
                    result = false;
                }
                return result;
            }
        }
    }

    public void startPermission() {
        Intent intent =  new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package: URI opens the settings page for this app itself rather than the list of all
        // apps.
        intent.setData(Uri.parse("package:"+getPackageName()));
        startActivityForResult(intent, overlayRequestCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The up arrow is handled and consumed here; other items go to the parent.
                onBack(getDuration());
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
