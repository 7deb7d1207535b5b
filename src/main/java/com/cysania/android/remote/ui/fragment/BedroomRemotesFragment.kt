/*
 * Shows the saved remote devices, kept as a JSON list under the MMKV key "masterBrands", and lets
 * the user rename, delete or bulk-delete them. onViewCreated sets up the list, the ads and five
 * buttons. Each button gets a BedroomRemotesClickListener with an index from 0 to 4, which routes
 * to one of the companion handlers. onResume reloads the list from MMKV every time the fragment
 * resumes. Every edit changes remoteControlBeanlist, pushes it to the adapter with
 * setDataWithAddFirst and writes the whole list back as JSON. Selection mode, shown by moreLayout,
 * starts from the my_shaixuan button and ends after a confirmed delete or the ic_end button.
 */
package com.cysania.android.remote.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import com.google.gson.Gson
import com.cysania.android.ktslwnykq.adapter.RemoteDeviceGridAdapter
import com.cysania.android.ktslwnykq.model.RemoteControlItem.DeviceItem
import com.cysania.android.ktslwnykq.ui.activity.HomeActivity
import com.tencent.mmkv.MMKV
import com.weikaiyun.fragmentation.SupportFragment
import com.xinxing.android.wngjktykq.R
import util.StatusBarHelper

class BedroomRemotesFragment : SupportFragment(), RemoteDeviceGridAdapter.RemoteControlClickListener {

    /**
     * Reads the "position" argument on every access; it is 0 when there are no arguments or no
     * such key, since getInt defaults to 0.
     */
    val type get() = arguments?.getInt("position") ?: 0



    var recyclerView: RecyclerView? = null

    /**
     * Starts with an empty list and this fragment as the row listener, so onUpdateClick and
     * onDeleteClick receive the row events.
     */
    var remoteControlAdapter = RemoteDeviceGridAdapter(ArrayList(), this)

    /**
     * Stays null until onResume finds stored JSON; the delete paths do nothing while it is null.
     */
    var remoteControlBeanlist: MutableList<DeviceItem>? = null

    var tv_add: ImageView? = null

