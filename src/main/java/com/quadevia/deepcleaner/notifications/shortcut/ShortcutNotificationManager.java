/*
 * Builds and posts the persistent shortcut notification. It draws a small ring chart of the given
 * memory percentage into a bitmap and puts it into a RemoteViews layout. It also attaches tap
 * actions that open the boost, cooler, clean and battery screens, open CloseShortcutActivity, or
 * broadcast a flashlight toggle to ShortcutReceiver. The instance keeps no state, so each call
 * rebuilds the whole view, and because it always posts under ID 868, a new call replaces the shown
 * notification. ShortcutReceiver calls updateNotification again after a toggle so that the
 * flashlight icon follows ZenApplication's stored status.
 */
package com.quadevia.deepcleaner.notifications.shortcut;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RemoteViews;

import co.dorlevio.dorlevio_base.utils.DensityUtils;
import co.dorlevio.dorlevio_base.utils.NotificationUtils;

import com.quadevia.deepcleaner.R;
import com.quadevia.deepcleaner.ZenApplication;
import com.quadevia.deepcleaner.boost.BoostActivity;
import com.quadevia.deepcleaner.clean.adapter.expandable.QuickCleanExpandableActivity;
import com.quadevia.deepcleaner.hot_tools.battery.BatteryScanActivity;
import com.quadevia.deepcleaner.hot_tools.cooler.CPUCoolerActivity;

public class ShortcutNotificationManager {

    private ShortcutNotificationManager() {

    }

    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final ShortcutNotificationManager instance = new ShortcutNotificationManager();

    public static ShortcutNotificationManager getInstance() {
        return instance;
    }

    public void updateNotification(Context context, int memoryPercent) {
        NotificationUtils notificationUtil = new NotificationUtils(context);
        RemoteViews rv_notification = new RemoteViews(context.getPackageName(), R.layout.notification_shortcut);

        // Converts the percentage to a sweep in degrees. The float division keeps the fraction
        // until the cast, so 45 gives 162 and 33 gives 118.8, which truncates to 118.
        int angle = (int) (360 * memoryPercent / 100.0f);

        int width = DensityUtils.dp2px(context, 26);

        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);

        Canvas canvas = new Canvas(bitmap);

        // Inset by 2 px, which is half the 4 px stroke width, so a stroke centred on the oval's
        // edge stays inside the bitmap.
        RectF rectF = new RectF(2, 2, width - 2, width - 2);

        //draw bg circle
        paint.setColor(0xFFEAEFF5);
        // A start of -90 degrees is the 12 o'clock position, and the full 360 sweep draws the
        // whole background ring.
        canvas.drawArc(rectF, -90, 360, false, paint);

        //draw sector
        paint.setColor(0x600BDBFB);
        paint.setStyle(Paint.Style.FILL);
        // With useCenter true and FILL style, this draws a pie wedge clockwise from the top; the
        // next call strokes only the arc edge over it.
        canvas.drawArc(rectF, -90, angle, true, paint);

        //draw sector
        paint.setColor(0xFF1898FB);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rectF, -90, angle, false, paint);

        //draw progress text
        paint.setColor(0xFF222222);
        paint.setTextSize(DensityUtils.dp2px(context, 8));
        // The stroke width is reset and the style set to FILL, so the percentage text is filled
        // rather than outlined.
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        //计算baseline的位置，使文字在矩形框中垂直居中
        int baseline = (int) (rectF.centerY() - top / 2 - bottom / 2);
        canvas.drawText(memoryPercent + "%", rectF.centerX(), baseline, paint);

        // boost
        Intent boostIntent = new Intent(context, BoostActivity.class);
        PendingIntent boostActivity = PendingIntent.getActivity(context, 0, boostIntent, 0);
        rv_notification.setOnClickPendingIntent(R.id.layout_shortcut_boost, boostActivity);

        // memory
        rv_notification.setImageViewBitmap(R.id.image_shortcut_memory, bitmap);

        // cpu
        Intent coolerIntent = new Intent(context, CPUCoolerActivity.class);
        PendingIntent coolerActivity = PendingIntent.getActivity(context, 0, coolerIntent, 0);
        rv_notification.setOnClickPendingIntent(R.id.layout_shortcut_cpu, coolerActivity);

        // clean
        Intent cleanIntent = new Intent(context, QuickCleanExpandableActivity.class);
        PendingIntent cleanActivity = PendingIntent.getActivity(context, 0, cleanIntent, 0);
        rv_notification.setOnClickPendingIntent(R.id.layout_shortcut_clean, cleanActivity);

        // battery
        Intent batteryIntent = new Intent(context, BatteryScanActivity.class);
        PendingIntent batteryActivity = PendingIntent.getActivity(context, 0, batteryIntent, 0);
        rv_notification.setOnClickPendingIntent(R.id.layout_shortcut_battery, batteryActivity);

        // flash light
        if (ZenApplication.getFlashlightStatus()) {
            rv_notification.setImageViewResource(R.id.image_shortcut_flashlight, R.mipmap.ic_shortcut_flashlight_on);
        } else {
            rv_notification.setImageViewResource(R.id.image_shortcut_flashlight, R.mipmap.ic_shortcut_flashlight_off);
        }
        Intent lightBroadCastIntent = new Intent(context.getApplicationContext(), ShortcutReceiver.class);
        lightBroadCastIntent.setAction(ShortcutReceiver.ACTION_SHORTCUT);
        lightBroadCastIntent.putExtra(ShortcutReceiver.EXTRA_SHORTCUT_TYPE, ShortcutReceiver.TYPE_FLASHLIGHT);
        // The broadcast targets ShortcutReceiver explicitly with TYPE_FLASHLIGHT.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request code
        // 2222.
        PendingIntent lightBroadcast = PendingIntent.getBroadcast(context.getApplicationContext(),
                2222, lightBroadCastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv_notification.setOnClickPendingIntent(R.id.layout_shortcut_flashlight, lightBroadcast);

        // shortcut close
        Intent closeIntent = new Intent(context, CloseShortcutActivity.class);
        PendingIntent closeActivity = PendingIntent.getActivity(context, 0, closeIntent, 0);
        rv_notification.setOnClickPendingIntent(R.id.layout_shortcut_close, closeActivity);

        // ID 868 must match the one in cancelNotification so that the same notification is
        // replaced or removed.
        notificationUtil.showNotification(868, R.mipmap.ic_notification_logo, rv_notification, null, true);
    }

    public void cancelNotification(Context context) {
        NotificationUtils notificationUtil = new NotificationUtils(context);
        notificationUtil.cancelNotification(868);
    }
}
