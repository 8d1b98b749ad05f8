package unnamed

import android.view.View
import com.rennonix.ga.R
import com.rennonix.ga.client.guild.member.AbsGuildGroupList
import com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment

/** Makes a group of the guild with the name typed. */
class CreateGroupClickListener(private val list: AbsGuildGroupList) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = EditTextDialogFragment.newInstance(list.getString(R.string.create_group), list.getString(R.string.group_name_hint), "")
        dialog.setOnConfirmListener(EditTextDialogFragment.OnConfirmListener { name ->
            if (name.isBlank()) return@OnConfirmListener
            ServiceLocator.getGuildGroupManager().createGroup(name.trim(), PhaseCallback { result, message, _ ->
                if (result != 0 && list.isAdded) KeyboardUtil.showToast(list.requireContext(), message)
            })
        })
        dialog.show(list.requireFragmentManager(), null)
    }
}
