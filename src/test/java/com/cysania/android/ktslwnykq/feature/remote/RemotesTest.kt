/*
 * Exercises the remote-list screens the way the app chains them. Remotes are seeded as Gson JSON
 * lists under per-room MMKV keys, the dashboard is opened, and ViewPager2 pages, RecyclerView
 * rows, popups and dialogs are tapped through the small helpers below. Each intent recorded by
 * nextStartedActivity is replayed into the next open. This lets the add flow run dashboard →
 * AddRemoteDeviceActivity → SceneSelectionActivity → RemoteBrandListActivity with the extras each
 * screen really sent. Persistence is checked by reading MMKV back, and the brand-list tests cover
 * the letter index, search filter and header grouping of BrandItem rows.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.SectionIndexer
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdManager
import app.ads.AdSettings
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.model.RemoteControlBean
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.xinxing.android.wngjktykq.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** My remotes: the room dashboard, the add flow and the brand list, joined as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class RemotesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AdManager.logEnabled = false
        AdSettings.feedCodeId = "feed" // the feed ad id the start-up config sets
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Writes the beans as one JSON array under key, in the same shape saved() reads back,
     * replacing whatever the key held.
     */
    private fun save(key: String, vararg beans: RemoteControlBean) = MMKV.defaultMMKV().encode(key, Gson().toJson(beans.toList()))

    /**
     * The anonymous TypeToken subclass keeps the element type, so Gson builds RemoteControlBean
     * objects rather than maps.
     */
    private fun saved(key: String): List<RemoteControlBean> =
        Gson().fromJson(MMKV.defaultMMKV().decodeString(key), object : TypeToken<List<RemoteControlBean>>() {}.type)

    /**
     * setClass overwrites the component, so an intent taken from nextStartedActivity is replayed
     * into exactly the named class with all its extras kept.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent = Intent(app, type)): A =
        Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get()

    /**
     * The page jumps without a smooth scroll, and idle lets the adapter attach the fragment.
     * FragmentStateAdapter tags fragments "f" plus the item id, which by default is the position,
     * so tab 2 is found as "f2".
     */
    private fun page(a: RemoteDashboardActivity, tab: Int): View {
        a.findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(tab, false)
        idle()
        return a.supportFragmentManager.findFragmentByTag("f$tab")!!.requireView()
    }

    private fun row(list: View, position: Int): View {
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // RecyclerView creates view holders only once laid out, so a fixed 480×800 layout is
        // forced first. A position that does not fit in that height gives no holder, and the !!
        // throws.
        rv.measure(0, 0); rv.layout(0, 0, 480, 800)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Opens the row's overflow menu, taps the item with the given id in the PopupWindow
     * Robolectric recorded last, then lets the resulting work run.
     */
    private fun popup(list: View, position: Int, item: Int) {
        row(list, position).findViewById<View>(R.id.ivmore).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        idle()
    }

    private fun dialogClick(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun dashboard_showsRoomTabs_eachRoomsRemotesOrEmptyState() {
        // The third argument matches the room's tab index (1, the bedroom, here; kitchen beans use
        // 2 and classroom beans 5). The first is the device kind the row opens: 1 air conditioner,
        // 2 television, 3 projector, 4 fan, as the tests below show.
        save("masterBrands", RemoteControlBean(2, "海信电视", 1))
        val a = open(RemoteDashboardActivity::class.java)
        val tabs = a.findViewById<TabLayout>(R.id.topTabLayout)
        assertEquals(listOf("全部", "主卧", "厨房", "客厅", "办公室", "教室"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The bean stored under masterBrands with room 1 shows on the tab 1 page, while the
        // kitchen page, which has no saved list, shows its empty view.
        val bedroom = page(a, 1)
        assertEquals("海信电视", row(bedroom, 0).findViewById<TextView>(R.id.tv_name).text)
        assertEquals(View.VISIBLE, page(a, 2).findViewById<View>(R.id.emptyData).visibility)
    }

    @Test
    fun savedRemote_opensItsScreen() {
        save("masterBrands", RemoteControlBean(1, "格力空调", 1), RemoteControlBean(2, "海信电视", 1))
        val a = open(RemoteDashboardActivity::class.java)
        // Row 1 of the all-rooms page is the second bean, the television, so the click starts
        // TelevisionRemoteActivity with the remote's name in "remotename".
        row(page(a, 0), 1).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(TelevisionRemoteActivity::class.java.name, next.component!!.className)
        assertEquals("海信电视", next.getStringExtra("remotename"))
        // Opening a remote from the dashboard leaves isMain true; ScreensTest sets it false for
        // the brand-list path.
        assertTrue(RemoteControlApplication.isMain)
    }

    @Test
    fun savedProjectorAndFan_showTheirIcons_andOpenTheirScreens() {
        save("masterBrands", RemoteControlBean(3, "爱普生投影仪", 1), RemoteControlBean(4, "美的风扇", 1))
        val a = open(RemoteDashboardActivity::class.java)
        val all = page(a, 0)
        listOf(R.mipmap.projector_remote_device_icon to ProjectorRemoteActivity::class.java,
            R.mipmap.fan_remote_device_icon to FanRemoteActivity::class.java).forEachIndexed { i, (icon, screen) ->
            assertEquals(icon, shadowOf(row(all, i).findViewById<ImageView>(R.id.iv_icon).drawable).createdFromResId)
            row(all, i).performClick()
            // nextStartedActivity removes the intent it returns, so each loop round sees only the
            // start its own click made.
            assertEquals(screen.name, shadowOf(a).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun renameAndDelete_changeTheTappedRemote_andPersist() {
        save("kitchenBrands", RemoteControlBean(2, "电视", 2), RemoteControlBean(4, "风扇", 2))
        val a = open(RemoteDashboardActivity::class.java)
        val kitchen = page(a, 2)
        // Rename goes popup → edit dialog → confirm, and the list is written back to the same key
        // in its original order.
        popup(kitchen, 0, R.id.tvRename)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.tvname).setText("厨房电视")
        dialogClick(R.id.btn_confirm)
        assertEquals(listOf("厨房电视", "风扇"), saved("kitchenBrands").map { it.name })
        // Deleting row 1, the fan, shrinks both the stored list and the adapter on the page
        // already shown, with no reopen.
        popup(kitchen, 1, R.id.tvDelete)
        assertEquals(listOf("厨房电视"), saved("kitchenBrands").map { it.name })
        assertEquals(1, kitchen.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    /** 客厅 tab → add → TV → home scene → brand list; the saved remote is listed on 客厅, not on 厨房. */
    @Test
    fun addFromRoomTab_reachesBrandList_andListsTheRemoteInThatRoom() {
        val a = open(RemoteDashboardActivity::class.java)
        // The add button on tab 3 starts AddRemoteDeviceActivity, and that recorded intent is
        // replayed into it.
        page(a, 3).findViewById<View>(R.id.addRemoteBtn).performClick()
        val add = open(AddRemoteDeviceActivity::class.java, shadowOf(a).nextStartedActivity)
        add.findViewById<View>(R.id.add_dianshi).performClick()
        val scene = open(SceneSelectionActivity::class.java, shadowOf(add).nextStartedActivity)
        // A second tap on the same add screen checks that the fan button sends remote_type 4;
        // reading it also removes that intent.
        add.findViewById<View>(R.id.add_fengshan).performClick()
        assertEquals(4, shadowOf(add).nextStartedActivity.getIntExtra("remote_type", 0)) // the fan
        scene.findViewById<View>(R.id.add_scene_home).performClick()
        val toList = shadowOf(scene).nextStartedActivity
        // The extras are type 3 (the room tab index), remote_type 2 (the television) and
        // scene_type 1 (the home scene).
        assertEquals(listOf(3, 2, 1), listOf("type", "remote_type", "scene_type").map { toList.getIntExtra(it, 0) })

        val list = open(RemoteBrandListActivity::class.java, toList)
        list.onBrandSelected("格力")
        // onBrandSelected is called directly; the spinner opens on the entry the screen chooses
        // for type 3, and confirming starts no activity.
        assertEquals("餐厅", ShadowDialog.getLatestDialog().findViewById<Spinner>(R.id.spinner_scene).selectedItem)
        dialogClick(R.id.btn_confirm)
        assertNull(shadowOf(list).nextStartedActivity)

        // A fresh dashboard rereads the stored lists, so the remote shows on tab 3 under the
        // kind's name alone, not the brand, while the kitchen stays empty.
        val again = open(RemoteDashboardActivity::class.java)
        assertEquals("电视", row(page(again, 3), 0).findViewById<TextView>(R.id.tv_name).text)
        assertEquals(View.VISIBLE, page(again, 2).findViewById<View>(R.id.emptyData).visibility)
    }

    @Test
    fun classroomTab_savesToTheClassroomList() {
        // For type 5, the classroom tab, the dialog shows a fixed scene text instead of a spinner.
        val list = open(RemoteBrandListActivity::class.java,
            Intent().putExtra("type", 5).putExtra("remote_type", 1).putExtra("scene_type", 1))
        list.onBrandSelected("美的")
        assertEquals("学校", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_scene).text)
        dialogClick(R.id.btn_confirm)
        assertEquals(listOf(RemoteControlBean(1, "空调", 5)), saved("classroomBrands"))
        // A second save from a new brand list appends to classroomBrands rather than replacing it,
        // so the fan lands at index 1.
        open(RemoteBrandListActivity::class.java,
            Intent().putExtra("type", 5).putExtra("remote_type", 4).putExtra("scene_type", 3)).onBrandSelected("美的")
        dialogClick(R.id.btn_confirm)
        assertEquals(RemoteControlBean(4, "风扇", 5), saved("classroomBrands")[1])
    }

    /**
     * Header rows and brand rows are both BrandItem; a header's name is its letter.
     */
    private fun names(l: ListView) = (0 until l.adapter.count).map { (l.adapter.getItem(it) as BrandItem).name }

    /**
     * getView builds the row outside any layout pass, so the click reaches the listener the
     * adapter sets on tvName.
     */
    private fun tapRow(l: ListView, position: Int) =
        l.adapter.getView(position, null, l).findViewById<View>(R.id.tvName).performClick()

    /**
     * The index bar's children run in A–Z order, so letter - 'A' is the child index ('G' is child
     * 6). After the jump, the later of the selected and first visible positions is taken, and that
     * row should be the letter's header.
     */
    private fun jump(a: Activity, letter: Char): String {
        val l = a.findViewById<ListView>(R.id.listBrand)
        a.findViewById<LinearLayout>(R.id.letterIndexBar).getChildAt(letter - 'A').performClick()
        idle()
        return names(l)[l.selectedItemPosition.coerceAtLeast(l.firstVisiblePosition)]
    }

    @Test
    fun brandList_searchFilters_azJumps_tapOpensRemote() {
        val a = open(RemoteBrandListActivity::class.java, Intent().putExtra("remote_type", 2).putExtra("scene_type", 1))
        val l = a.findViewById<ListView>(R.id.listBrand)
        assertEquals("G", jump(a, 'G'))
        assertEquals("A", jump(a, 'A'))

        tapRow(l, names(l).indexOf("格力 (Gree)"))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(TelevisionRemoteActivity::class.java.name, next.component!!.className)
        // "remotename" is the brand text followed directly by the kind name.
        assertEquals("格力 (Gree)电视", next.getStringExtra("remotename"))
        tapRow(l, names(l).indexOf("G")) // a letter header opens nothing
        assertNull(shadowOf(a).nextStartedActivity)

        a.findViewById<EditText>(R.id.etSearch).setText("海")
        // Searching for 海 keeps only the matching brands plus their header, and the SectionIndexer
        // sections shrink to match.
        assertEquals(listOf("H", "海信 (Hisense)", "海尔 (Haier)"), names(l))
        assertEquals(listOf("H"), (l.adapter as SectionIndexer).sections.toList())
        assertEquals("H", jump(a, 'H'))
    }

    /** Grouping: one header per letter after "(", each followed by exactly its brands. */
    @Test
    fun brandList_groupsByLetterAfterBracket() {
        val a = open(RemoteBrandListActivity::class.java)
        val items = a.findViewById<ListView>(R.id.listBrand).let { l -> (0 until l.adapter.count).map { l.adapter.getItem(it) as BrandItem } }
        val headers = items.filter { it.isHeader }.map { it.name }
        // Equality with distinct() proves no letter header appears twice.
        assertEquals(headers.distinct(), headers)
        var letter = ""
        for (item in items) {
            // For "格力 (Gree)", substringAfter("(") gives "Gree)" and take(1) gives "G", which must
            // equal the last header seen.
            if (item.isHeader) letter = item.name
            else assertEquals(letter, item.name.substringAfter("(").take(1))
        }
        // The unfiltered list, opened with no extras, holds 51 brand rows besides its headers.
        assertEquals(51, items.count { !it.isHeader })
    }
}
