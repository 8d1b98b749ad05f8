package unnamed

import android.view.LayoutInflater
import com.rennonix.ga.client.channel.ChannelSubjectDialogFragment

/** The entertainment tags of the subject dialog, picked as the game ones. */
class EntertainmentTagAdapter(dialog: ChannelSubjectDialogFragment, inflater: LayoutInflater, tags: List<ChannelTag>) :
        GameTagAdapter(dialog, inflater, tags)
