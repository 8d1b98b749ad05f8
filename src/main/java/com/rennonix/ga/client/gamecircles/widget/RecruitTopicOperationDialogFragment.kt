package com.rennonix.ga.client.gamecircles.widget

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.rennonix.ga.R
import unnamed.ReportClickListener

/** The operations on a recruit topic: report it, or cancel. */
class RecruitTopicOperationDialogFragment : DialogFragment() {

    var reportClickListener: ReportClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                    .setPositiveButton(R.string.report) { _, _ -> reportClickListener?.onReportClick() }
                    .setNegativeButton(R.string.cancel, null)
                    .create()
}
