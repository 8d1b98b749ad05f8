package com.rennonix.ga.client.common.app.toolbar.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.SearchEditTitleBar
import unnamed.TitleBarHost

/**
 * A fragment with a search input as its title bar, above its own view: each change of the text goes to
 * [onTextChanged], an emptied input to [onClear], the keyboard's search key to [onSearch].
 */
open class SearchEditTitleBarFragment : BaseFragment() {

    open fun setupTitleBar(titleBar: TitleBarHost) {}

    open fun onTextChanged(text: String) {}

    open fun onClear() {}

    open fun onSearch(text: String?) {}

    override fun createMyView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val titleBar = SearchEditTitleBar(inflater.context)
        titleBar.setOnSearchListener { onSearch(it) }
        titleBar.getEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val text = s.toString().trim()
                if (text.isEmpty()) onClear() else onTextChanged(text)
            }
        })
        setupTitleBar(titleBar)
        return titleBar
    }

    override fun wrapView(myView: View?, wrapTargetView: View?): View? = stackTitleBar(myView, wrapTargetView)
}
