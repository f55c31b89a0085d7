/*
 * Checks that BaseFragment inflates the layout a subclass names and passes that same view to
 * initView, by hosting a minimal subclass in the activity from DorlevioBaseActivityTest.
 */
package co.dorlevio.dorlevio_base;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;

import com.quadevia.deepcleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    /**
     * Public and static so the fragment manager can recreate it through its no-argument
     * constructor; it keeps the view it receives so the test can compare it with getView().
     */
    public static class ListFragment extends BaseFragment {
        View initialized;

        @Override
        protected int getLayoutId() {
            return R.layout.layout_common_loading;
        }

        @Override
        protected void initView(View view) {
            initialized = view;
        }
    }

    @Test
    public void createdViewIsTheInflatedLayoutHandedToInitView() {
        DorlevioBaseActivityTest.HookActivity host =
                Robolectric.buildActivity(DorlevioBaseActivityTest.HookActivity.class).setup().get();
        ListFragment fragment = new ListFragment();

        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        assertSame(fragment.getView(), fragment.initialized);
    }
}
