package com.rennonix.ga.client.chatting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.rennonix.ga.R;
import com.rennonix.ga.client.chatting.util.ChattingEditText;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.ChattingUtils;
import unnamed.MessageFilter;
import unnamed.PushpinClickListener;
import unnamed.PushpinListener;
import unnamed.PushpinSendCallback;
import unnamed.PushpinTextWatcher;
import unnamed.ServiceLocator;

/**
 * Input panel for a pushpin broadcast to the guild behind the chat account. The send bar starts
 * hidden and the placeholder invisible.
 */
public class ChattingPushpinFragment extends BaseFragment {
    public static final String EXTRA_CHAT_ACCOUNT = ChattingPushpinFragment.class.getName() + ".EXTRA_CHAT_ACCOUNT";
    private String chatAccount;
    private InputMethodManager inputMethodManager;
    private PushpinListener listener;
    private RelativeLayout sendBar;
    private ChattingEditText inputEditText;
    private TextView sendButton;
    private ImageButton closeButton;
    private View placeholderView;
    private TextView tipTextView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener stays null if the host activity does not implement PushpinListener, so
        // getListener can return null.
        if (activity instanceof PushpinListener) {
            listener = (PushpinListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be set before the view is created. The account chosen here decides
        // the guild or plain hint and tip text.
        chatAccount = getArguments().getString(EXTRA_CHAT_ACCOUNT);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = inflater.inflate(R.layout.chatting_pushpin_fragment, container, false);
        sendBar = (RelativeLayout) view.findViewById(R.id.pushpin_panel);
        inputEditText = (ChattingEditText) view.findViewById(R.id.pushpin_input);
        sendButton = (TextView) view.findViewById(R.id.pushpin_send);
        closeButton = (ImageButton) view.findViewById(R.id.pushpin_close);
        placeholderView = view.findViewById(R.id.pushpin_placeholder);

        sendButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        inputEditText.addTextChangedListener(textWatcher);

        sendBar.setVisibility(View.GONE);
        placeholderView.setVisibility(View.INVISIBLE);

        tipTextView = (TextView) view.findViewById(R.id.pushpin_tip);
        if (ChattingUtils.isGuildAccount(chatAccount)) {
            inputEditText.setHint(R.string.pushpin_guild_hint);
            tipTextView.setText(R.string.pushpin_guild_tip);
        } else {
            inputEditText.setHint(R.string.pushpin_hint);
            tipTextView.setText(R.string.pushpin_tip);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void sendMessage() {
        // The text is trimmed before the empty check, so whitespace-only input sends nothing and
        // the field keeps its content.
        String text = VdsAgent.trackEditTextSilent(inputEditText).toString().trim();
        if (!TextUtils.isEmpty(text)) {
            text = MessageFilter.getInstance().filter(text);
            // The guild id is narrowed to int by the cast. The field is cleared as soon as the
            // request is issued, before the callback reports a result.
            ServiceLocator.getPushpinManager().sendBroadcast((int) ChattingUtils.getGuildId(chatAccount), text,
                    new PushpinSendCallback(this, this));
            inputEditText.setText("");
        }
    }

    @Override
    public void onDestroy() {
        // The watcher is removed while inputEditText is still set, before super.onDestroy and
        // before the listener is cleared.
        inputEditText.removeTextChangedListener(textWatcher);
        super.onDestroy();
        listener = null;
    }


    /**
     * These are created when the fragment is constructed, so they exist before onCreateView
     * attaches them.
     */
    private View.OnClickListener clickListener = new PushpinClickListener(this);
    private TextWatcher textWatcher = new PushpinTextWatcher(this);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static PushpinListener getListener(ChattingPushpinFragment fragment) {
        return fragment.listener;
    }

    public static void triggerSend(ChattingPushpinFragment fragment) {
        fragment.sendMessage();
    }

    public static TextView getSendButton(ChattingPushpinFragment fragment) {
        return fragment.sendButton;
    }
}
