package com.rennonix.ga.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;

import java.lang.ref.WeakReference;

public class InkActivity extends Activity {
  private int resumeCount = 0;

  /**
   * Returns silently if the context holder is unset or its context was collected.
   */
  public static synchronized void launch() {
    WeakReference<Context> contextHolder = ResourceHelper.getContextHolder();
    if (contextHolder == null) {
      return;
    }
    Context context = contextHolder.get();
    if (context == null) {
      return;
    }
    Log.d("InkActivity", "activate");
    Intent inkIntent = new Intent();
    inkIntent.setClass(context, InkActivity.class);
    // NEW_TASK is required since the held context need not be an Activity.
    inkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    inkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    inkIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    // NO_HISTORY drops it from the back stack once the user leaves.
    inkIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    context.startActivity(inkIntent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ink_activity);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    Log.i("InkActivity", "user clear ink");
    finish();
    return true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.d("InkActivity", "onResume");
    // close once the activity is resumed a second time
    resumeCount++;
    // The first resume is the initial display, so only a later return closes it.
    if (resumeCount >= 2) {
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.d("InkActivity", "onDestroy");
  }

  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();
  }
}
