package unnamed

import android.content.Intent
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.picture.PictureActivity
import com.rennonix.ga.client.user.signup.SummerSignupFragment

/** The sign-up form's portrait (a picture picked or shot) and its clear buttons. */
class ViewClickListener(private val fragment: SummerSignupFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (v.id) {
            R.id.upload_face -> AlertDialog.Builder(fragment.requireContext())
                    .setItems(R.array.portrait_sources) { _, which -> if (which == 0) pick() else shoot() }
                    .show()
            R.id.user_invite_empty -> fragment.inviteEdit.setText("")
            R.id.user_nick_name_empty -> fragment.nameEdit.setText("")
        }
    }

    private fun pick() = fragment.startActivityForResult(Intent(fragment.requireContext(), PictureActivity::class.java), 1)

    private fun shoot() {
        val output = PictureUtil.getCameraPictureUri(fragment.activity)
        fragment.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output), 10)
    }
}
