/*
 * Supplies two music tabs to a ViewPager: position 0 is a LocalMusicFragment and position 1 a
 * SpotifyMusicFragment. Tab titles are string resources read through the application instance.
 * instantiateItem and destroyItem keep a map from position to each attached fragment.
 * getRegisteredFragment therefore returns the live fragment instead of a new one from getItem.
 */
package com.welvaria.holi.presentation.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.welvaria.holi.R;
import com.welvaria.holi.SmartLampApplication;
import com.welvaria.holi.presentation.ui.fragment.music.LocalMusicFragment;
import com.welvaria.holi.presentation.ui.fragment.music.SpotifyMusicFragment;

public class MusicViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the cases in getItem and getPageTitle; any position other than 0 or 1 yields a
     * null fragment or a null title.
     */
    private static int NUM_ITEMS = 2;
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public MusicViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet; otherwise instantiateItem reuses the existing one.
        Fragment f = null;
        switch (position) {
            case 0:
                f = LocalMusicFragment.newInstance();
                break;
            case 1:
                f = SpotifyMusicFragment.newInstance();
                break;
        }
        return f;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = SmartLampApplication.getInstance().getString(R.string.tab_title_local_music);
                break;
            case 1:
                title = SmartLampApplication.getInstance().getString(R.string.tab_title_spotify_music);
                break;
        }
        return title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the FragmentManager restored without calling getItem, so
        // this is where the instance actually shown is recorded.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a position that is not currently instantiated.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
