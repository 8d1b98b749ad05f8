package com.rennonix.ga.client.channel.fortune.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.rennonix.ga.base.util.Log
import com.rennonix.ga.client.R
import unnamed.ChannelUser
import unnamed.MicAnimListener
import unnamed.ManagerProxy
import unnamed.MicSpace
import unnamed.UserUtils

/**
 * One mic seat: the avatar or an empty-seat icon, a status marker, and a pulsing ring while the
 * user speaks.
 */
class FortuneMicView constructor(con: Context, attrs: AttributeSet, defStyle: Int) : LinearLayout(con, attrs, defStyle) {
    private val tag = this.javaClass.simpleName
    private var userImgWidth: Int = 0
    private var userImgHeight: Int = 0
    private var micSelectWidth: Int = 0
    private var micSelectHeight: Int = 0
    private var cornerRadius: Float = 0.toFloat()
    private var circle: Boolean = false
    private var selectPadding: Int = 0
    private var speaking = false
    private var animShowing = false
    var micAnimator: AnimatorSet? = null

    lateinit var micSpace: MicSpace
    internal var user: ChannelUser? = null

    lateinit var squareFrame: FrameLayout
    lateinit var status: View
    lateinit var userImg: SimpleDraweeView

    lateinit var micSelectView: ImageView

    lateinit var micSelectAnim: ImageView

    constructor(con: Context, attrs: AttributeSet) : this(con, attrs, 0) {}

    init {

        val array = context.obtainStyledAttributes(attrs, R.styleable.FortuneMicView, defStyle, 0)
        val roundedAttr = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0)
        userImgWidth = array.getDimensionPixelSize(R.styleable.FortuneMicView_imgWidth, -1)
        userImgHeight = array.getDimensionPixelSize(R.styleable.FortuneMicView_imgHeight, -1)
        micSelectWidth = array.getDimensionPixelSize(R.styleable.FortuneMicView_selectWidth, 0)
        micSelectHeight = array.getDimensionPixelSize(R.styleable.FortuneMicView_selectHeight, 0)
        cornerRadius = roundedAttr.getDimensionPixelSize(R.styleable.RoundedImageView_riv_corner_radius, 0).toFloat()
        circle = roundedAttr.getBoolean(R.styleable.RoundedImageView_riv_oval, false)
        selectPadding = this.resources.getDimensionPixelOffset(R.dimen.channel_fortune_mic_space)

        initViews()

