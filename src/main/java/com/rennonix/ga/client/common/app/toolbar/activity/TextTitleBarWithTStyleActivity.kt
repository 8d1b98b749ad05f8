package com.rennonix.ga.client.common.app.toolbar.activity

/** A title-bar activity whose bar has text menus on the right (the T style). */
open class TextTitleBarWithTStyleActivity : TextTitleBarActivity()
