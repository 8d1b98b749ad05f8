package com.rennonix.ga.client.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;

import unnamed.TabTitleBarConfig;

public class QuickRepairOrderFirstFragment extends TextTitleBarFragment {
    /**
     * Final and empty, so the title bar keeps its defaults and subclasses cannot change it.
     */
    @Override protected final void configTitleBar(TabTitleBarConfig titleBar) {
    }

    public static QuickRepairOrderFirstFragment newInstance() {
        return new QuickRepairOrderFirstFragment();
    }

    /**
     * Uses the parent's view unchanged, so the layout comes from TextTitleBarFragment.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
