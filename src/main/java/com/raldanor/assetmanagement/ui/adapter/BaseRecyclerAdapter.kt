/*
 * Generic RecyclerView adapter base that holds a replaceable item list and reports its size as the
 * item count.
 */
package com.raldanor.assetmanagement.ui.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<ITEMTYPE>(var list: List<ITEMTYPE>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }
}
