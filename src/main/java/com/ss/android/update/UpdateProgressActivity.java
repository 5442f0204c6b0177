/*
 * Shows the state of an app update in one of four views: no new version, update available, ready
 * to install, or downloading. updateViewState picks the view from updateService, and the update
 * and install buttons both run onPrimaryAction, which installs a ready APK or starts a download.
 * While downloading, a DownloadProgressThread polls the service every 1.5 seconds and posts
 * messages through mHandler to handleMsg. Message 1 carries byte counts, and message 2 reports
 * that the download stopped, which reruns updateViewState. The thread's canceled flag and the
 * destroyed flag keep late messages from changing a destroyed screen.
 */
package com.ss.android.update;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.dallaren.android.eb.R;
import com.service.middleware.applog.ApplogService;
import com.ss.android.ugc.bytex.pthread.base.proxy.PthreadThread;

import java.io.File;

public class UpdateProgressActivity extends AppCompatActivity implements WeakHandler.IHandler {

    /**
     * Set in onDestroy; handleMsg ignores messages once it is true, and isDestroyed falls back to
     * it.
     */
    private boolean destroyed;
    Handler mHandler;
    UpdateService updateService;

    String appName;
    TextView titleText;
    View contentContainer;
    View infoContainer;
    View mProgressContainer;
    TextView whatsNewText;
    ProgressBar progressBar;
    TextView progressText;
    Button updateButton;
    Button cancelDownloadButton;
    Button installButton;
    Button closeButton;
    Button laterButton;

