/*
 * Each resume parses the stored list again and chooses between the grid and the empty view, and
 * the adapter's callbacks edit that parsed list by position before storing all of it again.
 * newInstance puts the tab position and the key into the arguments, and type and key read them
 * back on every access rather than keeping copies. Instances given different keys therefore keep
 * separate lists while sharing one layout and one add screen. onViewCreated must run before
 * onResume, because it keeps the root view that onResume uses to find the grid and the empty view.
 */
package com.cysania.android.remote.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cysania.android.ktslwnykq.adapter.RemoteDeviceGridAdapter
import com.cysania.android.ktslwnykq.adapter.RemoteDeviceGridAdapter.RemoteControlClickListener
import com.cysania.android.ktslwnykq.feature.remote.AddRemoteDeviceActivity
import com.cysania.android.ktslwnykq.model.RemoteControlItem
import com.cysania.android.ktslwnykq.model.RemoteControlItem.DeviceItem
import com.tencent.mmkv.MMKV
import com.xinxing.android.wngjktykq.R
import util.StatusBarHelper

/**
 * Shows a two-column grid of device items kept as a JSON list under the MMKV key given in its
 * arguments ("kitchenBrands" by default). This fragment is the adapter's click listener and writes
 * every delete or rename back to that key.
 */
class KitchenRemotesFragment : Fragment(),RemoteControlClickListener {
    companion object {
        /**
         * Only the position reaches AddRemoteDeviceActivity, as the "type" extra; the key stays
         * with this fragment.
         */
        fun newInstance(
            position : Int,
            key: String = "kitchenBrands"
        ): KitchenRemotesFragment {
            val fragment = KitchenRemotesFragment()
            val args = Bundle()
            args.putInt("position",position)
            args.putString("key", key)
            fragment.arguments = args
            return fragment
        }
    }

    var remoteControlBeanlist: MutableList<RemoteControlItem.DeviceItem>? = null
    var recyclerView: RecyclerView? = null
    var remoteControlAdapter: RemoteDeviceGridAdapter = RemoteDeviceGridAdapter(mutableListOf(),this)
    val type get() = arguments?.getInt("position")?:0
    /**
     * Falls back to the same default as newInstance, so a fragment created without arguments still
     * reads and writes "kitchenBrands".
     */
    val key get() = arguments?.getString("key") ?: "kitchenBrands"
    /**
     * Null until onViewCreated; every use goes through ?., so lookups made before that do nothing.
     */
    var views: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_room_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarHelper.setup(this, view)

        view.findViewById<TextView>(R.id.addRemoteBtn).setOnClickListener {
            val intent = Intent(requireContext(), AddRemoteDeviceActivity::class.java)
            intent.putExtra("type", type)
            startActivity(intent)
        }

        view.findViewById<View>(R.id.tv_add).visibility = View.GONE // the bedroom list's add icon
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView?.adapter = remoteControlAdapter
        // Two columns, so five items, for example, fill three rows with the last one half full.
        recyclerView?.layoutManager = GridLayoutManager(activity, 2)
        remoteControlAdapter.setContexts(requireActivity(),type)
        views = view

    }

    override fun onResume() {
        super.onResume()
        val classroomBrands = MMKV.defaultMMKV().decodeString(key)
        val listType = object : TypeToken<MutableList<DeviceItem>>() {}.type
        // A missing key shows the empty view and returns before the clear below, so
        // remoteControlBeanlist keeps its earlier contents.
        if (classroomBrands == null) {
            views?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
            views?.findViewById<View>(R.id.emptyData)?.visibility = View.VISIBLE
            return
        }
        remoteControlBeanlist?.clear()
        remoteControlBeanlist = Gson().fromJson<MutableList<DeviceItem>>(classroomBrands, listType)
        // A null parse result makes this comparison false, so that case takes the else branch,
        // where the let does nothing.
        if (remoteControlBeanlist?.isEmpty() == true) {
            views?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.GONE
            views?.findViewById<View>(R.id.emptyData)?.visibility = View.VISIBLE

        } else {
            views?.findViewById<RecyclerView>(R.id.recyclerView)?.visibility = View.VISIBLE
            views?.findViewById<View>(R.id.emptyData)?.visibility = View.GONE
            remoteControlBeanlist?.let { remoteControlAdapter.setDataWithAddFirst(it) }
        }
    }

    override fun onDeleteClick(device: DeviceItem,position : Int) {
        // Exceptions, such as an out-of-range index in removeAt, are swallowed; because the write
        // comes last, the stored JSON then stays unchanged.
        try {
            // The adapter has no add row, so its position is the list index.
            remoteControlBeanlist?.removeAt(position)
            // Deleting position 1 of three items leaves the former items 0 and 2, so the adapter
            // shows two and two are stored.
            remoteControlBeanlist?.let { remoteControlAdapter.setDataWithAddFirst(it) }
            val json = Gson().toJson(remoteControlBeanlist)
            MMKV.defaultMMKV().encode(key, json)
        } catch (e: Exception) {

        }
    }

    override fun onUpdateClick(device: DeviceItem, position: Int) {
        try {
            // The row is redrawn before the name is copied; if get(position) is out of range, the
            // exception is caught below and nothing is stored.
            remoteControlAdapter.notifyItemChanged(position)
            // Same index as delete. The whole list is serialized again so the
            // stored JSON carries the new name.
            remoteControlBeanlist?.get(position)?.name = device.name
            val json = Gson().toJson(remoteControlBeanlist)
            // Written under the same key that onResume reads, so the next resume shows the renamed
            // list.
            MMKV.defaultMMKV().encode(key, json)
        } catch (e: Exception) {

        }
    }
}
