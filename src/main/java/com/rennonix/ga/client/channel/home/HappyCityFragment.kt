package com.rennonix.ga.client.channel.home

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorratro.tt.viewmodel.happycity.HappyCityViewModel
import com.rennonix.ga.client.channel.entertainment.viewmodel.EntertainmentFutureViewModel
import com.rennonix.ga.client.common.app.BaseFragment
import unnamed.TextRowsAdapter

/** The entertainment tab's happy city: the live rooms of the user's guild, those live now first. */
class HappyCityFragment : BaseFragment() {

    private val rows = ArrayList<CharSequence>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            RecyclerView(inflater.context).apply {
                layoutManager = LinearLayoutManager(inflater.context)
                adapter = object : TextRowsAdapter() {
                    override fun rows() = this@HappyCityFragment.rows
                }
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProviders.of(requireActivity(), factory).get(HappyCityViewModel::class.java)
        // the entertainment tab shown again: the live rooms are loaded again
        ViewModelProviders.of(requireActivity()).get(EntertainmentFutureViewModel::class.java).futureChanged
                .observe(this, Observer { hidden -> if (hidden == false) showLiveRooms(view, viewModel) })
        showLiveRooms(view, viewModel)
    }

    private fun showLiveRooms(view: View, viewModel: HappyCityViewModel) {
        viewModel.getLiveRoomList().observe(this, Observer { rooms ->
            rows.clear()
            rooms?.mapTo(rows) { if (it.living) "${it.title}（${it.audience}人在听）" else "${it.title}（未开播）" }
            (view as RecyclerView).adapter?.notifyDataSetChanged()
        })
    }
}
