/*
 * Hosts a tabbed ViewPager whose pages come from UrlPagerAdapter, opened by start() with the index
 * of the page to show first. setUpViews() wires the toolbar, the adapter and the two-way tab and
 * pager sync, then jumps to that page.
 */
package co.dorlevio.browser;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import co.dorlevio.dorlevio_base.DorlevioBaseActivity;

import com.google.android.material.tabs.TabLayout;

public class UrlContainerActivity extends DorlevioBaseActivity {
    private static final String WHICH_PAGE_KEY = "WHICH_PAGE";

    @BindView(R.id.container)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private UrlPagerAdapter pagerAdapter;

    /**
     * whichPage is a zero-based pager index stored under WHICH_PAGE_KEY. setUpViews() reads it
     * back, with 0 as the fallback when the extra is absent.
     */
    public static void start(Context context, int whichPage) {
        Intent starter = new Intent(context, UrlContainerActivity.class);
        starter.putExtra(WHICH_PAGE_KEY, whichPage);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_url_container;
    }

    @Override
    protected void setUpViews() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pagerAdapter = new UrlPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // One listener moves the tab indicator when the pager is swiped, and the other moves the
        // pager when a tab is tapped. Both are needed for the two to stay in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        int whichPage = getIntent().getIntExtra(WHICH_PAGE_KEY, 0);
        mViewPager.setCurrentItem(whichPage);
    }
}
