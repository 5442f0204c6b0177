/*
 * Abstract base for the update prompt dialog: it builds a centered, untitled window from a layout,
 * looks up the title, version, size, progress and ignore-option views, and routes handler messages
 * back into itself. A background poller thread reads download progress from the shared update
 * helper every 1.5 seconds and posts what-code 1 messages carrying downloaded and total bytes,
 * then a what-code 2 message when downloading stops. The handler turns code 1 into a percentage on
 * the progress views and code 2 into a call to the subclass's refreshContent. The helper field
 * must be assigned before a poller is started.
 */
package com.ss.android.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bytedance.common.utility.collection.WeakHandler;
import com.dallaren.android.eb.R;
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadThread;

public abstract class AbstractUpdateDialog extends Dialog implements WeakHandler.IHandler   {

    protected TextView mTitleView;
    protected TextView mVersionView;
    protected TextView mSizeView;
    protected TextView mDetailLink;

    protected View mUpdateInfoView;
    protected View mButtonGroupView;
    protected View mProgressLayout;
    protected TextView mDownloadHintView;
    protected TextView mProgressPercentView;
    protected TextView mCancelButton;

    protected View mIgnoreCheckBox;
    protected TextView mIgnoreHintView;

    /**
     * Assigned by subclasses, not here; the poller dereferences it on every pass.
     */
    protected UpdateHelper mUpdateHelper;

    protected Handler mHandler;
    protected boolean mShownFromScene;

    protected String mEventName = "upgrade_pop";

    AbstractUpdateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.k8);
        getWindow().setBackgroundDrawableResource(R.drawable.mt);

        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(false);

        // The handler passes messages to handleMsg on the main thread, so the poller never touches
        // views directly.
        mHandler = new WeakHandler(this);

        mTitleView = findViewById(R.id.a6y);
        mVersionView = findViewById(R.id.is);
        mSizeView = findViewById(R.id.i5);

        mUpdateInfoView = findViewById(R.id.ab9);
        mButtonGroupView = findViewById(R.id.ab7);

        mProgressLayout = findViewById(R.id.abf);
        mDownloadHintView = findViewById(R.id.ab_);
        mProgressPercentView = findViewById(R.id.abg);

        mCancelButton = findViewById(R.id.abm);
        mDetailLink = findViewById(R.id.rz);

        mDetailLink.setPaintFlags(mCancelButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mIgnoreCheckBox = findViewById(R.id.d1);
        mIgnoreHintView = findViewById(R.id.mf);
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 1: {
                int current = msg.arg1;
                int total = msg.arg2;

                mDownloadHintView.setVisibility(View.GONE);
                mButtonGroupView.setVisibility(View.GONE);
                mProgressLayout.setVisibility(View.VISIBLE);
                mCancelButton.setVisibility(View.VISIBLE);
                mProgressPercentView.setVisibility(View.VISIBLE);

                // Any progress with an unknown total shows 5%, for example 2048 bytes of total 0;
                // nothing downloaded and no total shows 0%.
                int percent = 0;

                if (current > 0) {
                    percent = 5;
                }

                if (total > 0) {
                    // Example: 3,000,000 of 10,000,000 bytes gives 30; the result is capped at 99
                    // so that 100% never shows before the end message arrives.
                    percent = (int) (((float) current / (float) total) * 100.f);
                    if (percent > 99) {
                        percent = 99;
                    }
                }

                mProgressPercentView.setText(percent + "%");
            }
            break;

            // Sent by the poller once the helper stops updating, so the dialog redraws for the
            // finished state.
            case 2: {
                // download ends
                refreshContent();
            }

            default:
        }
    }

    abstract void refreshContent();

    final class ProgressPollThread extends PthreadThread {

        DownloadProgress updateInfo = new DownloadProgress();
        /**
         * Volatile so that a flag set on another thread is seen by the loop.
         */
        volatile boolean canceled = false;

        @Override
        public void run() {
            while (true) {
                try {
                    // Interruptions are swallowed, so the loop only exits through the checks
                    // below.
                    Thread.sleep(1500);
                } catch (Exception e) {
                }

                if (!mUpdateHelper.isUpdating()) break;

                mUpdateHelper.getProgress(updateInfo);

                Message msg = mHandler.obtainMessage(1);
                msg.arg1 = updateInfo.downloadedBytes;
                msg.arg2 = updateInfo.totalBytes;

                // The flag is checked under this thread's monitor right before sending, so a
                // message goes out only if cancellation had not happened at that point.
                synchronized (ProgressPollThread.this) {
                    if (canceled) break;

                    mHandler.sendMessage(msg);
                }

            }
            // A cancelled poller also skips the end message, so refreshContent is not called.
            if (!canceled) {
                mHandler.sendEmptyMessage(2);
            }

        }
    }
}
