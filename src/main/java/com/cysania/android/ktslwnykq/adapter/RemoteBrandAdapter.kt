/*
 * Shows brand names in a RecyclerView, one item_brand row per name, and passes the tapped name to
 * the onClick callback.
 */
package com.cysania.android.ktslwnykq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xinxing.android.wngjktykq.R

class RemoteBrandAdapter(
    private val brands: List<String>,
    private val onClick: (String) -> Unit,
) : RecyclerView.Adapter<RemoteBrandAdapter.BrandViewHolder>() {
    inner class BrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBrand: TextView = itemView.findViewById(R.id.tvBrand)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BrandViewHolder {
        val view =
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_brand, parent, false)
        return BrandViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: BrandViewHolder,
        position: Int,
    ) {
        val brand = brands[position]
        holder.tvBrand.text = brand
        // The listener captures the brand string, not the position, so a rebound holder reports
        // the name it shows now.
        holder.itemView.setOnClickListener { onClick(brand) }
    }

    /**
     * The count follows the list given at construction, and the adapter offers no way to replace
     * that list.
     */
    override fun getItemCount() = brands.size
}
