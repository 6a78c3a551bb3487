/*
 * Holds one shared repository over the app database for chemist-type rows. cacheChemistTypes maps
 * DTOs to ClientRecord rows and inserts them on an RxJava io thread. getChemistTypes returns the
 * DAO's LiveData of all rows, so observers see new rows once the background insert lands.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ChemistTypeDTO;

import java.util.List;

import app.model2.ClientRecord;

import app.mapper.ChemistTypeMapper;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

public class ChemistTypeRepository {

    private static ChemistTypeRepository instance = null;
    private final AppDatabase database;

    private ChemistTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The first call creates the instance with its database; later calls return that same instance
     * and ignore the database they pass.
     */
    public static ChemistTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ChemistTypeRepository.class) {
                if (instance == null) {
                    instance = new ChemistTypeRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void cacheChemistTypes(List<ChemistTypeDTO> list) {
        // Emits the database once on the io scheduler only to move the insert off the caller's
        // thread; the emitted value is unused and this returns before the rows are written.
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (aVoid) -> insertChemistTypes(list, database)
                );
    }

    private static void insertChemistTypes(List<ChemistTypeDTO> chemistTypes, AppDatabase database) {
        List<ClientRecord> models = ChemistTypeMapper.toChemistTypes(chemistTypes);
        database.chemistTypeDao().insert(models);
    }

    public LiveData<List<ClientRecord>> getChemistTypes() {
        return database.chemistTypeDao().getAll();
    }
}
