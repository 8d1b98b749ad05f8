package unnamed

import android.text.Editable

/** Watches a phone input: the callback gets its digits after each change. */
class PhoneTextWatcher2 : AfterTextChangedWatcher() {

    fun interface Callback {
        fun onPhoneChanged(phone: String)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setOnTextChangeCallback(callback: Callback) = setCallback(callback)

    override fun afterTextChanged(s: Editable) {
        callback?.onPhoneChanged(s.filter { it.isDigit() }.toString())
    }
}
