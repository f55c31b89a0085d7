/*
 * Pins down the lifecycle contract of DorlevioBaseActivity through a subclass that records every
 * hook it overrides. One test checks that the layout is in place when the first hook runs and that
 * every hook runs once, in a fixed order. One checks that destroying the activity disposes every
 * RxJava field it owns. The last checks that onBack finishes the screen.
 */
package co.dorlevio.dorlevio_base;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import co.dorlevio.dorlevio_base.db.BaseModel;

import com.quadevia.deepcleaner.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DorlevioBaseActivityTest {

    /** Overrides only getLayoutResId, as ClearNotificationsActivity and others do. */
    public static class HookActivity extends DorlevioBaseActivity<BaseModel> {
        /**
         * Hook names in the order the base class called them; a hook called twice would appear
         * twice.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Stays -1 until the first hook runs, then holds the content frame's child count at that
         * moment, so 1 means the layout was set before any hook.
         */
        int contentChildrenAtFirstHook = -1;

        @Override
        protected int getLayoutResId() {
            return R.layout.layout_common_empty;
        }

        private void record(String hook) {
            // Only the first hook takes the snapshot, so views added by later hooks cannot change
            // it.
            if (calls.isEmpty()) {
                contentChildrenAtFirstHook =
                        ((ViewGroup) findViewById(android.R.id.content)).getChildCount();
            }
            calls.add(hook);
        }

        @Override protected void setupAd() { record("setupAd"); }
        @Override protected void initAd() { record("initAd"); }
        @Override protected void init() { record("init"); }
        @Override protected void initView() { record("initView"); }
        @Override protected void setUp() { record("setUp"); }
        @Override protected void setupViews() { record("setupViews"); }
        @Override protected void setUpViews() { record("setUpViews"); }
        @Override protected void initContent() { record("initContent"); }
        @Override protected void onContentReady() { record("onContentReady"); }
        @Override protected void initAndLoad() { record("initAndLoad"); }
        @Override protected void initData() { record("initData"); }
    }

    @Test
    public void onCreateSetsLayoutThenRunsEveryHookOnceAdsViewsThenData() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();

        assertEquals(1, activity.contentChildrenAtFirstHook);
        // Each name appears once, so a missing, repeated or reordered hook fails this comparison.
        assertEquals(Arrays.asList("setupAd", "initAd", "init", "initView", "setUp", "setupViews",
                "setUpViews", "initContent", "onContentReady", "initAndLoad", "initData"),
                activity.calls);
    }

    @Test
    public void onDestroyDisposesEverySubscriptionField() {
        ActivityController<HookActivity> controller = Robolectric.buildActivity(HookActivity.class).setup();
        HookActivity activity = controller.get();
        Disposable single = Disposables.empty();
        Disposable permission = Disposables.empty();
        Disposable added = Disposables.empty();
        Disposable addedToComposite = Disposables.empty();
        // Each of the four fields gets its own fresh disposable, so a field left undisposed shows
        // up as one specific failed assertion.
        activity.disposable = single;
        activity.permissionDisposable = permission;
        activity.disposables.add(added);
        activity.compositeDisposable.add(addedToComposite);

        // pause and stop run first, so destroy is reached in normal lifecycle order.
        controller.pause().stop().destroy();

        assertTrue(single.isDisposed());
        assertTrue(permission.isDisposed());
        assertTrue(added.isDisposed());
        assertTrue(addedToComposite.isDisposed());
    }

    @Test
    public void onBackFinishesTheScreen() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();

        activity.onBack(activity.getDuration());

        assertTrue(activity.isFinishing());
    }
}
