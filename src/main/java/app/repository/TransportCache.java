/*
 * Saves transports mapped from TransportDTO by TransportMapper and exposes all of them as
 * PaymentRecord LiveData. The write goes through a DatabaseExecutor subscribed on
 * SchedulerProvider.io(). The single instance keeps whichever database the first getInstance call
 * supplied.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.TransportDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.PaymentRecord;

import app.mapper.TransportMapper;

import async.DatabaseExecutor;

public class TransportCache {

    // Singleton
    private static TransportCache instance;
    private final AppDatabase database;

    private TransportCache(final AppDatabase database) {
        this.database = database;
    }

    public static TransportCache getInstance(final AppDatabase database) {
        // The lock is taken only while the instance is null, and the second check prevents a
        // duplicate instance.
        if (instance == null) {
            synchronized (TransportCache.class) {
                if (instance == null) {
                    instance = new TransportCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertTransports(List<TransportDTO> transportDTOList, AppDatabase database) {
        // The list is mapped in one call and handed to the DAO's insert.
        database.transportDao().insert(TransportMapper.toTransportModels(transportDTOList));
    }

    @SuppressLint("CheckResult")
    public void saveTransports(final List<TransportDTO> transportDTOList) {
        // The lambda's database parameter is the emitted value rather than the field, and no
        // Disposable is kept.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertTransports(transportDTOList, database));
    }

    public LiveData<List<PaymentRecord>> getTransports() {
        return database.transportDao().getAll();
    }

}
