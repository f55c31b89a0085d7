/*
 * Tests game boost under Robolectric with two installed apps and the shared Room DAO. Ticking apps
 * in GameListActivity stores their packages, and GameBoostActivity shows each stored game as a
 * cell followed by an add cell that opens the list. A stored package whose app is gone is dropped
 * from both the grid and the table. Boosting hides the image, shows a status, then reports a
 * percentage. One test swaps the io scheduler for a TestScheduler to check that list data changes
 * only on the main thread. All Room access from the test runs on its own threads.
 */
package com.quadevia.deepcleaner.hot_tools.game;

import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.context;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.installApp;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.rows;
import static com.quadevia.deepcleaner.hot_tools.HotToolsTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dorlevio.dorlevio_base.db.game_boost.GameBoostDao;
import co.dorlevio.dorlevio_base.db.game_boost.GameBoostDatabaseProvider;
import co.dorlevio.dorlevio_base.db.game_boost.GameBoostRecord;

import com.quadevia.deepcleaner.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameBoostTest {

    /**
     * Reads and writes the same database the activities use, so a test can seed the table or check
     * its contents.
     */
    private GameBoostDao dao;

    @Before
    public void setUp() {
        installApp("com.example.racer", "Racer");
        installApp("com.example.chess", "Chess");
        dao = GameBoostDatabaseProvider.getInstance().getDatabase(context()).getDao();
    }

    @After
    public void resetSchedulers() {
        // Undoes the io scheduler override, because RxJavaPlugins is global to the JVM.
        RxJavaPlugins.reset();
    }

    /** The io work changes neither the grid's nor the app list's data; the main thread does. */
    @Test
    public void loadedItemsReachBothListsOnTheMainThread() throws Exception {
        TestScheduler io = new TestScheduler();
        // io work now runs only when triggerActions is called, so the test decides when it
        // happens.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        GameBoostActivity boost = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        RecyclerView.Adapter<?> apps = Robolectric.buildActivity(GameListActivity.class).setup().get()
                .<RecyclerView>findViewById(R.id.recycler).getAdapter();
        // The adapter's count before any io work has run, used as the baseline.
        int shown = apps.getItemCount();
        Thread worker = new Thread(io::triggerActions); // Room refuses the main thread.
        worker.start();
        worker.join();
        // The io work has run, but its results have not yet been delivered to the main thread, so
        // neither list has changed.
        assertTrue(boost.gameItems.isEmpty());
        assertEquals(shown, apps.getItemCount());
        // Running the main looper delivers the posted results, and only then do both lists fill.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(boost.gameItems.isEmpty());
        assertTrue(apps.getItemCount() > shown);
    }

    @Test
    public void tickedAppsBecomeGameCellsAndUntickingOneRemovesIt() throws Exception {
        RecyclerView apps = Robolectric.buildActivity(GameListActivity.class).setup().get()
                .findViewById(R.id.recycler);
        // Waits until the app rows, Chess included, have loaded before ticking any of them.
        runUntil(() -> rows(apps, R.id.text_item_title, View.NO_ID).containsKey("Chess"));
        tick(apps, "Racer");
        tick(apps, "Chess");
        // Ticking writes to Room asynchronously, so the test polls the table until both packages
        // are stored.
        runUntil(() -> stored().size() == 2);

        GameBoostActivity boost = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        // Two games plus the trailing add cell make three cells.
        runUntil(() -> cells(boost).size() == 3);
        assertEquals(Arrays.asList("Racer", "Chess", "Add game"), cells(boost));

        // A second click on the same row unticks it, which deletes its record.
        tick(apps, "Racer");
        runUntil(() -> stored().size() == 1);
        assertEquals(Arrays.asList("com.example.chess"), stored());

        RecyclerView grid = boost.findViewById(R.id.recycler);
        // Child 2 is the add cell after the two game cells, and clicking it opens the app list.
        grid.getChildAt(2).performClick();
        assertEquals(GameListActivity.class.getName(),
                shadowOf(boost).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredGameWhoseAppIsGoneIsDroppedFromGridAndTable() throws Exception {
        // Room refuses the main thread, so the two records are inserted on a separate thread that
        // is joined before the activity starts.
        Thread insert = new Thread(() -> dao.insert(new GameBoostRecord("com.example.gone"),
                new GameBoostRecord("com.example.chess")));
        insert.start();
        insert.join();
        GameBoostActivity boost = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        // The gone package has no installed app, so only Chess and the add cell remain.
        runUntil(() -> cells(boost).size() == 2);
        assertEquals(Arrays.asList("Chess", "Add game"), cells(boost));
        assertEquals(Arrays.asList("com.example.chess"), stored());
    }

    @Test
    public void boostPlaysTheAnimationThenShowsThePercentage() throws Exception {
        GameBoostActivity boost = Robolectric.buildActivity(GameBoostActivity.class).setup().get();
        TextView status = boost.findViewById(R.id.text_game_boost_status);
        View image = boost.findViewById(R.id.image_game_boost);
        // Boosting is possible only once the image is shown and the status has text, so the test
        // waits for both.
        runUntil(() -> image.getVisibility() == View.VISIBLE && status.length() > 0);

        image.performClick();
        // The click switches at once to the in-progress state.
        assertEquals("Boosting…", status.getText().toString());
        assertEquals(View.GONE, image.getVisibility());
        runUntil(() -> image.getVisibility() == View.VISIBLE);
        // The pattern accepts any two-digit value from 20 to 29, so a percentage in that range
        // passes.
        assertTrue(status.getText().toString().matches("Games boosted by 2\\d%"));
    }

    /**
     * Clicks the named row's checkbox, which toggles it. The lookup throws if the name is not
     * listed.
     */
    private static void tick(RecyclerView apps, String name) {
        rows(apps, R.id.text_item_title, R.id.check_item_selected).get(name).performClick();
    }

    /**
     * Copies the map's keys in their iteration order, which the ordered assertions rely on.
     */
    private static List<String> cells(GameBoostActivity boost) {
        return new ArrayList<>(rows(boost.findViewById(R.id.recycler), R.id.text_item_app_name, View.NO_ID).keySet());
    }

    /** Room refuses the main thread. */
    private List<String> stored() {
        // The query runs on a new thread, and get() blocks until it is done. Any failure is
        // rethrown as an AssertionError so the test fails.
        FutureTask<List<String>> task = new FutureTask<>(() -> dao.getAll().stream()
                .map(GameBoostRecord::getPackageName).collect(Collectors.toList()));
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
