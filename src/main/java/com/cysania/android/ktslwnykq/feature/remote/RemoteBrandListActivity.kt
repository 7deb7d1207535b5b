/*
 * Lets the user pick a device brand, either from a four-column grid of short names or from a
 * letter-sectioned list of bilingual entries with an A–Z jump bar and a live search box. Intent
 * extras decide what a pick does: with type 0 it opens the remote screen chosen by remote_type and
 * passes the brand plus a device suffix as the remote name. With any other type it opens a dialog
 * that appends a RemoteControlBean to a JSON list in MMKV, under the key for a room. The sectioned
 * list is rebuilt by buildGroupedList on every search change, and both the index bar and item
 * clicks read whatever the adapter currently holds. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, and both back paths post a RemoteRefreshEvent before
 * leaving.
 */
package com.cysania.android.ktslwnykq.feature.remote

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.cysania.android.ktslwnykq.RemoteControlApplication
import com.cysania.android.ktslwnykq.adapter.RemoteBrandAdapter
import com.cysania.android.ktslwnykq.adapter.RemoteBrandSectionAdapter
import com.cysania.android.ktslwnykq.model.RemoteControlBean
import com.cysania.android.ktslwnykq.model.RemoteRefreshEvent
import com.tencent.mmkv.MMKV
import com.xinxing.android.wngjktykq.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ads.AdManager
import util.StatusBarHelper

/**
 * Receives taps from the sectioned list through OnItemClickListener, since onCreate passes this
 * activity to the adapter as its listener.
 */
class RemoteBrandListActivity : AppCompatActivity(), RemoteBrandSectionAdapter.OnItemClickListener {

    private lateinit var listView: ListView
    private lateinit var adapter: RemoteBrandSectionAdapter
    private lateinit var indexBar: LinearLayout

    /**
     * Each entry is "Chinese name (Latin name)", and buildGroupedList takes the character right
     * after the first "(" as the section letter. So "格力 (Gree)" falls under G, while "4k王牌 (4k
     * Ace)" falls under 4, which has no button on the A–Z bar.
     */
    private val allBrands = listOf(
        "艾美特 (Airmate)", "奥克斯 (AUX)", "Amoi (Amoi)", "AUFIT (AUFIT)", "彬彩王牌 (Bincai Ace)",
        "大水牛 (Bubalus)", "长虹 (Changhong)", "超彩王牌 (Chaocai Ace)", "创维 (Skyworth)",
        "酷冷至尊 (Cooler Master)", "钻石牌 (Diamond)", "东芝 (Toshiba)", "丛林豹 (Jungle Leopard)",
        "飞利浦 (Philips)", "格力 (Gree)", "金立 (Gionee)", "华为 (Huawei)", "华菱 (Hualing)",
        "华凌 (Hualing)", "海尔 (Haier)", "海信 (Hisense)", "九州风神 (DeepCool)", "乔思伯 (Jonsbo)",
        "科龙 (Kelon)", "KMTV (KMTV)", "康佳 (Konka)", "利民 (Thermalright)", "Leader (Leader)",
        "LG (LG)", "美的 (Midea)", "美菱 (Meiling)", "小米 (Xiaomi)", "小米有品 (Xiaomi Youpin)",
        "新飞 (Xinfly)", "一米 (Yimi)", "申花 (Shenhua)", "三星 (Samsung)", "先科 (SAST)",
        "Sharp (Sharp)", "松下 (Panasonic)", "索尼 (Sony)", "TCOMAS (TCOMAS)", "TCL (TCL)",
        "统帅 (Leader)", "瓦尔基里 (Valkyrie)", "王派佳电 (Wangpai Jiadian)", "WANKE (WANKE)",
        "Xiaxin (Xiaxin)", "4k王牌 (4k Ace)", "4kk王牌 (4kk Ace)", "ZHIZHAHUA (ZHIZHAHUA)"
    )

