package com.rennonix.ga.client.rechargelottery;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.widget.base.dialog.BaseDialogFragment;

import java.util.List;

import unnamed.LotteryInfo;
import unnamed.ManagerProxy;
import unnamed.RechargeCloseListener;
import unnamed.RechargeConfirmListener;

/**
 * Shows the first recharge lottery entry. It can also open the general lottery dialog through the
 * static entry below.
 */
public class RechargeLotteryDialogFragment extends BaseDialogFragment {
    private static final String TAG = "RechargeLotteryDialogFragment";

    private GeneralLotteryDialogFragment generalLotteryDialog;

    private TextView confirmButton;
    private TextView closeButton;
    private TextView messageView;

    public static String getDialogTag() {
        return RechargeLotteryDialogFragment.TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the root view of the layout are
        // not applied.
        View rootView = inflater.inflate(R.layout.fragment_lottery_dialog, null);
        confirmButton = rootView.findViewById(R.id.confirm);
        closeButton = rootView.findViewById(R.id.close);
        messageView = rootView.findViewById(R.id.message_view);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LotteryInfo lottery = null;
        List<LotteryInfo> lotteryList = ManagerProxy.getLotteryService().getRechargeLotteryInfoList();
        // Only the first entry is used. A null or empty list logs an error and attaches no click
        // listeners.
        if (!ListUtils.isEmpty(lotteryList)) {
            lottery = lotteryList.get(0);
        }
        if (lottery == null) {
            Log.e(TAG, "recharge lottery info is null");
            return;
        }

        messageView.setText(ResourceHelper.getString(R.string.lottery_message, lottery.detail.value));
        confirmButton.setOnClickListener(new RechargeConfirmListener(this, lottery));
        closeButton.setOnClickListener(new RechargeCloseListener(this));
    }

    public static void showGeneralLotteryDialog(RechargeLotteryDialogFragment fragment) {
        fragment.showGeneralLotteryIfAvailable();
    }

    /**
     * The general dialog opens only when its list is non-empty and at least one login chance
     * remains. With zero chances, nothing is shown.
     */
    private void showGeneralLotteryIfAvailable() {
        List<LotteryInfo> lotteryInfoList = ManagerProxy.getLotteryService().getGeneralLotteryInfoList();
        int everydayLoginChances = ManagerProxy.getLotteryService().getLoginLotteryChances();
        if (!ListUtils.isEmpty(lotteryInfoList) && everydayLoginChances > 0) {
            // Any general dialog opened earlier is dismissed first, so this fragment tracks at
            // most one shown instance.
            if (generalLotteryDialog != null) {
                generalLotteryDialog.dismiss();
            }

            generalLotteryDialog = new GeneralLotteryDialogFragment();
            GeneralLotteryDialogFragment generalDialog = generalLotteryDialog;
            FragmentManager fragmentManager = getFragmentManager();
            // Shown with an empty tag, so it cannot be found later by tag.
            generalDialog.show(fragmentManager, "");
            // Beyond the normal show, the same dialog is also passed to VdsAgent when VdsAgent
            // recognises this call.
            if (VdsAgent.isRightClass("com/rennonix/ga/client/rechargelottery/GeneralLotteryDialogFragment", "show",
                    "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                    "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment((DialogFragment) generalDialog, fragmentManager, "");
            }
            // Set after show(); tapping outside will not close the general dialog.
            generalLotteryDialog.setCanceledOnTouchOutside(false);
        }
    }
}
