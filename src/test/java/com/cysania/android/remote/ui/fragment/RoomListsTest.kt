/*
 * A Robolectric test of the select mode in BedroomRemotesFragment. It seeds three remotes into
 * MMKV under masterBrands, opens RemoteDashboardActivity on its second page, and drives the
 * fragment's buttons, the confirm dialog and the list rows. State is shared through the fragment's
 * remoteControlBeanlist, which the test reads after each step, and through the MMKV entry, which
 * must hold the saved list after deletion. Every click is followed by idling the main looper, so
 * posted work has run before the asserts.
 */
package com.cysania.android.remote.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdManager
import app.ads.AdSettings
import com.cysania.android.ktslwnykq.feature.remote.RemoteDashboardActivity
import com.cysania.android.ktslwnykq.model.RemoteControlBean
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.xinxing.android.wngjktykq.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The bedroom list's select mode (select all / delete / end), on the dashboard's 主卧 tab. */
@RunWith(RobolectricTestRunner::class)
class RoomListsTest {
    private lateinit var f: BedroomRemotesFragment

    /**
     * Runs every task already due on the main looper, without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int) {
        f.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /**
     * One flag per remote still in the list, in list order.
     */
    private fun selected() = f.remoteControlBeanlist!!.map { it.isSelect }

    /**
     * Reads the dialog's message, then confirms. Call it only right after a click that opened a
     * dialog, or getLatestDialog answers an older dialog.
     */
    private fun confirmDelete(): String {
        val d = ShadowDialog.getLatestDialog()
        val text = d.findViewById<TextView>(R.id.tvname).text.toString()
        d.findViewById<View>(R.id.btn_confirm).performClick()
        return text
    }

    @Test
    fun selectMode_deletesTheChosenRemotes_andSelectAllStartsOverAfterEnd() {
        AdManager.logEnabled = false
        AdSettings.feedCodeId = "feed" // the feed ad id the start-up config sets
        // Seeding happens before the activity is built, so the fragment finds these three remotes
        // when it loads them.
        MMKV.defaultMMKV().encode("masterBrands", Gson().toJson(listOf(RemoteControlBean(1, "空调", 1),
            RemoteControlBean(2, "电视", 1), RemoteControlBean(4, "风扇", 1))))
        val a = Robolectric.buildActivity(RemoteDashboardActivity::class.java).setup().get()
        // setCurrentItem without smooth scrolling, followed by an idle, creates the second page's
        // fragment. FragmentStateAdapter tags it "f" plus its item id, here 1.
        a.findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(1, false)
        idle()
        f = a.supportFragmentManager.findFragmentByTag("f1") as BedroomRemotesFragment
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Laying out at 480 by 800 binds view holders, so findViewHolderForAdapterPosition can
        // return the second row.
        rv.measure(0, 0); rv.layout(0, 0, 480, 800)

        click(R.id.my_shaixuan)
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.moreLayout).visibility)
        click(R.id.ic_delete)
        // Delete with nothing selected must only toast; no confirm dialog is read here.
        assertEquals("请先选择要删除的遥控器", ShadowToast.getTextOfLatestToast())

        // Position 1 is the second seeded remote, so after confirming, the list keeps the first
        // and third. The partial-delete message is expected here, and the delete-all one later,
        // once every remote is chosen.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        click(R.id.ic_delete)
        assertEquals("确定要删除添加设备吗？删除后如需要可重新添加。", confirmDelete())
        assertEquals(listOf("空调", "风扇"), f.remoteControlBeanlist!!.map { it.name })
        // Confirming a delete must leave select mode, so moreLayout is hidden again.
        assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.moreLayout).visibility)

        click(R.id.my_shaixuan)
        click(R.id.ic_selectall)
        assertEquals(listOf(true, true), selected())
        click(R.id.ic_end)
        // ic_end must clear every selection flag.
        assertEquals(listOf(false, false), selected())
        click(R.id.my_shaixuan)
        click(R.id.ic_selectall) // selects again after "end"
        assertEquals(listOf(true, true), selected())
        click(R.id.ic_delete)
        assertEquals("确定要删除全部添加设备吗？删除后如需要可重新添加。", confirmDelete())
        // Deleting all must write an empty JSON list back to MMKV rather than remove the key.
        assertEquals("[]", MMKV.defaultMMKV().decodeString("masterBrands"))
    }
}
