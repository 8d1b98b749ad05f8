package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.ChannelSubjectDialogFragment
import com.rennonix.ga.client.widget.tagflowlayout.TagAdapter
import com.rennonix.ga.client.widget.tagflowlayout.TagFlowLayout

/** The game tags of the subject dialog: the one picked becomes the dialog's chosen tag. */
open class GameTagAdapter(private val dialog: ChannelSubjectDialogFragment, private val inflater: LayoutInflater,
                          tags: List<ChannelTag>) : TagAdapter<ChannelTag>(tags) {

    override fun getView(parent: TagFlowLayout, position: Int, t: ChannelTag): View =
            (inflater.inflate(R.layout.channel_subject_tag_item, parent, false) as TextView).apply { text = t.name }

    override fun onSelected(position: Int, view: View) {
        dialog.selectedTagId = tags[position].tagId
    }

    override fun unSelected(position: Int, view: View) {
        if (dialog.selectedTagId == tags[position].tagId) dialog.selectedTagId = 0
    }
}
