/*
 * Builds the room-tab dashboard. onCreate backs a ViewPager2 with a RemoteScenePagerAdapter over
 * the fixed tab titles and binds a TabLayout to it through TabLayoutMediator. The profile icon
 * opens SavedRemotesActivity. An interstitial load is requested on creation, on each tab selection
 * and on matching refresh events. The activity registers with the default EventBus at the end of
 * onCreate and unregisters in onDestroy, so it receives events only between those two calls.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.adapter.RemoteScenePagerAdapter
import com.cysania.android.ktslwnykq.model.RemoteRefreshEvent
import com.xinxing.android.wngjktykq.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.StatusBarHelper

/**
 * Main screen showing the remotes grouped by room tabs.
 */
class RemoteDashboardActivity : AppCompatActivity() {
    /**
     * Each entry gives one page and one tab. The adapter receives this list, so the pager and the
     * tabs share the same count and order.
     */
    private val tabTitles = listOf("全部", "主卧", "厨房", "客厅", "办公室", "教室")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_two)
        StatusBarHelper.setup(this)
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            init()
        }
        val viewPager = findViewById<ViewPager2>(R.id.viewPager2)
        val topTabLayout = findViewById<TabLayout>(R.id.topTabLayout)
        val icMySelf = findViewById<ImageView>(R.id.ic_my_self)
        val bannerContainer = findViewById<FrameLayout>(R.id.banner_container)

        val adapter = RemoteScenePagerAdapter(this, tabTitles)
        viewPager.adapter = adapter
        // attach() runs after the adapter is set because the mediator creates its tabs from the
        // adapter's items. Each tab's text comes from adapter.getTabTitle at the same position.
        TabLayoutMediator(topTabLayout, viewPager) { tab, position ->
            tab.text = adapter.getTabTitle(position)
        }.attach()
        icMySelf.setOnClickListener {
            val intent = Intent(this@RemoteDashboardActivity, SavedRemotesActivity::class.java)
            startActivity(intent)
        }

        // onTabSelected fires on every switch, including one made by swiping the pager, so each
        // switch requests an interstitial. Unselect and reselect do nothing.
        topTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                AdManager.loadInterstitial(this@RemoteDashboardActivity)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        AdManager.loadInterstitial(this)
        EventBus.getDefault().register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Events are delivered on the main thread and their type strings are compared exactly.
     * SavedRemotesActivity posts the RemoteDashboardActivity type when the user leaves it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RemoteRefreshEvent) {
        if (event.type == "RemoteDashboardActivity") {
            AdManager.loadInterstitial(this)
        }
        if (event.type == "RemoteDashboardRefreshMain") {
            // isMain acts as a one-shot flag. It is cleared before the load, so a second
            // RemoteDashboardRefreshMain event loads nothing until isMain is set true again.
            if (RemoteControlApplication.isMain) {
                RemoteControlApplication.isMain = false
                AdManager.loadInterstitial(this)
            }
        }
    }
}
