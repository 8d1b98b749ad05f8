package com.rennonix.ga.client.common.app.toolbar.fragment

/** A title-bar fragment whose bar has text menus on the right (the T style). */
open class TextTitleBarWithTStyleFragment : TextTitleBarFragment()