    DownloadProgressThread progressThread;
    /**
     * Shown as the total in the progress text while the total size is unknown; replaced by a
     * resource string in onCreate.
     */
    String totalSizeText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.k5);
        updateService = UpdateServiceHolder.getInstance().getUpdateService();
        // Must exist before updateViewState runs below, because that may start the progress
        // thread, which posts to this handler.
        mHandler = new WeakHandler(this);
        appName = updateService.getVerboseAppName();
        totalSizeText = getString(R.string.t4);
        titleText = (TextView) findViewById(R.id.abj);
        infoContainer = findViewById(R.id.xb);
        mProgressContainer = findViewById(R.id.yi);
        progressBar = (ProgressBar) findViewById(R.id.yb);
        progressText = (TextView) findViewById(R.id.yk);
        contentContainer = findViewById(R.id.adj);
        whatsNewText = (TextView) findViewById(R.id.adi);

        closeButton = (Button) findViewById(R.id.cr);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        laterButton = (Button) findViewById(R.id.f9);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateService.cancelNotifyAvai();
                updateService.cancelNotifyReady();
                finish();
            }
        });
        updateButton = (Button) findViewById(R.id.ab8);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrimaryAction();
            }
        });
        cancelDownloadButton = (Button) findViewById(R.id.a4m);
        cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the poller before cancelling the download, so it sends no more progress;
                // the thread may still be asleep and exits on its next check.
                if (progressThread != null) {
                    progressThread.cancel();
                }
                progressThread = null;
                updateService.cancelDownload();
                finish();
            }
        });
        installButton = (Button) findViewById(R.id.oi);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrimaryAction();
            }
        });

        // Runs after every view is looked up, since each show method touches them.
        updateViewState();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extra = intent.getExtras();
            ApplogService applogService = ServiceManager.getService(ApplogService.class);
            if (applogService != null) {
                // The click event is logged only when the log service exists and the extras mark
                // the screen as opened with from_update_avail set to true.
                if (extra != null && extra.getBoolean("from_update_avail")) {
                    applogService.onEvent(this, "more_tab", "notify_version_click");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressThread != null) {
            progressThread.cancel();
        }
        destroyed = true;
    }

    @Override
    public boolean isDestroyed() {
        // Below API 17 the platform has no Activity.isDestroyed, so the local flag answers; on
        // newer versions any failure of the platform call also falls back to it.
        if (Build.VERSION.SDK_INT < 17) {
            return destroyed;
        } else {
            try {
                return super.isDestroyed();
            } catch (Throwable th) {
                return destroyed;
            }
        }
    }

    void updateViewState() {
        // Priority order: an active download wins, then no newer version, then a downloaded APK,
        // else the update offer. Any earlier poller is cancelled so only one runs.
        if (updateService.isUpdating()) {
            if (progressThread != null) {
                progressThread.cancel();
            }
            progressThread = new DownloadProgressThread();
            progressThread.start();
            showDownloading();
        } else {
            if (!updateService.isRealCurrentVersionOut()) {
                showNoNewVersion();
            } else if (updateService.getUpdateReadyApk() != null) {
                showReadyToInstall();
            } else {
                showUpdateAvailable();
            }
        }
    }

    void onPrimaryAction() {
        // Rechecks the version first, so a press after the version stops being out of date only
        // shows the no-new-version view.
        if (!updateService.isRealCurrentVersionOut()) {
            showNoNewVersion();
            return;
        }
        updateService.cancelNotifyAvai();
        File readyApk = updateService.getUpdateReadyApk();
        // A downloaded APK is installed and the screen closes; otherwise the download starts and a
        // fresh poller replaces any old one.
        if (readyApk != null) {
            updateService.cancelNotifyReady();
            UpdateHelper.getInstance().installApk(this, readyApk);
            finish();
        } else {
            updateService.startDownload();
            if (progressThread != null) {
                progressThread.cancel();
            }
            progressThread = new DownloadProgressThread();
            progressThread.start();
            showDownloading();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Messages can still arrive after onDestroy, so they are dropped here instead of touching
        // the views.
        if (destroyed) {
            return;
        }
        // 1: progress update, 2: download no longer running
        switch (msg.what) {
            case 1:
                updateProgress(msg.arg1, msg.arg2);
                return;
            case 2:
                updateViewState();
            default:
                return;
        }
    }

    /**
     * Percent is computed in long because downloaded bytes times 100 overflows an int above about
     * 21 million bytes. It is capped at 99 so the bar never looks finished while the download
     * runs. Example: 5,242,880 of 10,485,760 bytes gives 50 and the text 5.00 MB / 10.00 MB. With
     * an unknown total of zero or less, the bar shows 10 once any bytes arrive, else 0, and the
     * total reads as totalSizeText.
     */
    void updateProgress(int dlSize, int totalSize) {
        String ts = totalSizeText;
        long ps = dlSize > 0 ? 10 : 0;
        if (totalSize > 0) {
            ts = formatSize(totalSize);
            ps = (((long) dlSize) * 100) / ((long) totalSize);
            if (ps > 99) {
                ps = 99;
            }
        }
        progressBar.setProgress((int) ps);
        progressText.setText(formatSize(dlSize) + " / " + ts);
    }

    String formatSize(int size) {
        // Uses 1024-based units with two decimals: 1,536 gives 1.50 KB and 512 gives 512 B.
        // String.format follows the default locale, so the decimal separator can differ.
        if (size >= 1048576) {
            return String.format("%.2f MB", new Object[]{Float.valueOf(((float) size) / 1048576.0f)});
        } else if (size >= 1024) {
            return String.format("%.2f KB", new Object[]{Float.valueOf(((float) size) / 1024.0f)});
        } else {
            return String.format("%d B", new Object[]{Integer.valueOf(size)});
        }
    }

    /**
     * Each show method hides all five buttons here and then turns on only the ones its state
     * needs.
     */
    void hideActionButtons() {
        updateButton.setVisibility(View.GONE);
        installButton.setVisibility(View.GONE);
        cancelDownloadButton.setVisibility(View.GONE);
        laterButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    void bindWhatsNew() {
        String whatsNew = UpdateServiceHolder.getInstance().parseWhatsNew(updateService.getWhatsNew());
        // A null result becomes empty text so the view is always given a string.
        if (whatsNew == null) {
            whatsNew = "";
        }
        whatsNewText.setText(whatsNew);
    }

    void showUpdateAvailable() {
        String lastVersion = updateService.getLastVersion();
        // Replaced with empty text so String.format does not print null in the title.
        if (lastVersion == null) {
            lastVersion = "";
        }
        titleText.setText(String.format(getString(R.string.sx), new Object[]{appName, lastVersion}));
        infoContainer.setVisibility(View.VISIBLE);
        mProgressContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        bindWhatsNew();
        hideActionButtons();
        updateButton.setVisibility(View.VISIBLE);
        laterButton.setVisibility(View.VISIBLE);
    }

    void showNoNewVersion() {
        titleText.setText(String.format(getString(R.string.t0), new Object[]{appName}));
        infoContainer.setVisibility(View.GONE);
        mProgressContainer.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the content area keeps its space in the layout.
        contentContainer.setVisibility(View.INVISIBLE);
        hideActionButtons();
        closeButton.setVisibility(View.VISIBLE);
    }

    void showReadyToInstall() {
        String lastVersion = updateService.getLastVersion();
        titleText.setText(String.format(getString(R.string.t1), new Object[]{appName, lastVersion}));
        infoContainer.setVisibility(View.VISIBLE);
        mProgressContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        bindWhatsNew();
        hideActionButtons();
        installButton.setVisibility(View.VISIBLE);
        laterButton.setVisibility(View.VISIBLE);
    }

    void showDownloading() {
        String lastVersion = updateService.getLastVersion();

        titleText.setText(String.format(getString(R.string.sx), new Object[]{appName, lastVersion}));
        contentContainer.setVisibility(View.VISIBLE);
        bindWhatsNew();
        hideActionButtons();
        cancelDownloadButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        infoContainer.setVisibility(View.VISIBLE);
        mProgressContainer.setVisibility(View.VISIBLE);
        // Reset until the first progress message arrives about 1.5 seconds later.
        progressBar.setProgress(0);
        progressText.setText(" ");
    }

    @Override
    public void onStop() {
        callSuperOnStop();
        // Dispatch pending pre-draw callbacks when the transition crash optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable th) {
                }
            }
        }
    }

    public void callSuperOnStop() {
        super.onStop();
    }

    /**
     * Polls download progress off the UI thread and reports it to mHandler; one DownloadProgress
     * object is reused for every poll.
     */
    final class DownloadProgressThread extends PthreadThread {
        DownloadProgress progressInfo = new DownloadProgress();
        volatile boolean canceled = false;

        DownloadProgressThread() {
        }

        /**
         * Synchronized with the block in run that checks canceled before sending, so once this
         * returns no further progress message is sent.
         */
        public synchronized void cancel() {
            canceled = true;
        }

        public void run() {
            while (true) {
                try {
                    // Sleeps before each poll, so the first update arrives after 1.5 seconds; an
                    // interrupted sleep just leads to an early poll.
                    sleep(1500);
                } catch (Exception e) {

                }

                // Leaving the loop here, when the service stops updating, sends message 2 unless
                // cancelled, so the screen rechecks its state, for example to offer install.
                if (!updateService.isUpdating()) {
                    break;
                }
                updateService.getProgress(progressInfo);

                Message msg = mHandler.obtainMessage(1);
                msg.arg1 = progressInfo.downloadedBytes;
                msg.arg2 = progressInfo.totalBytes;
                synchronized (this) {
                    if (canceled) {
                        break;
                    }
                    mHandler.sendMessage(msg);
                }
            }
            if (!canceled) {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

}
