package com.rennonix.ga.client.rechargelottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.widget.base.dialog.BaseDialogFragment;

import java.util.List;

import unnamed.GeneralCloseListener;
import unnamed.GeneralConfirmListener;
import unnamed.LotteryInfo;
import unnamed.ManagerProxy;

/**
 * Shows the first entry of the general lottery list, with confirm and close actions.
 */
public class GeneralLotteryDialogFragment extends BaseDialogFragment {
    private static final String TAG = GeneralLotteryDialogFragment.class.getSimpleName();

    private TextView confirmButton;
    private TextView closeButton;
    private TextView messageView;

    public static String getDialogTag() {
        return GeneralLotteryDialogFragment.TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the root view of the layout are
        // not applied.
        View rootView = inflater.inflate(R.layout.fragment_general_lottery_dialog, null);
        confirmButton = rootView.findViewById(R.id.confirm);
        closeButton = rootView.findViewById(R.id.close);
        messageView = rootView.findViewById(R.id.message_view);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LotteryInfo lottery = null;
        List<LotteryInfo> lotteryList = ManagerProxy.getLotteryService().getGeneralLotteryInfoList();
        // Only the first entry is used. A null or empty list leaves lottery null.
        if (!ListUtils.isEmpty(lotteryList)) {
            lottery = lotteryList.get(0);
        }

        // Returning here attaches no click listeners, so confirm and close do nothing.
        if (lottery == null) {
            Log.e(TAG, "login lottery info is null");
            return;
        }

        // lottery.detail must be non-null.
        messageView.setText(ResourceHelper.getString(R.string.lottery_message, lottery.detail.value));

        confirmButton.setOnClickListener(new GeneralConfirmListener(this, lottery));
        closeButton.setOnClickListener(new GeneralCloseListener(this));
    }
}
