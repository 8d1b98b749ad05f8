package com.rennonix.ga.client.home

import com.rennonix.ga.client.common.app.BaseActivity

/** The screen after login; it hosts the home tabs. */
class HomeActivity : BaseActivity()