        array.recycle()
        roundedAttr.recycle()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.channel_fortune_mic_view, this, true)
        squareFrame = this.findViewById(R.id.fortune_mike_square_layout)
        status = this.findViewById(R.id.fortune_mike_view_status_img)
        userImg = this.findViewById(R.id.fortune_mic_img_id)
        micSelectView = this.findViewById(R.id.fortune_mic_select)
        micSelectAnim = this.findViewById(R.id.fortune_mic_anim)
        // Sizes default to -1 when the attribute is absent, so the XML layout sizes stay unless
        // both are given.
        if (userImgWidth > 0 && userImgHeight > 0) {
            val params = userImg.layoutParams
            params.width = userImgWidth
            params.height = userImgHeight
            userImg.layoutParams = params

            val micAnimParams = micSelectAnim.layoutParams
            // The pulse ring is the image plus selectPadding on each side, e.g. a 60 px image with
            // 4 px padding gives 68 px.
            micAnimParams.width = userImgWidth + selectPadding * 2
            micAnimParams.height = userImgHeight + selectPadding * 2
            micSelectAnim.layoutParams = micAnimParams

            ManagerProxy.getImageManager().loadSmallIcon(context, "", userImg, defResId = R.drawable.icon_mic_selected_none)
        }
        if (micSelectWidth > 0 && micSelectHeight > 0) {
            val micSelectParams = micSelectView.layoutParams
            micSelectParams.width = micSelectWidth + selectPadding * 2
            micSelectParams.height = micSelectHeight + selectPadding * 2
            micSelectView.layoutParams = micSelectParams
        }
        val roundParams = RoundingParams.fromCornersRadius(cornerRadius)
        // When riv_oval is set, circle rounding replaces the corner radius.
        roundParams.setRoundAsCircle(circle)
        val hierarchy = userImg.hierarchy
        hierarchy.roundingParams = roundParams
        // Both highlight views stay hidden until a speaking state starts the pulse.
        micSelectView.visibility = View.GONE
        micSelectAnim.visibility = View.GONE
    }

    fun bindMic(context: Context, micSpace: MicSpace?, visible: Boolean) {
        // A null micSpace leaves the view as it was.
        if (micSpace != null) {
            Log.i(tag, "MicId = " + micSpace.micId)
            this.micSpace = micSpace
            this.user = micSpace.channelUser
            this.user?.let {
                bindUser(context, micSpace, this.user!!)
            } ?: run {
                // empty mic: the state picks the placeholder icon and whether the status view shows
                if (micSpace.micState == 1) {
                    showIcon(context, R.drawable.icon_mic_selected_none, visible)
                    status.visibility = View.GONE
                } else if (micSpace.micState == 2) {
                    showIcon(context, R.drawable.icon_mic_selected_free, visible)
                    status.visibility = View.GONE
                } else if (micSpace.micState == 3) {
                    showIcon(context, R.drawable.icon_mic_selected_none, visible)
                    status.visibility = View.VISIBLE
                }
            }
            // Runs after either branch, so hiding also clears the status that state 3 just showed.
            if (!visible) {
                status.visibility = View.GONE
            }
        }
    }

    private fun showIcon(context: Context, resId: Int, visible: Boolean) {
        dealMicAnim(false)
        ManagerProxy.getImageManager().loadSmallIcon(context, "", userImg, defResId = resId)
        // This toggles the whole seat view, not just the icon.
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun bindUser(context: Context, micSpace: MicSpace, user: ChannelUser) {
        // An occupied seat is always shown; the visible flag only hides its status view further
        // down.
        visibility = View.VISIBLE
        ManagerProxy.getImageManager().loadSmallIcon(context, user.account, userImg)
        // State 3 shows the status view and never pulses, even if the user is speaking.
        if (micSpace.micState == 3) {
            dealMicAnim(false)
            status.visibility = View.VISIBLE
        } else {
            // If you muted your own mic, no pulse is shown, whatever isSpeaking reports.
            if (UserUtils.isMyself(user.uid.toLong())) {
                if (ManagerProxy.getChannelManager().isMuteMicByMyself()) {
                    dealMicAnim(false)
                } else {
                    updateSpeaking(user.account)
                }
            } else {
                updateSpeaking(user.account)
            }
            status.visibility = View.GONE
        }
    }

    private fun updateSpeaking(account: String) {
        dealMicAnim(ManagerProxy.getChannelManager().isSpeaking(account))
    }

    private fun dealMicAnim(speaking: Boolean) {
        this.speaking = speaking
        Log.i(tag, "dealMicAnim " + this.speaking)
        if (this.speaking) {
            // Start only when not already showing, so repeated speaking binds keep the running
            // pulse instead of restarting it on every update.
            if (!animShowing) {
                startMicAnim(micSelectView, micSelectAnim)
            }
        } else {
            stopMicAnim(micSelectView, micSelectAnim)
        }
    }

    private fun startMicAnim(micSelectView: View, micSelectAnim: View) {
        animShowing = true
        // Cancel a running pulse so the start() below replays it from the beginning rather than
        // overlapping it.
        if (micAnimator != null && micAnimator!!.isRunning) {
            Log.i(tag, "Animation showing")
            micAnimator?.cancel()
        }
        micSelectView.visibility = View.VISIBLE
        // The AnimatorSet is built once and reused by later starts. Only the first build makes the
        // pulse view visible here.
        if (micAnimator == null) {
            micAnimator = AnimatorSet()
            micSelectAnim.visibility = View.VISIBLE
            // Pulse: the ring grows to 1.7x while fading from opaque to clear over 1500 ms, e.g. a
            // 68 px ring reaches about 116 px.
            micAnimator!!.playTogether(ObjectAnimator.ofFloat(micSelectAnim, "scaleX", 1.0f, 1.7f).setDuration(1500))
            micAnimator!!.playTogether(ObjectAnimator.ofFloat(micSelectAnim, "scaleY", 1.0f, 1.7f).setDuration(1500))
            micAnimator!!.playTogether(ObjectAnimator.ofFloat(micSelectAnim, "alpha", 1.0f, 0f).setDuration(1500))
            micAnimator!!.setDuration(1500)
            micAnimator!!.startDelay = 1
            micAnimator!!.addListener(MicAnimListener(this, micSelectAnim, micAnimator))
        }
        micAnimator?.start()
    }

    private fun stopMicAnim(micSelect: View, micAnim: View) {
        if (micAnimator != null) {
            micAnimator!!.cancel()
        }
        animShowing = false
        micSelect.visibility = View.GONE
        micAnim.visibility = View.GONE
    }
}
