/*
 * Stand-in for the view accessors that the Kotlin Android Extensions plugin generated from the layout
 * answer_prepare_fragment (the plugin is retired and has no Maven build): each finds its view in the
 * fragment's view.
 */
package kotlinx.android.synthetic.main.answer_prepare_fragment

import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.rennonix.ga.R
import unnamed.StarrySkyView

val Fragment.navBack: View get() = view!!.findViewById(R.id.navBack)
val Fragment.answerFace: SimpleDraweeView get() = view!!.findViewById(R.id.answerFace)
val Fragment.answerName: TextView get() = view!!.findViewById(R.id.answerName)
val Fragment.channelBonus: TextView get() = view!!.findViewById(R.id.channelBonus)
val Fragment.channelQuestionDate: TextView get() = view!!.findViewById(R.id.channelQuestionDate)
val Fragment.gainAwardCount: TextView get() = view!!.findViewById(R.id.gainAwardCount)
val Fragment.lifeCount: TextView get() = view!!.findViewById(R.id.lifeCount)
val Fragment.startTime: TextView get() = view!!.findViewById(R.id.startTime)
val Fragment.channelQuestionTitleContainer: View get() = view!!.findViewById(R.id.channelQuestionTitleContainer)
val Fragment.channelEnterContainer: View get() = view!!.findViewById(R.id.channelEnterContainer)
val Fragment.enterChannel: View get() = view!!.findViewById(R.id.enterChannel)
val Fragment.enterChannel2: View get() = view!!.findViewById(R.id.enterChannel2)
val Fragment.questionActivityRule: View get() = view!!.findViewById(R.id.questionActivityRule)
val Fragment.answerRank: View get() = view!!.findViewById(R.id.answerRank)
val Fragment.receiveAnswerLife: View get() = view!!.findViewById(R.id.receiveAnswerLife)
val Fragment.inviteCode: View get() = view!!.findViewById(R.id.inviteCode)
val Fragment.starryskyFull: StarrySkyView get() = view!!.findViewById(R.id.starryskyFull)
