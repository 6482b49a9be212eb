package com.minonor.triviagkmalayalammillionairequizapp.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minonor.triviagkmalayalammillionairequizapp.R

/**
 * One row per prize string. The row at the current question's index is shown gold with dark
 * text; the others are transparent with white text.
 */
class MlyPriceListAdapter(private val priceList: Array<String>) :
    RecyclerView.Adapter<MlyPriceListAdapter.PriceViewHolder>() {

    /** -1 until set; an index outside the list marks no row. */
    private var currentIndex = -1

    class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPriceItem: TextView = itemView.findViewById(R.id.tvPriceItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mlyitem_price, parent, false)
        return PriceViewHolder(view)
    }

    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
        holder.tvPriceItem.text = priceList[position]
        if (position == currentIndex) {
            holder.tvPriceItem.setBackgroundColor(Color.parseColor("#FFC107"))
            holder.tvPriceItem.setTextColor(Color.BLACK)
        } else {
            holder.tvPriceItem.setBackgroundColor(Color.TRANSPARENT)
            holder.tvPriceItem.setTextColor(Color.WHITE)
        }
    }

    override fun getItemCount(): Int = priceList.size

    /** Marks the row at index as the current prize and redraws the list. */
    @SuppressLint("NotifyDataSetChanged")
    fun setCurrentQuestionPrice(index: Int) {
        currentIndex = index
        notifyDataSetChanged()
    }
}