    /**
     * Set from the intent in onCreate; a non-zero value turns every brand tap into the save dialog
     * and also overrides scene_type.
     */
    var type: Int = 0
    /**
     * Also picks the name prefilled in the save dialog, which gets text only for 1, 2 and 4.
     */
    var remote_type: Int = 0
    /**
     * Short names for the grid; they reach onBrandSelected unchanged, so "美的" with remote_type 2
     * gives "美的电视".
     */
    var brands = mutableListOf("格力", "美的", "海尔", "海信", "格兰仕", "奥克斯", "小米", "康佳")
    /**
     * With 1 the dialog shows the room spinner, and with 2 or 3 it shows the fixed 公司 or 学校 label;
     * the confirm handler picks the storage key from this value and the spinner.
     */
    var scene_type: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand)
        StatusBarHelper.setup(this)
        //设置状态栏相关属性
        val immersionBar: ImmersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.init()

        listView = findViewById(R.id.listBrand)
        indexBar = findViewById(R.id.letterIndexBar)

        // The adapter is assigned here, before setupIndexBar and setupSearch run, because the
        // listeners of both read the lateinit adapter.
        val groupedList = buildGroupedList(allBrands)
        adapter = RemoteBrandSectionAdapter(groupedList,this)
        listView.adapter = adapter

        type = intent.getIntExtra("type", 0)
        remote_type = intent.getIntExtra("remote_type", 0)
        scene_type = intent.getIntExtra("scene_type", 0)
        // From a room tab (1 主卧, 2 厨房, 3 客厅, 4 办公室, 5 教室) the tab decides where the remote is
        // saved: the home rooms through the scene-1 spinner, the office and classroom as 公司/学校.
        if (type != 0) scene_type = when (type) { 4 -> 2; 5 -> 3; else -> 1 }

        setupIndexBar()
        setupSearch()

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView.layoutManager = GridLayoutManager(this, 4)  // 一行4个
        val list = brands // 数据源
        // Grid taps go through onBrandSelected with the short name, while list taps go through
        // onItemClick with the full entry.
        recyclerView.adapter = RemoteBrandAdapter(list){
            brand ->
            onBrandSelected(brand)
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
           onBackClicked(it)
        }
        // EventBus registration needs at least one @Subscribe method, which onMessageEvent
        // provides; onDestroy undoes it so the bus does not keep a finished activity.
        EventBus.getDefault().register(this)

        AdManager.loadInterstitial(this)

    }

    /**
     * remote_type picks the remote screen and the suffix on its name, for example "格力" with type 1
     * becomes "格力空调". Any value outside 1–4, including the default 0, makes a tap do nothing.
     * Opened from a room tab (type not 0), a tap saves the remote to that room instead.
     */
    fun onBrandSelected(brand: String) {
        if (type != 0) return showEditRemoteDialog()
        if(remote_type == 1){
            val intent = Intent(this, AirConditionerRemoteActivity::class.java)
            RemoteControlApplication.isMain = false
            intent.putExtra("remotename", brand + "空调")

            startActivity(intent)
        }else if(remote_type == 2){
            val intent = Intent(this, TelevisionRemoteActivity::class.java)
            RemoteControlApplication.isMain = false
            intent.putExtra("remotename", brand + "电视")

            startActivity(intent)
        }else if(remote_type == 3){
            val intent = Intent(this, ProjectorRemoteActivity::class.java)
            RemoteControlApplication.isMain = false
            intent.putExtra("remotename", brand + "投影仪")

            startActivity(intent)
        }else if(remote_type == 4){
            val intent = Intent(this, FanRemoteActivity::class.java)
            RemoteControlApplication.isMain = false
            intent.putExtra("remotename", brand + "风扇")

            startActivity(intent)
        }
    }

    /**
     * Sorts the names in plain string order and groups them by section letter, emitting a header
     * item (whose name and letter are both the letter) followed by the names for that letter. The
     * LinkedHashMap keeps sections in the order each letter is first met, not A–Z: in the full
     * list the Latin-only names sort before the Chinese ones, so 4 comes first and Z (ZHIZHAHUA)
     * is met before Y (一米). An empty input gives an empty list.
     */
    private fun buildGroupedList(brands: List<String>): List<BrandItem> {
        val map = LinkedHashMap<String, MutableList<String>>()
        brands.sorted().forEach {
            // A name without "(" makes indexOf return -1, so its first character is used instead;
            // a name ending in "(" would throw here.
            val letter = it.substring(it.indexOf("(") + 1, it.indexOf("(") + 2)
            map.getOrPut(letter) { mutableListOf() }.add(it)
        }

        val result = mutableListOf<BrandItem>()
        map.forEach { (letter, list) ->
            result.add(BrandItem(letter, letter, isHeader = true))
            list.forEach { result.add(BrandItem(it, letter)) }

        }

        return result
    }

    /**
     * Adds one TextView per letter A–Z, where zero height with weight 1 lets the 26 labels split
     * the height of a vertical bar evenly. Each click passes the index i (0 for A) to
     * onIndexLetterClicked.
     */
    private fun setupIndexBar() {
        for (i in 0..25) {
            val letter = 'A' + i
            val tv = TextView(this).apply {
                text = letter.toString()
                textSize = 11f
                setTextColor(Color.parseColor("#2E6BED"))
                gravity = Gravity.CENTER
                try {
                    setOnClickListener { onIndexLetterClicked(i, it) }

                }catch (e: Exception){
                    e.printStackTrace()
                }
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    1f
                )
            }
            indexBar.addView(tv)
        }
    }

    /**
     * Uses a case-sensitive substring match on the whole entry, so "Gree" or "格力" finds 格力 (Gree)
     * but "gree" finds nothing. Regrouping the matches means only letters that have a match keep a
     * header, and the index bar then ignores the other letters.
     */
    private fun setupSearch() {
        findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val keyword = s.toString().trim()
                val filtered = if (keyword.isEmpty()) allBrands else allBrands.filter { it.contains(keyword) }
                adapter.updateData(buildGroupedList(filtered))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
    /**
     * Header rows are ignored. The name appended here is the full entry, so tapping 格力 (Gree) with
     * remote_type 1 yields "格力 (Gree)空调", not the grid's "格力空调".
     */
    override fun onItemClick(position: Int) {
        if (adapter.getItem(position).isHeader) return
        if (type != 0) return showEditRemoteDialog()
        if(remote_type == 1){
            val intent = Intent(this, AirConditionerRemoteActivity::class.java)
            RemoteControlApplication.isMain = false
            intent.putExtra("remotename", adapter.getItem(position).name + "空调")

            startActivity(intent)
        }else if(remote_type == 2){
            val intent = Intent(this, TelevisionRemoteActivity::class.java)
            RemoteControlApplication.isMain = false
            intent.putExtra("remotename", adapter.getItem(position).name + "电视")

            startActivity(intent)
        }else if(remote_type == 3){
            val intent = Intent(this, ProjectorRemoteActivity::class.java)
            RemoteControlApplication.isMain = false
            intent.putExtra("remotename", adapter.getItem(position).name + "投影仪")

            startActivity(intent)
        }else if(remote_type == 4){
            val intent = Intent(this, FanRemoteActivity::class.java)
            RemoteControlApplication.isMain = false
            intent.putExtra("remotename", adapter.getItem(position).name + "风扇")

            startActivity(intent)
        }
    }
    /**
     * Posts the same refresh event as onBackClicked before finishing, so both the system back and
     * the on-screen arrow notify subscribers.
     */
    override fun onBackPressed() {
        EventBus.getDefault().post(RemoteRefreshEvent(1))

        super.onBackPressed()
    }

    private fun onBackClicked(
        @Suppress("UNUSED_PARAMETER") v: View
    ) {
        EventBus.getDefault().post(RemoteRefreshEvent(1))

        finish()
    }

    /**
     * Scans from the top for the header whose sortLetter equals the tapped letter.
     * buildGroupedList makes at most one header per letter, so the first match is the only one,
     * and setSelection moves the list to it.
     */
    private fun onIndexLetterClicked(i: Int, @Suppress("UNUSED_PARAMETER") v: View){
        // A letter with no section in the shown (possibly filtered) list is ignored.
        val position = (0 until adapter.count).firstOrNull {
            adapter.getItem(it).isHeader && adapter.getItem(it).sortLetter == ('A' + i).toString() } ?: return
        listView.setSelection(position)
    }

    /**
     * Shows a full-screen dialog that names the remote and files it under a room. The room widget
     * depends on scene_type, the name field is prefilled from remote_type, and confirm appends a
     * RemoteControlBean to the JSON list stored under the MMKV key for that room.
     */
    private fun showEditRemoteDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_edit_remote)

        // 设置尺寸
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // 设置标题
        dialog.setTitle("")

        // 获取元素
        val spinner = dialog.findViewById<Spinner>(R.id.spinner_scene)
        val textNomal = dialog.findViewById<TextView>(R.id.tv_scene)
        val editText = dialog.findViewById<TextView>(R.id.remotetv)
        val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val btnConfirm = dialog.findViewById<TextView>(R.id.btn_confirm)
        val iv_spinner = dialog.findViewById<ImageView>(R.id.iv_spinner)
        if(scene_type == 1){
            textNomal.visibility = View.GONE
            iv_spinner.visibility = View.VISIBLE
            spinner.visibility = View.VISIBLE
            // The spinner index is type minus one, so type 2 preselects the second item; types 4
            // and 5 never get here because onCreate maps them to scene_type 2 and 3.
            if (type in 1..3) spinner.setSelection(type - 1)
        }else{
            if(scene_type == 2){
                textNomal.text = "公司"
            }
            if(scene_type == 3){
                textNomal.text = "学校"
            }
            textNomal.visibility = View.VISIBLE
            iv_spinner.visibility = View.GONE
            spinner.visibility = View.INVISIBLE
        }

        // Remote_type 3 and any other value leave the name field unchanged.
        if(remote_type == 1){
            editText.text = "空调"
        }
        if(remote_type == 2){
            editText.text = "电视"
        }
        if(remote_type == 4){
            editText.text = "风扇"
        }

        // 取消按钮点击事件
        btnCancel.setOnClickListener {
            dialog.dismiss()
            AdManager.loadInterstitial(this)
        }

        // 确认按钮点击事件
        btnConfirm.setOnClickListener {
            if (editText.text==null) {
                Toast.makeText(this, "请输入遥控器名称！", Toast.LENGTH_SHORT).show()
            }
            // Read on every confirm, but only the scene_type 1 branches below use it.
            val selectedScene = spinner.selectedItem.toString()

            // Each room branch runs the same read-append-write: decode the list under its key, or
            // start a one-item list when the key is absent, then add the bean and encode the list
            // back. Codes and keys are 主卧 1 masterBrands, 厨房 2 kitchenBrands, 餐厅 3 livingBrands,
            // 公司 4 officeBrands and 学校 5 classroomBrands. Saving the same name twice stores two
            // entries.
            if(scene_type == 1 && selectedScene == "主卧"){
                val livingRemoteControlBean = RemoteControlBean(remote_type,editText.text.toString(),1)

                val brandsJson = MMKV.defaultMMKV().decodeString("masterBrands")
                // This local type is the Gson list type, and it shadows the activity's type field
                // inside this handler.
                val type = object : TypeToken<List<RemoteControlBean>>() {}.type
                if(brandsJson == null){
                    val livings = listOf(livingRemoteControlBean)
                    val livingsJson = Gson().toJson(livings)
                    MMKV.defaultMMKV().encode("masterBrands",livingsJson)
                }else{
                    val livings: MutableList<RemoteControlBean> = Gson().fromJson<List<RemoteControlBean>>(brandsJson,type).toMutableList()
                    livings.add(livingRemoteControlBean)
                    val livingsJson = Gson().toJson(livings)
                    MMKV.defaultMMKV().encode("masterBrands",livingsJson)
                }
            }
            if(scene_type == 1 && selectedScene == "厨房"){
                val livingRemoteControlBean = RemoteControlBean(remote_type,editText.text.toString(),2)

                val brandsJson = MMKV.defaultMMKV().decodeString("kitchenBrands")
                val type = object : TypeToken<List<RemoteControlBean>>() {}.type
                if(brandsJson == null){
                    val livings = listOf(livingRemoteControlBean)
                    val livingsJson = Gson().toJson(livings)
                    MMKV.defaultMMKV().encode("kitchenBrands",livingsJson)
                }else{
                    val livings: MutableList<RemoteControlBean> = Gson().fromJson<List<RemoteControlBean>>(brandsJson,type).toMutableList()
                    livings.add(livingRemoteControlBean)
                    val livingsJson = Gson().toJson(livings)
                    MMKV.defaultMMKV().encode("kitchenBrands",livingsJson)
                }
            }
            if(scene_type == 1 && selectedScene == "餐厅"){
                val livingRemoteControlBean = RemoteControlBean(remote_type,editText.text.toString(),3)

                val brandsJson = MMKV.defaultMMKV().decodeString("livingBrands")
                val type = object : TypeToken<List<RemoteControlBean>>() {}.type
                if(brandsJson == null){
                    val livings = listOf(livingRemoteControlBean)
                    val livingsJson = Gson().toJson(livings)
                    MMKV.defaultMMKV().encode("livingBrands",livingsJson)
                }else{
                    val livings: MutableList<RemoteControlBean> = Gson().fromJson<List<RemoteControlBean>>(brandsJson,type).toMutableList()
                    livings.add(livingRemoteControlBean)
                    val livingsJson = Gson().toJson(livings)
                    MMKV.defaultMMKV().encode("livingBrands",livingsJson)
                }
            }
            // Keyed on the label text, which this dialog sets only when scene_type is 2 or 3.
            if(textNomal.text.toString() == "公司"){
                val livingRemoteControlBean = RemoteControlBean(remote_type,editText.text.toString(),4)

                val brandsJson = MMKV.defaultMMKV().decodeString("officeBrands")
                val type = object : TypeToken<List<RemoteControlBean>>() {}.type
                if(brandsJson == null){
                    val livings = listOf(livingRemoteControlBean)
                    val livingsJson = Gson().toJson(livings)
                    MMKV.defaultMMKV().encode("officeBrands",livingsJson)
                }else{
                    val livings: MutableList<RemoteControlBean> = Gson().fromJson<List<RemoteControlBean>>(brandsJson,type).toMutableList()
                    livings.add(livingRemoteControlBean)
                    val livingsJson = Gson().toJson(livings)
                    MMKV.defaultMMKV().encode("officeBrands",livingsJson)
                }
            }
            if(textNomal.text.toString() == "学校"){
                val livingRemoteControlBean = RemoteControlBean(remote_type,editText.text.toString(),5)

                val brandsJson = MMKV.defaultMMKV().decodeString("classroomBrands")
                val type = object : TypeToken<List<RemoteControlBean>>() {}.type
                if(brandsJson == null){
                    val livings = listOf(livingRemoteControlBean)
                    val livingsJson = Gson().toJson(livings)
                    MMKV.defaultMMKV().encode("classroomBrands",livingsJson)
                }else{
                    val livings: MutableList<RemoteControlBean> = Gson().fromJson<List<RemoteControlBean>>(brandsJson,type).toMutableList()
                    livings.add(livingRemoteControlBean)
                    val livingsJson = Gson().toJson(livings)
                    MMKV.defaultMMKV().encode("classroomBrands",livingsJson)
                }
            }
            // The dialog closes whether or not a branch matched, so with scene_type 1 and a
            // spinner item other than 主卧, 厨房 or 餐厅, nothing is stored.
            dialog.dismiss()

        }

        dialog.show()
        AdManager.loadInterstitial(this)

    }
    override fun onDestroy() {
        super.onDestroy()
        // 取消注册EventBus
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; only events whose type equals "RemoteBrandListActivity"
     * trigger an interstitial load, and all others are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RemoteRefreshEvent) {
        if(event.type == "RemoteBrandListActivity"){
            AdManager.loadInterstitial(this)
        }
    }
}
