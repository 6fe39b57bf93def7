/*
 * Serves pager pages from its own copy of the fragment list. setItem swaps one page for another,
 * and getItemPosition then makes the pager drop fragments that left the list while the rest keep
 * their index. Titles are read from titleList by position. getList returns the live copy, so
 * editing it needs notifyDataSetChanged to reach the pager.
 */
package com.ixnevex.assembly.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tab pager, one fragment per catalog, titled by titleList. With needDestory false a
 * page that leaves the pager's window keeps its fragment (and its loaded data).
 */
public class CatalogContentFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> list;
    private List<IAdapterTitle> titleList = new ArrayList<>();
    public boolean needDestory = true;

    public CatalogContentFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        // Copied, so later changes to the caller's list do not reach the pager.
        this.list = new ArrayList<>(list);
    }

    public List<Fragment> getList() {
        return list;
    }

    public List<IAdapterTitle> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<IAdapterTitle> titleList) {
        this.titleList = titleList;
    }

    public void setItem(int position, Fragment fragment) {
        list.set(position, fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A replaced fragment is no longer found and gets POSITION_NONE. The pager then removes it
        // and asks getItem for the new fragment at that position.
        int index = list.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past titleList have no title: three pages with two titles leave the third
        // blank.
        return position < titleList.size() ? titleList.get(position).getTitle() : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Skipping super leaves the fragment added to the fragment manager, so its views and
        // fields stay in memory instead of being saved and removed.
        if (needDestory) {
            super.destroyItem(container, position, object);
        }
    }
}
