package com.rennonix.ga.client.guild.chart;

import com.rennonix.ga.R;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.client.common.app.LazyFragment;

import unnamed.GuildInnerChartHelpClickListener;
import unnamed.GuildInnerChartAdapter;
import unnamed.ServiceLocator;

/**
 * One chart tab. chartType, read from the arguments, selects the header color, icon, tip text and
 * who sees the notice view.
 */
public class GuildInnerChartTabFragment extends LazyFragment {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    View headerView;
    ImageView iconView;
    TextView tipText;
    ImageView helpButton;

    public int chartType;
    GuildInnerChartAdapter adapter;
    public View noticeView;

    /**
     * The type is stored under "chart_type", and onCreate reads it back under the same key.
     */
    public static GuildInnerChartTabFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("chart_type", type);
        GuildInnerChartTabFragment fragment = new GuildInnerChartTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is built through newInstance. A fragment built
        // with the plain constructor fails here.
        this.chartType = getArguments().getInt("chart_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guild_innner_chart_tab, container, false);
        this.headerView = view.findViewById(R.id.headerView);
        this.iconView = (ImageView) view.findViewById(R.id.iconView);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.noticeView = view.findViewById(R.id.noticeView);
        this.tipText = (TextView) view.findViewById(R.id.tipText);
        this.helpButton = (ImageView) view.findViewById(R.id.helpButton);
        // chartType is already set, because onCreate runs before onCreateView.
        this.adapter = new GuildInnerChartAdapter(this.chartType, this);
        this.layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        updateViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.adapter != null) {
            // Loading starts here, once the view exists, and not in onLazyLoad, which is empty.
            this.adapter.loadData(0);
        }
    }

    @Override
    protected final void onLazyLoad() {
    }

    private void updateViews() {
        // Any type other than 1 or 2 leaves the header, icon and tip as the layout defines them.
        if (this.chartType == 2) {
            this.headerView.setBackgroundColor(getResources().getColor(R.color.deep_pink));
            this.iconView.setImageResource(R.drawable.icon_guild_chart_consume);
            this.tipText.setText("*消费T豆数量相同时，按消费时间较早优先排列");
        } else if (this.chartType == 1) {
            this.headerView.setBackgroundColor(getResources().getColor(R.color.sky_blue));
            this.iconView.setImageResource(R.drawable.icon_guild_chart_init);
            this.tipText.setText("*捐献红钻数量相同时，按捐献时间较早优先排列");
        }
        boolean showNotice;
        // Types other than 2 depend only on the contribution notice flag. Type 2 needs two things:
        // the user is a guild admin or the chairman, and the rich notice flag is set.
        if (this.chartType != 2) {
            showNotice = ServiceLocator.getGuildManager().getGuildInnerChartNoticeContribution();
        } else {
            if (ServiceLocator.getGuildManager().getMyMemberInfo().isGuildAdmin() || ServiceLocator.getGuildManager().isMyGuildChairman()) {
                showNotice = true;
            } else {
                showNotice = false;
            }
            // Turns the notice off unless both the role check and the rich notice flag hold.
            if (!showNotice || !ServiceLocator.getGuildManager().getGuildInnerChartNoticeRich()) {
                showNotice = false;
            }
        }
        if (showNotice) {
            this.noticeView.setVisibility(View.VISIBLE);
        } else {
            this.noticeView.setVisibility(View.GONE);
        }
        this.helpButton.setOnClickListener(new GuildInnerChartHelpClickListener(this));
    }
}
