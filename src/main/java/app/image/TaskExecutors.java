/*
 * Builds a single-thread executor, a three-thread pool and a main-thread executor and passes them
 * to the private constructor.
 */
package app.image;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutors {

    public TaskExecutors() {
        this(
            Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                new MainThreadExecutor()
        );
    }

    private TaskExecutors(Executor diskIO, Executor networkIO, Executor mainThread){

    }

    /**
     * Runs each task on the Android main thread by posting it to a Handler bound to the main
     * Looper. execute returns before the task runs.
     */
    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }


}
