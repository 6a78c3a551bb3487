package async;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Runs work against the database off the calling thread: the database is emitted once on the
 * chosen scheduler and handed to the action (an RxJava Flowable.just underneath).
 * Without a scheduler the action runs on the subscribing thread.
 */
public class DatabaseExecutor<T> {

    /**
     * Not final: subscribeOn and observeOn replace it and return this same executor.
     */
    private Flowable<T> flowable;

    private DatabaseExecutor(Flowable<T> flowable) {
        this.flowable = flowable;
    }

    public static <T> DatabaseExecutor<T> of(T database) {
        // Captures the given instance now. RxJava's just() rejects null, so the database must not
        // be null.
        return new DatabaseExecutor<>(Flowable.just(database));
    }

    public static <T> DatabaseExecutor<T> fromDatabase(T database) {
        return of(database);
    }

    public static <T> DatabaseExecutor<T> forDatabase(T database) {
        return of(database);
    }

    /** The scheduler the database is handed out on. */
    public DatabaseExecutor<T> subscribeOn(Scheduler scheduler) {
        // If subscribeOn is called more than once, the first scheduler set is the one used.
        flowable = flowable.subscribeOn(scheduler);
        return this;
    }

    public DatabaseExecutor<T> runOn(Scheduler scheduler) {
        return subscribeOn(scheduler);
    }

    /** The scheduler the action runs on, when it differs from the one the database is handed out on. */
    public DatabaseExecutor<T> observeOn(Scheduler scheduler) {
        flowable = flowable.observeOn(scheduler);
        return this;
    }

    public Disposable subscribe(Consumer<? super T> action) {
        // Each call runs the action once more. No error handler is given, so an exception in the
        // action goes to RxJavaPlugins.
        return flowable.subscribe(action);
    }

    public Disposable execute(Consumer<? super T> action) {
        return subscribe(action);
    }
}
