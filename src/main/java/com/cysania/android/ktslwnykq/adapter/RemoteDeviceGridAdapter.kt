/*
 * Shows remote-control devices as a grid and handles the taps on each cell. The host hands in the
 * item list and an optional listener, then must give the adapter an Activity through setContext or
 * setContexts, because every launch and popup goes through that stored Activity. Tapping a cell
 * opens the remote screen for the device's type, or toggles its check mark while select mode is
 * on. The "more" icon opens a rename/delete popup; rename edits the item's name in a dialog before
 * the listener is told, while delete goes straight to the listener.
 */
package com.cysania.android.ktslwnykq.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.feature.remote.AddRemoteDeviceActivity
import com.cysania.android.ktslwnykq.feature.remote.AirConditionerRemoteActivity
import com.cysania.android.ktslwnykq.feature.remote.FanRemoteActivity
import com.cysania.android.ktslwnykq.feature.remote.ProjectorRemoteActivity
import com.cysania.android.ktslwnykq.feature.remote.TelevisionRemoteActivity
import com.cysania.android.ktslwnykq.model.RemoteControlItem
import com.cysania.android.ktslwnykq.util.CustomPopupMenu
import com.xinxing.android.wngjktykq.R
import app.events.PopupActionListener
import app.events.PopupMenuHolder

/**
 * dataList is kept as the same MutableList the caller passed in, so the clearing and select-flag
 * changes made here are visible to the caller too.
 */
