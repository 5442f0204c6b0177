/* Stand-in for the account SDK's background task: the work runs on a worker thread, its result is handed
   back on the main thread. */
package com.bytedance.sdk.account.save.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncTaskBase {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public abstract Object doInBackground();

    public abstract void onPostExecute(Object result);

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