    /**
     * Root view saved in onViewCreated; until then every views?. lookup silently does nothing.
     */
    var views: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_room_layout, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            AdManager.loadInterstitial(requireActivity())
        }
    }

    override fun onResume() {
        super.onResume()
        // decodeString returns null when the key was never written; then only the empty-state view
        // is shown and the list field is left untouched.
        val json = MMKV.defaultMMKV().decodeString("masterBrands")
        val listType = object : com.google.gson.reflect.TypeToken<List<DeviceItem>>() {}.type
        if(json==null){
            views?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
            views?.findViewById<View>(R.id.emptyData)?.visibility = View.VISIBLE
            return
        }
        remoteControlBeanlist?.clear()
        // Gson builds a fresh list; a stored "[]" (for example after every item was deleted) takes
        // the empty branch, which also hides my_shaixuan.
        remoteControlBeanlist = Gson().fromJson(json, listType)
        if (remoteControlBeanlist?.isEmpty() == true ) {
            views?. findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
            views?.findViewById<View>(R.id.emptyData)?.visibility = View.VISIBLE
            views?.findViewById<ImageView>(R.id.my_shaixuan)?.visibility = View.GONE
        } else {
            views?. findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
            views?.findViewById<View>(R.id.emptyData)?.visibility = View.GONE
            views?.findViewById<ImageView>(R.id.my_shaixuan)?.visibility = View.VISIBLE
            remoteControlBeanlist?.let { remoteControlAdapter.setDataWithAddFirst(it) }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarHelper.fitStatusBar(requireActivity(), view)
        recyclerView = view.findViewById(R.id.recyclerView)
        tv_add = view.findViewById(R.id.tv_add)
        recyclerView?.adapter = remoteControlAdapter
        recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
        // The adapter gets the activity and type before any data; onResume fills in the rows
        // later.
        remoteControlAdapter.setContexts(requireActivity(), type)
        views = view
        AdManager.loadNativeFeedAd(requireActivity(), views?.findViewById<FrameLayout>(R.id.fl_master_content))
        AdManager.loadInterstitialDual(requireActivity())
        // Index mapping: my_shaixuan starts selection mode, tv_add opens HomeActivity,
        // ic_selectall toggles select-all, ic_delete deletes the selected items and ic_end leaves
        // selection mode.
        views?.findViewById<ImageView>(R.id.my_shaixuan)?.setOnClickListener(BedroomRemotesClickListener(this, 0))
        tv_add?.setOnClickListener(BedroomRemotesClickListener(this, 1))
        views?.findViewById<LinearLayout>(R.id.ic_selectall)?.setOnClickListener(BedroomRemotesClickListener(this, 2))
        views?.findViewById<LinearLayout>(R.id.ic_delete)?.setOnClickListener(BedroomRemotesClickListener(this, 3))
        views?.findViewById<LinearLayout>(R.id.ic_end)?.setOnClickListener(BedroomRemotesClickListener(this, 4))
        view.findViewById<View>(R.id.addRemoteBtn).visibility = View.GONE // the kitchen/classroom add button
    }

    /**
     * Value the next select-all tap sends to the adapter. It starts true, flips on every tap and
     * goes back to true whenever selection mode ends.
     */
    var SelectAllMode = true

    /**
     * Rebuilt by onDeleteSelectedClick from the items whose isSelect is true, then read by the
     * confirm action of the dialog.
     */
    var selectlist: MutableList<DeviceItem>? = ArrayList()

    private fun onDeleteSelectedClick(){
        if (remoteControlBeanlist == null) return
        selectlist?.clear()
        remoteControlBeanlist?.forEach {
            if (it?.isSelect == true) {
                selectlist?.add(it)
            }
        }
        // With nothing selected, a toast asks the user to choose remotes to delete first, and no
        // dialog opens.
        if (selectlist?.size == 0) {
            Toast.makeText(requireContext(), "请先选择要删除的遥控器", Toast.LENGTH_SHORT).show()
            return
        }
        showDeleteDialog()
    }
    fun showDeleteDialog() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_ic_delete)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Equal sizes mean every item is selected, for example 3 of 3, so the text asks about
        // deleting all added devices; 2 of 3 gets the general wording.
        if (selectlist?.size == remoteControlBeanlist?.size) {
            dialog.findViewById<TextView>(R.id.tvname).text = "确定要删除全部添加设备吗？删除后如需要可重新添加。"
        } else {
            dialog.findViewById<TextView>(R.id.tvname).text = "确定要删除添加设备吗？删除后如需要可重新添加。"
        }
        // 设置背景透明
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        dialog.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            try {
                // removeAll drops every element equal to one in selectlist; the list is then
                // re-sent, saved, and selection state is reset as in onFifthClick. Exceptions are
                // swallowed and the dialog still closes.
                remoteControlBeanlist?.removeAll(selectlist!!)
                remoteControlBeanlist?.let { remoteControlAdapter.setDataWithAddFirst(it) }
                val json = Gson().toJson(remoteControlBeanlist)
                MMKV.defaultMMKV().encode("masterBrands", json)
                remoteControlAdapter.setSelectMode(false)
                remoteControlAdapter.setSelectAllMode(false)
                views?.findViewById<LinearLayout>(R.id.moreLayout)?.visibility = View.GONE
                SelectAllMode = true

            } catch (e: Exception) {
            }
            dialog.dismiss()
        }
    }

    /**
     * Copies the new name onto the list entry at position and saves the full list; an out-of-range
     * position throws in get and is ignored, so nothing is stored.
     */
    override fun onUpdateClick(device: DeviceItem, position: Int) {
        try {
            remoteControlAdapter.notifyItemChanged(position)
            remoteControlBeanlist?.get(position).let {  it?.name = device.name } // 更新列表
            val json = Gson().toJson(remoteControlBeanlist)
            MMKV.defaultMMKV().encode("masterBrands", json)
        }catch (e: Exception) {
        }

    }

    /**
     * Removes by position, refreshes the adapter and saves the list; if removeAt throws, the list
     * and storage stay unchanged.
     */
    override fun onDeleteClick(device: DeviceItem, position: Int) {
        try {
            // The adapter has no add row, so its position is the list index.
            remoteControlBeanlist?.removeAt(position)
            remoteControlBeanlist?.let { remoteControlAdapter.setDataWithAddFirst(it) }
            val json = Gson().toJson(remoteControlBeanlist)
            MMKV.defaultMMKV().encode("masterBrands", json)
        }catch (e: Exception) {
        }
    }

    /** The five click handlers of onViewCreated, in order, as BedroomRemotesClickListener calls them. */
    companion object {
        @JvmStatic
        fun onFirstClick(fragment: BedroomRemotesFragment, v: View) = with(fragment) {
            remoteControlAdapter.setSelectMode(true)
            views?.findViewById<LinearLayout>(R.id.moreLayout)?.visibility = View.VISIBLE
        }

        @JvmStatic
        fun onSecondClick(fragment: BedroomRemotesFragment, v: View) = with(fragment) {
            startActivity(Intent(requireActivity(),HomeActivity::class.java))
        }

        @JvmStatic
        fun onThirdClick(fragment: BedroomRemotesFragment, v: View) = with(fragment) {
            // The first tap sends true (select all), the second sends false, and so on
            // alternately.
            remoteControlAdapter.setSelectAllMode(SelectAllMode)
            SelectAllMode = !SelectAllMode
        }

        @JvmStatic
        fun onFourthClick(fragment: BedroomRemotesFragment, v: View) = fragment.onDeleteSelectedClick()

        @JvmStatic
        fun onFifthClick(fragment: BedroomRemotesFragment, v: View) = with(fragment) {
            remoteControlAdapter.setSelectMode(false)
            remoteControlAdapter.setSelectAllMode(false)
            views?.findViewById<LinearLayout>(R.id.moreLayout)?.visibility = View.GONE
            SelectAllMode = true
        }
    }
}
