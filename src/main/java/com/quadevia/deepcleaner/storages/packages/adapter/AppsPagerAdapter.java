/*
 * Supplies the two pages of the apps screen: position 0 is an InstalledFragment built with the
 * sizeDefault flag, position 1 a new ApkFilesFragment.
 */
package com.quadevia.deepcleaner.storages.packages.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quadevia.deepcleaner.storages.packages.fragment.ApkFilesFragment;
import com.quadevia.deepcleaner.storages.packages.fragment.InstalledFragment;

public class AppsPagerAdapter extends FragmentPagerAdapter {

    boolean sizeDefault = false;


    public AppsPagerAdapter(FragmentManager fm, boolean sizeDefault) {
        super(fm);
        this.sizeDefault = sizeDefault;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 and 1 returns null; getCount of 2 keeps the pager within the
        // handled cases.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = InstalledFragment.newInstance(sizeDefault);
                break;
            case 1:
                fragment = new ApkFilesFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem; a higher count would ask for a page that comes back
        // null.
        return 2;
    }

}
