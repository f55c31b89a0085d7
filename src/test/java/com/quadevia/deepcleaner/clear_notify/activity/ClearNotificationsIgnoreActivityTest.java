/*
 * Checks that ClearNotificationsIgnoreActivity lists installed apps with a tick box that shows
 * whether each app is in the ignore table. It also checks that ticking an app writes its row to
 * that table and unticking deletes it. Apps are installed through the shadow package manager, and
 * one ignore row is written and its database handle closed before the screen opens. The static
 * helpers box, install, off and await are shared with the other notification tests.
 */
package com.quadevia.deepcleaner.clear_notify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dorlevio.dorlevio_base.db.ignore_package.IgnorePackageDao;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnorePackageDatabase;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnoredPackage;

import com.quadevia.deepcleaner.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClearNotificationsIgnoreActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final IgnorePackageDao dao = IgnorePackageDatabase.getInstance().getDatabase(context).getDao();

    @Test
    public void tickingAnAppAddsItsRowAndUntickingRemovesIt() throws Exception {
        install(context, "com.example.chat", "Chat");
        install(context, "com.example.mail", "Mail");
        // what the home screen's first start does: insert through the held database, then close it
        IgnorePackageDatabase firstStart = IgnorePackageDatabase.getInstance().getDatabase(context);
        off(() -> {
            firstStart.getDao().insert(new IgnoredPackage("com.example.mail"));
            return null;
        });
        firstStart.close();
        List<Runnable> io = new ArrayList<>();
        // io work is queued rather than run, so the load can be run on another thread and its
        // hand-off to the main thread observed.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io::add));
        ClearNotificationsIgnoreActivity activity = Robolectric.buildActivity(ClearNotificationsIgnoreActivity.class).setup().get();
        off(Executors.callable(() -> io.forEach(Runnable::run)));
        // the adapter's list is refilled on the main thread only
        assertTrue(activity.apps.isEmpty());
        // Later io work, such as the writes from clicks, runs on the normal scheduler again.
        RxJavaPlugins.reset();
        // Idling the looper delivers the load run above; box stays null until Mail's row is laid
        // out.
        await(() -> box(activity, "Mail") != null);
        assertTrue(box(activity, "Mail").isChecked());
        assertFalse(box(activity, "Chat").isChecked());

        // Each click writes in the background, so the table is polled first for the chat row to
        // appear, then for it to vanish.
        box(activity, "Chat").performClick();
        await(() -> off(() -> dao.findByPackageName("com.example.chat")) != null);
        box(activity, "Chat").performClick();
        await(() -> off(() -> dao.findByPackageName("com.example.chat")) == null);
        // Only the Mail row written before the screen opened is left after the untick.
        assertEquals("com.example.mail", off(() -> dao.getAll().get(0).getPackageName()));
        assertFalse(box(activity, "Chat").isChecked());
    }

    /** The tick box of the row showing this app name, or null while the list has no such row. */
    static CheckBox box(ClearNotificationsIgnoreActivity activity, String appName) {
        RecyclerView list = activity.recyclerView;
        // Forces a layout so the children reflect what the adapter holds now.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_ignore_list_item_app_name);
            // contentEquals compares the shown CharSequence with the name exactly.
            if (name != null && appName.contentEquals(name.getText())) {
                return list.getChildAt(i).findViewById(R.id.check_ignore_list_item_selected);
            }
        }
        return null;
    }

    static void install(Context context, String packageName, String label) {
        // Registers a package whose plain label is the name that box later looks for in the list.
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
    }

    /** Room refuses the main thread. */
    static <T> T off(Callable<T> call) throws Exception {
        // task.get blocks the test until the call ends, and rethrows any failure wrapped in an
        // ExecutionException, so a failing query fails the test.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }

    /** Runs the main looper until the background work has made the condition true. */
    static void await(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds with a 10 ms sleep each, about 5 s plus looper time, before timing
        // out; the looper is idled before each check so results posted to the main thread count.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
