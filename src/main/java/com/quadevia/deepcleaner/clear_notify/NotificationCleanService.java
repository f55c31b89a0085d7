/*
 * All work that touches the ignore set, the hidden list or the database runs as tasks on one
 * worker thread; the system and EventBus callbacks only capture values and queue work there. The
 * in-memory list is what the summary counts, so it has to mirror what the cleaner still shows,
 * which is why onRemainingNotifications replaces it wholesale rather than merging.
 */
package com.quadevia.deepcleaner.clear_notify;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotification;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotificationDao;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotificationDatabase;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnorePackageDatabase;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnoredPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The notification listener that the cleaner asks access for. Each notification posted by an app
 * not on the ignore list is stored as a HiddenNotification, cancelled and posted on EventBus, and
 * the summary notification is refreshed. It follows the ignore list (IgnoredPackage events) and
 * the list left after a clean (List events).
 */
public class NotificationCleanService extends NotificationListenerService {

    // One worker: the stored lists are loaded before the first notification is looked at, and the
    // ignore set and hidden list are touched on this thread only.
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Packages whose notifications are left in place, filled from the ignore database at start and
     * then kept current by onIgnoredPackage.
     */
    private final Set<String> ignoredPackages = new HashSet<>();

    /**
     * Newest first, as the summary gets it.
     */
    private List<HiddenNotification> hiddenNotifications = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        worker.execute(() -> {
            for (IgnoredPackage ignoredPackage : IgnorePackageDatabase.getInstance().getDatabase(this).getDao().getAll()) {
                ignoredPackages.add(ignoredPackage.getPackageName());
            }
            // The stored list replaces the field rather than being merged, and it is reversed in
            // place, so getAll must return a list that can be changed.
            hiddenNotifications = getDao().getAll();
            Collections.reverse(hiddenNotifications);
        });
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The app's own notifications (the summary, the shortcuts) stay, and so do those that
        // can't be cancelled.
        if (getPackageName().equals(sbn.getPackageName()) || !sbn.isClearable()) return;
        // Title and text are read here on the listener thread, before the system notification is
        // cancelled; missing ones become empty strings through text().
        Bundle extras = sbn.getNotification().extras;
        HiddenNotification notification = new HiddenNotification(sbn.getPackageName(),
                text(extras.getCharSequence(Notification.EXTRA_TITLE)),
                text(extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The key is captured now, so the later cancelNotification on the worker removes exactly
        // this posting.
        String key = sbn.getKey();
        worker.execute(() -> {
            // The ignore check runs on the worker, after any ignore-list change queued before it,
            // so it always sees the latest ignore set.
            if (ignoredPackages.contains(notification.getPackageName())) return;
            HiddenNotificationDao dao = getDao();
            dao.insert(notification);
            // Room leaves the new row's id off the entity: it is the highest id, so the cleaner
            // can delete the row by it.
            List<HiddenNotification> stored = dao.getAll();
            notification.setId(stored.get(stored.size() - 1).getId());
            // Cancelled only after the row is stored, so an insert that throws ends the task and
            // leaves the notification showing.
            cancelNotification(key);
            // It arrives selected, as the listed ones start.
            notification.setSelected(true);
            hiddenNotifications.add(0, notification);
            EventBus.getDefault().post(notification);
            // The summary is rebuilt from the whole list, so its count is the list's size; for
            // example, three earlier entries plus this one show 4.
            ClearNotificationHelper.getInstance().updateNotification(this, hiddenNotifications);
        });
    }

    @Subscribe
    public void onIgnoredPackage(IgnoredPackage ignoredPackage) {
        worker.execute(() -> {
            if (ignoredPackage.isIgnored()) {
                ignoredPackages.add(ignoredPackage.getPackageName());
            } else {
                ignoredPackages.remove(ignoredPackage.getPackageName());
            }
        });
    }

    /**
     * The cleaner posts what is left after a clean; the copy is taken on the posting thread, as
     * the screen keeps changing its list.
     */
    @Subscribe
    public void onRemainingNotifications(List<HiddenNotification> remaining) {
        List<HiddenNotification> copy = new ArrayList<>(remaining);
        worker.execute(() -> hiddenNotifications = copy);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // shutdown lets queued tasks finish but refuses new ones, and a late execute would throw
        // RejectedExecutionException, which is why unregister comes first.
        worker.shutdown();
        super.onDestroy();
    }

    private HiddenNotificationDao getDao() {
        // Looked up on every call, so the database singleton is reached from whichever thread runs
        // the task.
        return HiddenNotificationDatabase.getInstance().getDatabase(this).getDao();
    }

    private static String text(CharSequence text) {
        // Null titles or texts become empty strings, so the entity never holds null for them.
        return text == null ? "" : text.toString();
    }
}
