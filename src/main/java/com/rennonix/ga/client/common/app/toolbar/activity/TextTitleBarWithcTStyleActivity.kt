package com.rennonix.ga.client.common.app.toolbar.activity

/** A title-bar activity whose bar has a text menu on the right. */
open class TextTitleBarWithcTStyleActivity : TextTitleBarActivity()
