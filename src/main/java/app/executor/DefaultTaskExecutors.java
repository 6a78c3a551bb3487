/*
 * Supplies the two executors the app runs work on. The background executor is serial: it runs
 * submitted tasks one at a time, on the source executor given to the constructor. The main-thread
 * executor posts each task to a Handler bound to the main Looper.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;

public class DefaultTaskExecutors implements TaskExecutors {
    private final SerialExecutorImpl backgroundExecutor;
    /**
     * Bound to the main Looper, so posted runnables run on the UI thread in the order they were
     * posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            DefaultTaskExecutors.this.postToMainThread(command);
        }
    };

    public DefaultTaskExecutors(Executor source) {
        this.backgroundExecutor = new SerialExecutorImpl(source);
    }

    @Override
    public Executor getMainThreadExecutor() {
        return this.mainThreadExecutor;
    }

    @Override
    public void executeBackground(Runnable runnable) {
        this.backgroundExecutor.execute(runnable);
    }

    @Override
    public SerialExecutorImpl getBackgroundExecutor() {
        return this.backgroundExecutor;
    }

    public void postToMainThread(Runnable runnable) {
        this.mainHandler.post(runnable);
    }
}
