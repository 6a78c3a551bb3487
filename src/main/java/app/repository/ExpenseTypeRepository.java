package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ExpenseTypeDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.UserRole;

import app.mapper.ExpenseFieldMapper;

import async.DatabaseExecutor;

/** Manages expense type records that are queried by identifier. */
public class ExpenseTypeRepository {

    /**
     * Holds the one shared instance. ExpenseTypeSecondaryRepository also obtains it, so both share
     * the first database passed in.
     */
    private static ExpenseTypeRepository instance;
    private final AppDatabase database;

    private ExpenseTypeRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static ExpenseTypeRepository getInstance(AppDatabase database) {
        // Double-checked creation under the class lock. Only the first database argument is used.
        if (ExpenseTypeRepository.instance == null) {
            synchronized (ExpenseTypeRepository.class) {
                if (ExpenseTypeRepository.instance == null) {
                    ExpenseTypeRepository.instance = new ExpenseTypeRepository(database);
                }
            }
        }
        return ExpenseTypeRepository.instance;
    }

    /** Maps the supplied DTOs to their database representation and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<ExpenseTypeDTO> expenseTypeDTOList) {
        // Asynchronous. It is also invoked from ExpenseTypeSecondaryRepository.saveAll with the
        // same list.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background()).execute(db -> insertAll(expenseTypeDTOList, db));
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<ExpenseTypeDTO> expenseTypeDTOList, AppDatabase database) {
        // The DTOs go through ExpenseFieldMapper, a different mapper from the one the secondary
        // table uses.
        database.expenseTypeDao().insertAll(ExpenseFieldMapper.toExpenseFieldModelList(expenseTypeDTOList));
    }

    /** Returns the stored records for one identifier. */
    public LiveData<List<UserRole>> getByIdentifier(Long identifier) {
        return database.expenseTypeDao().getByIdentifier(identifier);
    }
}
