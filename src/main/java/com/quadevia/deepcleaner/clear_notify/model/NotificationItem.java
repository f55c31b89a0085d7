/*
 * Plain data holder for one notification: the posting package, its id, its title and content text,
 * the intent to fire when it is opened, its normal and expanded views, and the checked and hidden
 * flags. The full constructor fills every field except hidden. The empty constructor leaves all
 * fields at their defaults, to be filled through the setters.
 */
package com.quadevia.deepcleaner.clear_notify.model;

import android.app.PendingIntent;
import android.widget.RemoteViews;

public class NotificationItem {
    private String packageName;
    private int notificationId;
    /**
     * Selection flag for list screens; it starts false unless the full constructor passes true.
     */
    private boolean checked;
    private String title,content;


    /**
     * Null unless it is given by the constructor or by setContentIntent.
     */
    private PendingIntent contentIntent;

    private RemoteViews contentView;//通知消息栏视图
    private RemoteViews bigContentView;//通知的大面板视图

    /**
     * Not a constructor argument, so it stays false until setHidden is called.
     */
    private boolean hidden;

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getPackageName() {
        return packageName;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isHidden() {
        return hidden;
    }

    public NotificationItem(String packageName, int notificationId, boolean checked, String title,
                            String content, PendingIntent contentIntent, RemoteViews contentView, RemoteViews bigContentView) {
        this.packageName = packageName;
        this.notificationId = notificationId;
        this.checked = checked;
        this.title = title;
        this.content = content;
        this.contentIntent = contentIntent;
        this.contentView = contentView;
        this.bigContentView = bigContentView;
    }

    /**
     * Leaves the strings, intent and views null, the id 0 and both flags false.
     */
    public NotificationItem() {
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getContent() {
        return content;
    }

    public RemoteViews getContentView() {
        return contentView;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentView(RemoteViews contentView) {
        this.contentView = contentView;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public RemoteViews getBigContentView() {
        return bigContentView;
    }

    public void setBigContentView(RemoteViews bigContentView) {
        this.bigContentView = bigContentView;
    }
}
