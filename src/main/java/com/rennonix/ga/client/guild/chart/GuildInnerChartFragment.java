package com.rennonix.ga.client.guild.chart;

import com.rennonix.ga.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.GuildInnerChartPageListener;
import unnamed.GuildInnerChartInfoClickListener;
import unnamed.GuildInnerChartPagerAdapter;
import unnamed.StatisticsTracker;

/**
 * Hosts two chart tabs, built with types 1 and 2, in a ViewPager tied to a TabLayout, plus an
 * optional info view.
 */
public class GuildInnerChartFragment extends BaseFragment {
    TabLayout tabLayout;
    ViewPager viewPager;
    RecyclerView recyclerView;
    View infoView;

    public static GuildInnerChartFragment newInstance() {
        return new GuildInnerChartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guild_innner_chart, container, false);
        this.infoView = view.findViewById(R.id.infoView);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        setupTabs();
        setupClickListener();
        return view;
    }

    private void setupTabs() {
        GuildInnerChartPagerAdapter adapter = new GuildInnerChartPagerAdapter(getChildFragmentManager());
        adapter.addFragment(GuildInnerChartTabFragment.newInstance(1), getString(R.string.guild_chart_tab_title_one));
        adapter.addFragment(GuildInnerChartTabFragment.newInstance(2), getString(R.string.guild_chart_tab_title_two));
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both tab fragments alive when switching, so neither page rebuilds its
        // view. With only two pages, every page stays loaded.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new GuildInnerChartPageListener(this));
        StatisticsTracker.reportEvent("640002150001");
        viewPager.setCurrentItem(0);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager takes tab titles from the pager's adapter, so the adapter must be set
        // on the pager before this call.
        tabLayout.setupWithViewPager(viewPager);
        // The normal and selected colors are the same, so text color never marks the selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.text_topic), getResources().getColor(R.color.text_topic));
    }

    private void setupClickListener() {
        // findViewById returns null when the layout has no infoView, and then no listener is
        // attached.
        if (this.infoView != null) {
            this.infoView.setOnClickListener(new GuildInnerChartInfoClickListener(this));
        }
    }
}
