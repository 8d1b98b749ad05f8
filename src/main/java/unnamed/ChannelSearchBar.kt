package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/** A search input: the keyboard's search key (or enter) hands the typed word to the listener. */
open class ChannelSearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun interface OnSearchListener {
        fun onSearch(word: String)
    }

    private val editText = EditText(context)
    private var listener: OnSearchListener? = null

    init {
        orientation = HORIZONTAL
        editText.id = com.rennonix.ga.R.id.search_bar_input
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        editText.setSingleLine()
        editText.setOnEditorActionListener { v: TextView, _, event: KeyEvent? ->
            // a key's enter comes down and up: it searches once
            if (event == null || event.action == KeyEvent.ACTION_DOWN) listener?.onSearch(v.text.toString().trim())
            true
        }
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun getEditText(): EditText = editText

    fun getInputView(): EditText = editText

    fun setInputType(type: Int) {
        editText.inputType = type
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    fun setOnSearchListener(listener: OnSearchListener) {
        this.listener = listener
    }
}
