package com.rennonix.ga.client.order;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.BaseActivity;

/**
 * Supplies the screen's fragment through BaseActivity's onFragmentCreate hook.
 */
public class QuickRepairOrderActivity extends BaseActivity {
    @Override
    protected Fragment onFragmentCreate() {
        return QuickRepairOrderFirstFragment.newInstance();
    }
}
