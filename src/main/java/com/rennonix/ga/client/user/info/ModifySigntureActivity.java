package com.rennonix.ga.client.user.info;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithcTStyleActivity;

import unnamed.SignatureModifyCallback;
import unnamed.SignatureTextWatcher;
import unnamed.ServiceLocator;
import unnamed.TitleBar;
import unnamed.TitleBarMenuItem;
import unnamed.UserInfo2;

public class ModifySigntureActivity extends TextTitleBarWithcTStyleActivity {
    public EditText signtureInput;
    public TextView countText;
    public TitleBar titleBar;
    /**
     * Static, so every instance shares it. It is reloaded on each onActivityCreate.
     */
    private static UserInfo2 userInfo;

    ProgressDialog progressDialog;

    void showProgress(String text) {
        // Indeterminate, with an empty title. Cancelable, so back dismisses it without stopping
        // the save request.
        progressDialog = ProgressDialog.show(this, "", text,
                true);
        progressDialog.setCancelable(true);
    }

    public void dismissProgress() {
        // Null until showProgress has run once.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_signture);
        // Must be loaded before initView, which reads userInfo.signature.
        userInfo = ServiceLocator.getUserService().getMyInfo();
        initView();
    }

    @Override protected void configTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
        titleBar.setRightMenuText(R.string.save);
        titleBar.setTitle(getString(R.string.modify_signature));
        // Save starts disabled.
        titleBar.setRightMenuEnabled(false);
    }

    @Override public void onMenuItemClick(int itemIndex, TitleBarMenuItem menuItem, View titleBar) {
        String content = signtureInput.getText().toString();
        modifySignture(content);
    }

    private void initView() {
        signtureInput = (EditText) findViewById(R.id.modify_signture_input);
        countText = (TextView) findViewById(R.id.modify_signture_count_text);
        // The counter shows the current length out of 50, e.g. a 12-character signature shows
        // "12/50". With no signature the counter keeps its layout text.
        if (!TextUtils.isEmpty(userInfo.signature)) {
            signtureInput.setText(userInfo.signature);
            // Puts the cursor after the existing text.
            signtureInput.setSelection(signtureInput.length());
            countText.setText(userInfo.signature.length() + "/50");
        } else {
            signtureInput.setText("");
        }
        // Attached after setText so filling in the stored signature does not reach the watcher.
        signtureInput.addTextChangedListener(new SignatureTextWatcher(this));
    }

    private void modifySignture(String content) {
        showProgress(getString(R.string.saving));
        ServiceLocator.getUserInfoService().userInfoSignTureModify(content, new SignatureModifyCallback(this, this));
    }
}
