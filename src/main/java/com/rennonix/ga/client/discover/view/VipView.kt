package com.rennonix.ga.client.discover.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.rennonix.ga.R
import unnamed.AccountUtils
import unnamed.ServiceLocator
import unnamed.VipClickListener
import unnamed.VipGate

/**
 * Adds itself to the layout on construction; clicks are taken on the layout, not on this view.
 */
class VipView constructor(context: Context, private val layout: LinearLayout) : BaseEntranceItem(context) {

    init {
        layout.addView(this)
        layout.setOnClickListener(VipClickListener(context))
    }

    fun refreshVisibility() {
        // Prepared before the gate is queried below.
        VipGate.prepare()

        // Hidden when VIP is disabled, for new users, or when isLoginContinuesHit is set; icon and
        // texts load only when shown.
        if (!VipGate.isVipEnabled() || AccountUtils.isNewUser() || ServiceLocator.getMutualBizManager().isLoginContinuesHit) {
            layout.visibility = View.GONE

        } else {
            layout.visibility = View.VISIBLE
            loadIcon()
            updateTexts()
        }
    }

    private fun loadIcon() {
        ServiceLocator.getImageManager().loadSmallIcon(iconView(), "", iconOptions(), R.drawable.discover_vip_icon)
    }

    private fun updateTexts() {
        titleView().text = resolveTitle()
        subTitleView().text = resolveSubTitle()
    }

    /**
     * Falls back to built-in text when discover item 1 has an empty title.
     */
    private fun resolveTitle(): CharSequence {
        val title = ServiceLocator.getDiscoverManager().getDiscoverItemDetail(1).title
        if (!TextUtils.isEmpty(title)) {
            return title
        }
        return "VIP专区"
    }

    private fun resolveSubTitle(): CharSequence {
        val subTitle = ServiceLocator.getDiscoverManager().getDiscoverItemDetail(1).subTitle
        if (!TextUtils.isEmpty(subTitle)) {
            return subTitle
        }
        return "海量VIP福利"
    }
}
