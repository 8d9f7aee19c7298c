/*
 * Keeps at most one overlay TextView in mFloatView: onStartCommand adds it only while the field is
 * null, and removeFloatView, reached from a tap or from onDestroy, detaches it and clears the
 * field so a second removal does nothing.
 */
package com.jaltelio.QDReader.service;

import static android.view.WindowManager.LayoutParams.*;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.TextView;

/** Started with ViewType 1, floats a guide over WeChat until it is tapped. */
public class FloatViewService extends Service {
    private TextView mFloatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing extra reads as 0, so only ViewType 1 shows the view; repeat starts while it is
        // shown add nothing.
        if (intent.getIntExtra("ViewType", 0) == 1 && mFloatView == null) {
            mFloatView = new TextView(this);
            mFloatView.setText("请在微信中搜索我们的公众号并关注，点击关闭");
            mFloatView.setTextColor(Color.WHITE);
            mFloatView.setBackgroundColor(0xCC000000);
            mFloatView.setOnClickListener(v -> {
                removeFloatView();
                stopSelf();
            });
            // TYPE_APPLICATION_OVERLAY draws above other apps and needs the overlay permission;
            // FLAG_NOT_FOCUSABLE leaves key input with the app beneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WRAP_CONTENT, WRAP_CONTENT,
                    TYPE_APPLICATION_OVERLAY, FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            getSystemService(WindowManager.class).addView(mFloatView, params);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        removeFloatView();
        super.onDestroy();
    }

    private void removeFloatView() {
        if (mFloatView != null) {
            getSystemService(WindowManager.class).removeView(mFloatView);
            mFloatView = null;
        }
    }
}
