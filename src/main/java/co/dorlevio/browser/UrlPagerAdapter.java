/*
 * Feeds two UrlListFragment pages to a ViewPager, passing each position through unchanged as the
 * page constant.
 */
package co.dorlevio.browser;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The two pages of UrlContainerActivity: the favourites at 0 and the history at 1.
 */
public class UrlPagerAdapter extends FragmentPagerAdapter {

    public UrlPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Works only because PAGE_FAVORITE is 0 and PAGE_HISTORY is 1; getCount must stay 2 to
        // match.
        return UrlListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == UrlListFragment.PAGE_FAVORITE ? "Favorites" : "History";
    }
}
