package unnamed

import android.content.Context

/** The members of a channel, a row each, whose taps and long presses go to the listeners set. */
class ChannelMemberAdapter(private val context: Context) : TextRowsAdapter() {

    fun interface OnMemberClickListener {
        fun onMemberClick(position: Int)
    }

    private val items = ArrayList<ChannelMemberItem>()
    private var clickListener: OnMemberClickListener? = null
    private var longClickListener: OnMemberClickListener? = null

    fun setOnMemberClickListener(listener: OnMemberClickListener) {
        clickListener = listener
    }

    fun setOnMemberLongClickListener(listener: OnMemberClickListener) {
        longClickListener = listener
    }

    fun setMembers(members: List<ChannelUser>) {
        items.clear()
        members.mapTo(items, ::ChannelMemberItem)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ChannelMemberItem = items[position]

    override fun rows(): List<CharSequence> = items.map { "${it.member.nickName} (${it.member.account})" }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.view.setOnClickListener { clickListener?.onMemberClick(holder.adapterPosition) }
        holder.view.setOnLongClickListener { longClickListener?.onMemberClick(holder.adapterPosition) != null }
    }
}
