/*
 * Fills UrlContainerActivity's @BindView fields from the window's views and clears them again in
 * unbind(). unbind() may be called once; a second call throws because target is already null.
 */
package co.dorlevio.browser;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class UrlContainerActivity_ViewBinding implements Unbinder {
    private UrlContainerActivity target;

    @UiThread
    public UrlContainerActivity_ViewBinding(UrlContainerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is missing or the view is of another type, so the layout must
     * contain all three.
     */
    @UiThread
    public UrlContainerActivity_ViewBinding(UrlContainerActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UrlContainerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // After this the activity's pager, tabs and toolbar are null, so nothing in it should
            // use them once unbind() has run.
            this.target = null;
            target.mViewPager = null;
            target.mTabLayout = null;
            target.toolbar = null;
        }
    }
}
