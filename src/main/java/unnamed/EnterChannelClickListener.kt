package unnamed

import android.view.View
import android.content.Intent
import com.rennonix.ga.client.channel.fortune.FortuneActivity
import com.rennonix.ga.client.channel.fortune.PrepareQuestionFragment

/** Enters the game's room. */
class EnterChannelClickListener(private val fragment: PrepareQuestionFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(Intent(fragment.context, FortuneActivity::class.java).putExtra("channelidtype", fragment.getCurrentChannelId()))
    }
}
