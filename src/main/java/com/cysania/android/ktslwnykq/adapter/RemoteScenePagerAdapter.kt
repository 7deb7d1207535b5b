/*
 * Supplies ViewPager2 with one fragment per title, so the page count is the list size.
 * FragmentStateAdapter calls createFragment only when a page is needed, and the title at that
 * position alone picks the fragment class and its arguments.
 */
package com.cysania.android.ktslwnykq.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cysania.android.remote.ui.fragment.BedroomRemotesFragment
import com.cysania.android.remote.ui.fragment.ClassroomRemotesFragment
import com.cysania.android.remote.ui.fragment.KitchenRemotesFragment

/**
 * One page per room title. 厨房, 客厅, 办公室 and 教室 show their own lists and add to them (the tab
 * position goes along as "type", the scene code the room dialog saves under); 全部 and 主卧 show the
 * bedroom list ("masterBrands"), the list the remote screens save to, which is also where its add
 * icon's flow ends up.
 */
class RemoteScenePagerAdapter(activity: FragmentActivity, private val titles: List<String>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount() = titles.size

    /**
     * Titles are matched exactly. Any title not listed gets a bedroom page, including one that is
     * misspelled.
     */
    override fun createFragment(position: Int): Fragment =
        when (titles[position]) {
            "厨房" -> KitchenRemotesFragment.newInstance(position)
            "客厅" -> KitchenRemotesFragment.newInstance(position, "livingBrands")
            "办公室" -> KitchenRemotesFragment.newInstance(position, "officeBrands")
            "教室" -> ClassroomRemotesFragment.newInstance(position)
            else -> BedroomRemotesFragment()
        }

    /**
     * A position outside titles throws IndexOutOfBoundsException, just as it does in
     * createFragment.
     */
    fun getTabTitle(position: Int) = titles[position]
}
