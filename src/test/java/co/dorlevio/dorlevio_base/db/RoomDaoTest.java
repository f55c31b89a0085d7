/*
 * Exercises three Room DAOs, for ignored packages, game-boost records and hidden notifications,
 * each reached through its database's getInstance().getDatabase(context). All DAO work runs inside
 * off. It runs the work on another thread and waits, then returns the result or rethrows what the
 * work threw.
 */
package co.dorlevio.dorlevio_base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import co.dorlevio.dorlevio_base.db.game_boost.GameBoostDao;
import co.dorlevio.dorlevio_base.db.game_boost.GameBoostDatabaseProvider;
import co.dorlevio.dorlevio_base.db.game_boost.GameBoostRecord;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotification;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotificationDao;
import co.dorlevio.dorlevio_base.db.hidden_notifications.HiddenNotificationDatabase;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnorePackageDao;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnorePackageDatabase;
import co.dorlevio.dorlevio_base.db.ignore_package.IgnoredPackage;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoomDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ignoreListRefusesAPackageItAlreadyHolds() throws Exception {
        IgnorePackageDao dao = IgnorePackageDatabase.getInstance().getDatabase(context).getDao();
        off(() -> {
            // Inserting the same package name twice must be refused with a RuntimeException; the
            // catch lets the test go on to remove the row.
            dao.insert(new IgnoredPackage("com.example.a"));
            try {
                dao.insert(new IgnoredPackage("com.example.a"));
                fail("a second insert of the same package must throw");
            } catch (RuntimeException expected) {
            }
            // The row is looked up again and deleted, and the count of 0 below confirms the
            // refused insert left no second copy.
            dao.delete(dao.findByPackageName("com.example.a"));
            // Callable must return a value, so work done only for its effects returns null.
            return null;
        });
        assertEquals(0, (int) off(() -> dao.getAll().size()));
    }

    @Test
    public void gameIsFoundByPackageNameAndDeletedByIt() throws Exception {
        GameBoostDao dao = GameBoostDatabaseProvider.getInstance().getDatabase(context).getDao();
        off(() -> {
            // Two records go in through the array form of insert, so deleting one can be shown to
            // leave exactly the other.
            dao.insert(new GameBoostRecord[]{new GameBoostRecord("com.example.game"), new GameBoostRecord("com.example.other")});
            GameBoostRecord found = dao.findByName("com.example.game");
            assertEquals("com.example.game", found.getPackageName());
            dao.delete(found);
            assertNull(dao.findByName("com.example.game"));
            assertEquals(1, dao.getAll().size());
            return null;
        });
    }

    @Test
    public void hiddenNotificationsComeOldestFirstAndDeleteOneByOne() throws Exception {
        HiddenNotificationDao dao = HiddenNotificationDatabase.getInstance().getDatabase(context).getDao();
        List<HiddenNotification> all = off(() -> {
            // Trace: "first" and "second" are inserted; getAll().get(0) is the oldest, "first",
            // and is deleted; then "third" is added, leaving "second" followed by "third".
            dao.insert(new HiddenNotification("com.example.a", "first", "1"));
            dao.insert(new HiddenNotification("com.example.b", "second", "2"));
            dao.delete(dao.getAll().get(0));
            dao.insert(new HiddenNotification("com.example.a", "third", "3"));
            return dao.getAll();
        });
        assertEquals(2, all.size());
        assertEquals("second", all.get(0).getTitle());
        assertEquals("third", all.get(1).getTitle());
    }

    /** Room refuses queries on the main thread, which is the test's thread. */
    private static <T> T off(Callable<T> work) throws Exception {
        try {
            // A new single-thread executor runs the work, and get() blocks until it finishes.
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (ExecutionException e) {
            // ExecutionException wraps whatever the work threw; unwrapping it makes the test
            // report the DAO's own exception.
            throw (Exception) e.getCause();
        }
    }
}
