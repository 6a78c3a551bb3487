package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ExpenseTypeDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.ItemRecord;

import app.mapper.ExpenseTypeMapper;

import async.DatabaseExecutor;

/** Stores expense types and also forwards them to {@link ExpenseTypeRepository}. */
public class ExpenseTypeSecondaryRepository {

    /**
     * Holds the one shared instance. It is tied to the database from the first getInstance call.
     */
    private static ExpenseTypeSecondaryRepository instance;
    private final AppDatabase database;

    private ExpenseTypeSecondaryRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static ExpenseTypeSecondaryRepository getInstance(AppDatabase database) {
        // Double-checked creation under the class lock. Only the first caller's database is used.
        if (ExpenseTypeSecondaryRepository.instance == null) {
            synchronized (ExpenseTypeSecondaryRepository.class) {
                if (ExpenseTypeSecondaryRepository.instance == null) {
                    ExpenseTypeSecondaryRepository.instance = new ExpenseTypeSecondaryRepository(
                            database);
                }
            }
        }
        return ExpenseTypeSecondaryRepository.instance;
    }

    /** Maps the supplied DTOs to their database representation and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<ExpenseTypeDTO> expenseTypeDTOList) {
        // The first write targets this repository's own table on the background scheduler.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background()).execute(db -> insertAll(expenseTypeDTOList, db));
        // The same list is then handed to ExpenseTypeRepository, which maps it with its own mapper
        // and schedules its own insert. The two writes are not ordered relative to each other.
        ExpenseTypeRepository expenseTypeRepository = ExpenseTypeRepository.getInstance(database);
        expenseTypeRepository.saveAll(expenseTypeDTOList);
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<ExpenseTypeDTO> expenseTypeDTOList, AppDatabase database) {
        database.expenseTypeSecondaryDao().insert(ExpenseTypeMapper.toExpenseTypeModels(expenseTypeDTOList));
    }

    /** Returns every stored expense type. */
    public LiveData<List<ItemRecord>> getAll() {
        return database.expenseTypeSecondaryDao().getAll();
    }
}
