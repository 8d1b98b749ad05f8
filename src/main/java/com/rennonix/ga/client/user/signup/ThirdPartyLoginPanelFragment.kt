package com.rennonix.ga.client.user.signup

import com.rennonix.ga.client.common.app.BaseFragment

/** The panel of third-party logins; their sign-in services are not reachable here, so it offers none. */
class ThirdPartyLoginPanelFragment : BaseFragment()
