package unnamed

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView

/** Draws a mic frame of the grid (its name, marked when worn) and tells the listener when it is tapped. */
class UserMikeHeaddressViewBinder {

    interface MikeHeaddressClickListener {
        fun onClick(mikeHeaddress: UserMikeHeaddress)
    }

    private var clickListener: MikeHeaddressClickListener? = null

    fun setClickListener(listener: MikeHeaddressClickListener) {
        clickListener = listener
    }

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(16, 24, 16, 24) }) {}

    fun bind(holder: RecyclerView.ViewHolder, item: UserMikeHeaddress) {
        (holder.itemView as TextView).text = if (item.wearing) "${item.frame.name}（佩戴中）" else item.frame.name
        holder.itemView.setOnClickListener { clickListener?.onClick(item) }
    }
}
