/*
 * Serves a fixed list of fragments to a pager by position, with the page count equal to the list
 * size. The list is kept by reference, not copied.
 */
package com.zenvito.partner.models.message.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MessageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MessageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
