/*
 * Backs a ListView of brands in which header rows mark each letter group, and implements
 * SectionIndexer so a fast-scroll index can jump between groups. updateData builds the section
 * letters and the header positions from the same list, in the same order, so sections[i] and
 * sectionPositions[i] describe the same header. It then notifies the list to redraw.
 */
package com.cysania.android.ktslwnykq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SectionIndexer
import android.widget.TextView
import com.cysania.android.ktslwnykq.feature.remote.BrandItem
import com.xinxing.android.wngjktykq.R

class RemoteBrandSectionAdapter(
    private var data: List<BrandItem>,
    var onItemClickListener: OnItemClickListener
) : BaseAdapter(), SectionIndexer {

    // 提取所有分组首字母
    private var sections: Array<String> = emptyArray()
    // 提取每组首字母下标
    var sectionPositions: IntArray = IntArray(0)

    init {
        updateData(data)
    }

    override fun getCount() = data.size
    override fun getItem(position: Int) = data[position]
    override fun getItemId(position: Int) = position.toLong()

    // --- 侧边右侧滑动索引：核心方法 ---
    override fun getPositionForSection(sectionIndex: Int): Int {
        // Example: for data [A header, Audi, B header, BMW], sections is [A, B] and
        // sectionPositions is [0, 2], so sectionIndex 1 returns 2.
        return sectionPositions[sectionIndex]
    }
    override fun getSectionForPosition(position: Int): Int {
        // Returns -1 when the row's sortLetter matches no header letter.
        return sections.indexOf(data[position].sortLetter)
    }
    override fun getSections(): Array<String> {
        return sections
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = data[position]
        // Headers and normal rows use different layouts, and both must contain a tvName view.
        val layoutId = if (item.isHeader) R.layout.item_brand_header else R.layout.item_brand_normal
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        view.findViewById<TextView>(R.id.tvName).text = item.name
        view.findViewById<TextView>(R.id.tvName).setOnClickListener {
            // Only the position is reported, so the listener looks the item up itself, for example
            // through getItem.
            onItemClickListener.onItemClick(position)
        }
        return view
    }

    fun updateData(newData: List<BrandItem>) {
        this.data = newData
        sections = newData.filter { it.isHeader }.map { it.sortLetter }.toTypedArray()
        sectionPositions = newData.mapIndexedNotNull { index, item ->
            if (item.isHeader) index else null
        }.toIntArray()
        notifyDataSetChanged()
    }

    interface OnItemClickListener {

        fun onItemClick(position: Int);
    }
}
