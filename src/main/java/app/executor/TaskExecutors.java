/*
 * Contract for a serial background executor and an executor that runs work on the main thread.
 */
package app.executor;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;

public interface TaskExecutors {
    SerialExecutorImpl getBackgroundExecutor();

    Executor getMainThreadExecutor();

    void executeBackground(Runnable runnable);
}