class RemoteDeviceGridAdapter(
    private val dataList: MutableList<RemoteControlItem>,
    private val clickListener: RemoteControlClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the last Intent built when a device cell was tapped; getIntent and setIntent expose it
     * to callers.
     */
    private var intent: Intent? = null

    /**
     * Stays null until setContext or setContexts is called; with null, the launch calls and the
     * popup are skipped through the safe calls.
     */
    private var context: Activity? = null

    /**
     * Read on every bind, so a change only shows after notifyDataSetChanged, which setSelectMode
     * does.
     */
    private var isSelectMode = false    //是否处于选择模式

    private var isSelectAllMode = false    //是否全选

    private var VIEW_TYPE_ADD = 0
    private val VIEW_TYPE_DEVICE = 1

    /**
     * Forwarded as the "type" extra when the add cell opens AddRemoteDeviceActivity; set through
     * setType or setContexts.
     */
    private var type = 0


    class AddViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val ivmore: ImageView = view.findViewById(R.id.ivmore)
        val layout : RelativeLayout = view.findViewById(R.id.layout)
    }

    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val ivmore: ImageView = view.findViewById(R.id.ivmore)
        val layout : RelativeLayout = view.findViewById(R.id.layout)
        var imgselect : ImageView = view.findViewById(R.id.imgselect)
    }

    /**
     * Returns the device view type for every position, whatever the item is.
     */
    override fun getItemViewType(position: Int): Int {
       return VIEW_TYPE_DEVICE
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_ADD -> {
                val view = inflater.inflate(R.layout.item_remote_control, parent, false)
                AddViewHolder(view)
            }
            VIEW_TYPE_DEVICE -> {
                val view = inflater.inflate(R.layout.item_remote_control, parent, false)
                DeviceViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * The position captured by the click handlers below is the one at bind time; it is the value
     * later passed to onDeleteClick and onUpdateClick.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddViewHolder) {
            holder.tvName.text = "添加遥控器"
            holder.tvName.setTextColor(Color.parseColor("#666666"))
            holder.ivIcon.setImageResource(R.mipmap.device_add_icon)
            holder.ivmore.visibility = View.GONE
            holder.layout.setOnClickListener {
                val intent = Intent(context, AddRemoteDeviceActivity::class.java)
                intent.putExtra("type",type)
                context?.startActivity(intent)
            }
        } else if (holder is DeviceViewHolder) {
            // Every item reached here must be a DeviceItem, otherwise the cast throws
            // ClassCastException.
            val device = dataList[position] as RemoteControlItem.DeviceItem
            holder.tvName.text = device.name
            // Type codes 1 to 4 pick the icon; any other value sets no icon here and opens no
            // screen on tap.
            if (device.type == 1){
                holder.ivIcon.setImageResource(R.mipmap.air_remote_device_icon)
            }
            if (device.type == 2){
                holder.ivIcon.setImageResource(R.mipmap.tv_remote_device_icon)
            }
            if(device.type == 3){
                holder.ivIcon.setImageResource(R.mipmap.projector_remote_device_icon)
            }
            if(device.type == 4){
                holder.ivIcon.setImageResource(R.mipmap.fan_remote_device_icon)
            }
            holder.ivmore.visibility = View.VISIBLE
            // The popup is only shown once a context has been set.
            holder.ivmore.setOnClickListener {
                context?.let { showCustomPopup(holder.ivmore, it, device, position) }
            }
            // The check-box image is shown only in select mode, but its checked state is always
            // refreshed from device.isSelect.
            if (isSelectMode){
                holder.imgselect.visibility = View.VISIBLE
            }else{
                holder.imgselect.visibility = View.GONE
            }

            if (device.isSelect){
                holder.imgselect.setImageResource(R.mipmap.common_check_selected)
            }else{
                holder.imgselect.setImageResource(R.mipmap.common_check_unselected)
            }

            // One listener serves both modes: in select mode it flips the selection, otherwise it
            // opens the remote screen for device.type with the device name as the "remotename"
            // extra.
            holder.layout.setOnClickListener {
                if (isSelectMode) {
                    // The flag and icon are changed in place without notifying the adapter, so
                    // this cell alone is redrawn.
                    device.isSelect = !device.isSelect
                    if (device.isSelect) {
                        holder.imgselect.setImageResource(R.mipmap.common_check_selected)
                    } else {
                        holder.imgselect.setImageResource(R.mipmap.common_check_unselected)
                    }
                } else {
                    if (device.type == 1){
                        // Sets the shared application flag before each of the four remote screens
                        // is started.
                        RemoteControlApplication.isMain = true
                        intent = Intent(context, AirConditionerRemoteActivity::class.java).putExtra("remotename", device.name)
                        context?.startActivity(intent)
                    }

                    if (device.type == 2){
                        RemoteControlApplication.isMain = true
                        intent = Intent(context, TelevisionRemoteActivity::class.java).putExtra("remotename", device.name)
                        context?.startActivity(intent)
                    }

                    if(device.type == 3){
                        RemoteControlApplication.isMain = true
                        intent = Intent(context, ProjectorRemoteActivity::class.java).putExtra("remotename", device.name)
                        context?.startActivity(intent)
                    }

                    if(device.type == 4){
                        RemoteControlApplication.isMain = true
                        intent = Intent(context, FanRemoteActivity::class.java).putExtra("remotename", device.name)
                        context?.startActivity(intent)
                    }
                }
            }

        }
    }

    /**
     * 展示编辑对话框
     */
    private fun showEditRemoteDialog(context: Context,device: RemoteControlItem.DeviceItem, position: Int){
        // Opens a rename dialog; the new name is written into the device object itself, then
        // passed to onUpdateClick together with the bound position.
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_update)
        // Stretches the dialog window to the full screen over a transparent background, so the
        // layout draws its own frame.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val btn_cancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val btn_confirm = dialog.findViewById<TextView>(R.id.btn_confirm)
        val tvname = dialog.findViewById<EditText>(R.id.tvname)

        btn_cancel.setOnClickListener { dialog.dismiss() }

        btn_confirm.setOnClickListener {
            // Empty input shows a toast and leaves the dialog open; with no listener the dialog
            // closes without changing the name.
            if (!tvname.text.isNullOrEmpty()){
                if (clickListener != null) {
                    device.name = tvname.text.toString()
                    clickListener.onUpdateClick(device , position)
                }
                dialog.dismiss()
            }else{
                Toast.makeText(context,"请输入内容",Toast.LENGTH_SHORT).show()
            }
        }
        dialog.show()
    }

    /**
     * 弹出自定义弹窗
     */
    private fun showCustomPopup(anchorView: View,context: Context,device: RemoteControlItem.DeviceItem, position: Int) {
        // Builds a rename/delete popup whose holder receives the PopupWindow and the item
        // listener, both set before it is shown. It drops 8 px below the anchor, shifted
        // horizontally by (anchor width − content width) / 2; for example a 48 px anchor and 120
        // px content give −36, centring the menu under the icon.
        val popupMenu = PopupMenuHolder(13, false)
        val inflater = LayoutInflater.from(context)
        val popupView = inflater.inflate(R.layout.popup_menu, null)
        val tvRename = popupView.findViewById<TextView>(R.id.tvRename)
        val tvDelete = popupView.findViewById<TextView>(R.id.tvDelete)
        val popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        popupMenu.popupWindow = popupWindow
        popupWindow.setBackgroundDrawable(context.getDrawable(R.drawable.shape_popup_bg))
        // The rename view is wired with index 0 and the delete view with index 1, both sharing the
        // same holder.
        tvRename.setOnClickListener(PopupActionListener(popupMenu,0))
        tvDelete.setOnClickListener(PopupActionListener(popupMenu,1))

        // Rename only opens the dialog when a listener exists, and delete is forwarded straight to
        // the listener without removing anything from dataList.
        popupMenu.itemClickListener = object : CustomPopupMenu.OnPopupItemClickListener {
            override fun onRenameClick() {
                clickListener?.let {
                    showEditRemoteDialog(context,device,position)
                }
            }
            override fun onDeleteClick() {
                clickListener?.let { it.onDeleteClick(device , position) }
            }
        }

        //弹出
        popupWindow.showAsDropDown(anchorView, (anchorView.width - popupWindow.contentView.width) / 2, 8)
    }

    /**
     * Callbacks for the host; both receive the device object and the position it was bound at.
     */
    interface RemoteControlClickListener {
        fun onDeleteClick(device: RemoteControlItem.DeviceItem, position: Int)
        fun onUpdateClick(device: RemoteControlItem.DeviceItem, position: Int)
    }

    // 设置设备数据并刷新适配器
    fun setDataWithAddFirst(newDeviceItems: List<RemoteControlItem.DeviceItem>) {
        // Replaces the whole contents of the shared list and redraws every cell.
        dataList.clear()
        // 添加设备项
        dataList.addAll(newDeviceItems)
        notifyDataSetChanged()  // 通知数据集发生变化
    }

    /**
     * Sets or clears isSelect on every item, so every item must be a DeviceItem, then redraws all
     * cells so the check images match.
     */
    fun setSelectAllMode(selectMode: Boolean){
        this.isSelectAllMode = selectMode
        if (selectMode){
            for (data in dataList){
                (data as RemoteControlItem.DeviceItem).isSelect = true
            }
        }else{
            for (data in dataList){
                (data as RemoteControlItem.DeviceItem).isSelect = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Must be called before any tap, since every launch and popup uses this Activity.
     */
    fun setContext(context: Activity?){
        this.context = context
    }

    fun getContext():Activity?{
        return context
    }


    /**
     * Only toggles whether check images are visible; the items' isSelect flags are left as they
     * are.
     */
    fun setSelectMode(selectMode: Boolean){
        this.isSelectMode = selectMode
        notifyDataSetChanged()
    }

    fun getIntent():Intent? {
        return intent
    }

    /**
     * Overwrites the Intent that the next device tap would otherwise replace.
     */
    fun setIntent(intent: Intent?){
        this.intent = intent
    }


    fun getType(): Int {
        return type
    }

    /**
     * Affects only later taps on the add cell, because the value is read inside the click handler.
     */
    fun setType(type: Int) {
        this.type = type
    }

    /**
     * Sets the Activity and the add-screen type in one call, the same as calling setContext and
     * setType.
     */
    fun setContexts(activity: Activity, types: Int) {
        this.context = activity
        this.type = types
    }
}
