package com.rennonix.ga.client.channel;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.channel.entertainment.viewmodel.EntertainmentDataUpdateViewModel;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IConveneEvent;

import java.util.List;

import unnamed.ChannelDialogs;
import unnamed.ChannelItemClickListener;
import unnamed.ChannelItemLongClickListener;
import unnamed.CollectStatusCallback;
import unnamed.CollectionListCallback;
import unnamed.ConveneEventHandler;
import unnamed.ErrorHandler;
import unnamed.ManagedChannelListCallback;
import unnamed.ServiceLocator;

/**
 * Lists the user's collected channels. Both the collected and the managed channels are requested
 * again on every resume and on every entertainment update signal.
 */
public class MyCollectedChannelListFragment extends BaseFragment {
    public ChannelListAdapter adapter;
    View rootView;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private IConveneEvent conveneEvent = new ConveneEventHandler(this);

    public static MyCollectedChannelListFragment newInstance(Bundle bundle) {
        MyCollectedChannelListFragment f = new MyCollectedChannelListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_collected_channel_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.collected_channel_list);
        // The layout manager and adapter are kept across onCreateView calls, so a recreated view
        // reuses the same adapter and the list it holds.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getActivity());
        }

        if (adapter == null) {
            adapter = new ChannelListAdapter(getContext());
        }
        // Click listeners are set again on every view creation and replace the ones from an
        // earlier view.
        adapter.setOnItemClickListener(new ChannelItemClickListener(this));
        adapter.setOnItemLongClickListener(new ChannelItemLongClickListener(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Sends the opposite of the current collect flag, so a collected channel gets uncollected and
     * the other way round. The ChannelInfo itself is not changed here.
     */
    private void updateCollectStatus(ChannelInfo channelInfo) {
        ServiceLocator.getChannelManager().updateChannelCollectStatus(channelInfo.channelId,
                !channelInfo.hasCollected, new CollectStatusCallback(this, getActivity()));
    }

    private void loadManagedChannels() {
        ServiceLocator.getChannelListManager().requestMyManagerChannelList(new ManagedChannelListCallback(this, getContext()));
    }

    private void loadMyCollections() {
        ServiceLocator.getChannelListManager().requestMyCollectionList(new CollectionListCallback(this, getContext()));
    }

    private void showDeleteDialog(ChannelInfo info) {
        ChannelDialogs.show(getActivity(), info, (channelId, code, message) -> {
            // this result code drops the channel from the local list
            if (code == -2103) {
                ServiceLocator.getChannelListManager().deleteChannel(channelId);
                adapter.notifyDataSetChanged();
            }
            // This runs for every result code, including after the local delete for -2103.
            ErrorHandler.handle(getActivity(), code, message);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // These only issue requests. The adapter is filled from the manager's cached list in
        // populateAdapter.
        loadMyCollections();
        loadManagedChannels();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateAdapter();
        // the entertainment tab shown again: the collected channels are loaded again
        ViewModelProviders.of(requireActivity()).get(EntertainmentDataUpdateViewModel.class).getDataUpdated().observe(getViewLifecycleOwner(), updated -> {
            loadMyCollections();
            loadManagedChannels();
        });
    }

    private void populateAdapter() {
        // Reads the cached list without sending a request. An empty list is still handed to the
        // adapter; only the log line is skipped.
        List<ChannelInfo> myCollectedChannelList = ServiceLocator.getChannelListManager().getMyCollectionList();
        if (!ListUtils.isEmpty(myCollectedChannelList))
            Log.i(TAG, myCollectedChannelList.toString());
        adapter.setChannelList(myCollectedChannelList);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected final void addEvents() {
        super.addEvents();
        // Registered with this fragment as the source, the key that EventCenter.removeSource
        // takes.
        EventCenter.addHandlerWithSource(this, conveneEvent);
    }

    @Override
    protected final boolean autoRemoveEvents() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * These static entry points let the listener and callback classes reach this fragment's
     * private methods.
     */
    public static void refreshAdapter(MyCollectedChannelListFragment fragment) {
        fragment.populateAdapter();
    }

    public static void confirmDeleteChannel(MyCollectedChannelListFragment fragment, ChannelInfo info) {
        fragment.showDeleteDialog(info);
    }

    public static void toggleCollectStatus(MyCollectedChannelListFragment fragment, ChannelInfo info) {
        fragment.updateCollectStatus(info);
    }
}
