package unnamed

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView

/** A RecyclerView adapter whose items are lines of text. */
abstract class TextRowsAdapter : RecyclerView.Adapter<TextRowsAdapter.Holder>() {

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    protected abstract fun rows(): List<CharSequence>

    override fun getItemCount() = rows().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.view.text = rows()[position]
    }
}
