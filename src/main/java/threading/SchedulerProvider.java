package threading;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The RxJava schedulers the repositories and screens run their database work on.
 */
public class SchedulerProvider {

    /** Blocking work (database, files). */
    public static Scheduler io() {
        // RxJava's io pool grows as needed, so blocking calls don't starve other work.
        return Schedulers.io();
    }

    /** Background work that needs no dedicated I/O thread. */
    public static Scheduler background() {
        // RxJava's computation pool is sized to the number of CPU cores.
        return Schedulers.computation();
    }

    /** The main thread. */
    public static Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
