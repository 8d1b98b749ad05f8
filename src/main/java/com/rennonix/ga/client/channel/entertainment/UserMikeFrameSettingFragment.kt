package com.rennonix.ga.client.channel.entertainment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.facebook.drawee.view.SimpleDraweeView
import com.dorratro.tt.viewmodel.user.MyInfoViewModel
import com.rennonix.ga.client.R
import com.rennonix.ga.client.common.app.BaseFragment
import com.rennonix.ga.client.widget.mikeframe.HeadFrameView
import unnamed.ManagerProxy
import unnamed.MikeFrameInfo
import unnamed.MikeGridAdapter
import unnamed.UserMikeHeaddress
import unnamed.UserMikeHeaddressViewBinder

class UserMikeFrameSettingFragment : BaseFragment() {

    /**
     * 我的信息VM
     */
    private val myInfoViewModel: MyInfoViewModel by lazy {
        ViewModelProviders.of(this, factory).get(MyInfoViewModel::class.java)
    }

    lateinit var mikeGridAdatper: MikeGridAdapter

    /**
     * Replaced only when a non-null list arrives; a null list keeps the previous entries.
     */
    var mikeHeadList:List<UserMikeHeaddress> = ArrayList()
        private set

    /**
     * Marks the entry whose id equals myWearingFrame as worn and previews it; with a null
     * myWearingFrame or no match, the unworn state is shown.
     */
    fun updateMikeList(list: List<MikeFrameInfo>?, myWearingFrame: Int?) {
        var selectFrameInfo: MikeFrameInfo? = null
        if (list != null) {
            mikeHeadList = list.map {
                if (myWearingFrame != null && it.id == myWearingFrame) {
                    selectFrameInfo = it
                }
                UserMikeHeaddress(it, myWearingFrame != null && it.id == myWearingFrame)
            }
        }

        // Checks the stored list, so a null update after earlier entries still shows the grid.
        if (mikeHeadList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.userHaveMikeFrame).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.userEmptyMikeFrame).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.userHaveMikeFrame).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.userEmptyMikeFrame).visibility = View.GONE
        }   

        // Items go in before applyFrameTo, whose flag reset and notifyDataSetChanged act on this
        // list.
        mikeGridAdatper.setItems(mikeHeadList)
        applyFrameTo(selectFrameInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.app_fragment_mike_frame_setting,container,false)
    }

    private fun applyFrameTo(frameInfo: MikeFrameInfo?) {
        if (frameInfo == null) {//没有麦位框就隐藏这些设置
            requireView().findViewById<TextView>(R.id.selectMikeFrameHeaddress).visibility =View.VISIBLE
            requireView().findViewById<Button>(R.id.useMikeFrameHeaddress).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.removeMikeFrameHeaddress).visibility = View.GONE
            requireView().findViewById<HeadFrameView>(R.id.micFrame).visibility = View.GONE

            // Clears wearing and selected on every entry so the grid shows no frame picked.
            for (item in mikeHeadList) {
                item.wearing = false
                item.selected = false
            }
        } else {//有麦位框就显示这些设置
            requireView().findViewById<TextView>(R.id.selectMikeFrameHeaddress).visibility =View.GONE
            requireView().findViewById<Button>(R.id.useMikeFrameHeaddress).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.removeMikeFrameHeaddress).visibility = View.VISIBLE
            // The worn frame's button is disabled; taking it off goes through the remove text.
            requireView().findViewById<Button>(R.id.useMikeFrameHeaddress).text = "已佩戴"
            requireView().findViewById<Button>(R.id.useMikeFrameHeaddress).isEnabled = false
            requireView().findViewById<HeadFrameView>(R.id.micFrame).visibility = View.VISIBLE
            requireView().findViewById<HeadFrameView>(R.id.micFrame).setFrameKey(frameInfo.frameKey)

            requireView().findViewById<TextView>(R.id.removeMikeFrameHeaddress).setOnClickListener {
                // Id 0 takes the frame off; a result of 1 means success, any other value is
                // reported as failure.
                myInfoViewModel.wearMikeFrame(0, "${frameInfo.name}").observe(this, Observer {
                    if (it == 1) {
                        Toast.makeText(context, "摘下麦位框成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "摘下麦位框失败", Toast.LENGTH_SHORT).show()
                    }
                })

            }
        }
        mikeGridAdatper.notifyDataSetChanged()
    }

    fun bindMikeHeaddress(userMikeHeaddress: UserMikeHeaddress) {

        // A selected entry is previewed as worn; any other gets an enabled wear button for its own
        // frame.
        if (userMikeHeaddress.selected) {
            applyFrameTo(userMikeHeaddress.frame)
        } else {
            requireView().findViewById<TextView>(R.id.selectMikeFrameHeaddress).visibility = View.GONE
            requireView().findViewById<Button>(R.id.useMikeFrameHeaddress).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.removeMikeFrameHeaddress).visibility = View.GONE
            requireView().findViewById<Button>(R.id.useMikeFrameHeaddress).text = "立即佩戴"
            requireView().findViewById<Button>(R.id.useMikeFrameHeaddress).isEnabled = true
            requireView().findViewById<HeadFrameView>(R.id.micFrame).visibility = View.VISIBLE
            requireView().findViewById<HeadFrameView>(R.id.micFrame).setFrameKey(userMikeHeaddress.frame.frameKey)

            requireView().findViewById<Button>(R.id.useMikeFrameHeaddress).setOnClickListener {

                myInfoViewModel.wearMikeFrame(userMikeHeaddress.frame.id, "${userMikeHeaddress.frame.name}").observe(this, Observer {
                    if (it == 1) {
                        Toast.makeText(context, "佩戴麦位框成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "佩戴麦位框失败", Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Grid shows four frames per row.
        requireView().findViewById<RecyclerView>(R.id.mikeFrameGridView).layoutManager = GridLayoutManager(context, 4)


        val viewBinder = UserMikeHeaddressViewBinder()
        viewBinder.setClickListener( object : UserMikeHeaddressViewBinder.MikeHeaddressClickListener {
            override fun onClick(mikeHeaddress: UserMikeHeaddress) {
                bindMikeHeaddress(mikeHeaddress)
            }
        })

        // Created here, so updateMikeList and applyFrameTo must not run before onViewCreated.
        mikeGridAdatper = MikeGridAdapter()
        mikeGridAdatper.register(UserMikeHeaddress::class.java, viewBinder)
        requireView().findViewById<RecyclerView>(R.id.mikeFrameGridView).adapter = mikeGridAdatper



        requireView().findViewById<ImageView>(R.id.navBack).setOnClickListener {
            activity?.finish()
        }
        ManagerProxy.getImageLoader().loadSmallIcon(context, ManagerProxy.getAccountManager().myAccount, requireView().findViewById<SimpleDraweeView>(R.id.micFrameFace))

        // Observed only after the adapter exists; null or empty frame lists are skipped, leaving
        // the previous list shown.
        myInfoViewModel.myInfoSettings.observe(this, Observer {
            if (it != null && !it.mikeFrameList.isNullOrEmpty()) {
                updateMikeList(it.mikeFrameList, it.userWearMikeFrame)
            }
        })
    }


}
