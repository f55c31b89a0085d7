/*
 * Makes WallpaperManager.getDrawable return a new 8 by 8 solid blue bitmap drawable on every call
 * under Robolectric. Only that method is replaced here; other WallpaperManager methods keep the
 * behaviour Robolectric gives unshadowed methods.
 */
package com.quadevia.deepcleaner.testing;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow needs a class that SDK 35 lacks
 * (android.app.wallpaper.WallpaperDescription), so every app start would fail in
 * ZenApplication.getBlurWallpaper. This shadow, set in robolectric.properties, takes its place:
 * the device has a plain solid wallpaper.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManagerSdk35 {
    @Implementation
    protected Drawable getDrawable() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return new BitmapDrawable(bitmap);
    }
}
