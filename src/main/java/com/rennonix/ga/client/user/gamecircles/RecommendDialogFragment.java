package com.rennonix.ga.client.user.gamecircles;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ManagerProxy;
import unnamed.RecommendCircleAdapter;
import unnamed.RecommendClickListener;

public class RecommendDialogFragment extends TTiOSStyleDialogFragment {
    public static RecommendDialogFragment newInstance() {
        return new RecommendDialogFragment();
    }

    List<CircleInfo> circles = new ArrayList<>();
    public RecommendCircleAdapter adapter;
    GridView gridView;
    Button confirmButton;

    private DialogInterface.OnDismissListener dismissListener;

    public final void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    View.OnClickListener clickListener = new RecommendClickListener(this);

    public final void setCircles(List<CircleInfo> circles) {
        this.circles = circles;
    }

    @Override
    public final View onCreateDialogContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_recommend_circle, container, false);
        gridView = (GridView) view.findViewById(R.id.recommend_grid);
        view.findViewById(R.id.recommend_close).setOnClickListener(clickListener);
        confirmButton = (Button) view.findViewById(R.id.recommend_confirm);
        adapter = new RecommendCircleAdapter(getActivity(), circles, confirmButton);
        confirmButton.setOnClickListener(clickListener);
        confirmButton.setText(getString(R.string.game_circle_recommend_join, adapter.getCount()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ManagerProxy.getGameCircleManager().setRecommend();
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
