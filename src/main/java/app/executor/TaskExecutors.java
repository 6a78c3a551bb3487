package app.executor;

import j1.f_2;

import java.util.concurrent.Executor;

/**
 * Hands out a background executor and a main-thread executor.
 */
public interface TaskExecutors {
    f_2 getBackgroundExecutor();

    Executor getMainThreadExecutor();

    void executeBackground(Runnable runnable);
}
