package com.rennonix.ga.client.chatting.util

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet

/** The text input of chats and of the rooms' panels. */
class ChattingEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
