/*
 * Pager adapter that serves a fixed list of fragments, with tab titles matched by position.
 */
package com.raldanor.assetmanagement.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BaseViewPagerAdapter(
    fm: FragmentManager,
    val pages: List<Fragment>,
    val titles: List<String>
) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return pages[position]
    }

    override fun getCount(): Int {
        return pages.size
    }

    /**
     * titles must be at least as long as pages, because this indexes it directly by the pager
     * position.
     */
    override fun getPageTitle(position: Int): String {
        return titles[position]
    }
}
