package com.rennonix.ga.client.user.channel.search;

import com.rennonix.ga.client.common.app.BaseFragment;

/**
 * Adds nothing to BaseFragment and inherits all of its behaviour.
 */
public class UserChannelSearchHomeFragment extends BaseFragment {
}
