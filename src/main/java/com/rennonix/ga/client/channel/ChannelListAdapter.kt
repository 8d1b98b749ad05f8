package com.rennonix.ga.client.channel

import android.content.Context
import com.rennonix.ga.plugin.channel.ChannelInfo
import unnamed.TextRowsAdapter

/** The rows of a list of channels, by name; a tap and a long press are handed on with the channel. */
class ChannelListAdapter(@Suppress("UNUSED_PARAMETER") context: Context?) : TextRowsAdapter() {

    fun interface OnItemClickListener {
        fun onItemClick(info: ChannelInfo)
    }

    fun interface OnItemLongClickListener {
        fun onItemLongClick(info: ChannelInfo)
    }

    private var channels: List<ChannelInfo> = emptyList()
    private var clickListener: OnItemClickListener? = null
    private var longClickListener: OnItemLongClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        clickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener) {
        longClickListener = listener
    }

    /** Shows the list itself: a change to it shows on the next notifyDataSetChanged. */
    fun setChannelList(channels: List<ChannelInfo>) {
        this.channels = channels
    }

    override fun rows(): List<CharSequence> = channels.map { it.name }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        val info = channels[position]
        holder.view.setOnClickListener { clickListener?.onItemClick(info) }
        holder.view.setOnLongClickListener { longClickListener?.onItemLongClick(info); true }
    }
}
