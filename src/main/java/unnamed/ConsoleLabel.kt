package unnamed

import android.view.View
import com.rennonix.ga.R

/** A title or a button of the trivia console: its colour (or background), text and visibility. */
class ConsoleLabel(var colorOrRes: Int = 0, var text: String? = "", var visibility: Int = View.GONE) {

    /** Makes it the console's answer button. */
    fun setAnswerButtonBackground() {
        colorOrRes = R.drawable.console_answer_button_bg
    }
}
