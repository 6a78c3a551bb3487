package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import app.model2.NoteRecord;
import app.model2.SyncSettings;

/**
 * The competitor products stored by the sync, as the product rows the prescription form and its
 * quantity dialog list (id as the local id, name as the description).
 */
public class DoctorSearchRepository {

    private static DoctorSearchRepository instance;
    private final AppDatabase database;

    private DoctorSearchRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Created on first use. Later calls return the same instance whatever database they pass.
     */
    public static DoctorSearchRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DoctorSearchRepository.class) {
                if (instance == null) {
                    instance = new DoctorSearchRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<List<SyncSettings>> getAll() {
        // Null ids means no id filter, so every stored competitor product is returned.
        return getByIds(null);
    }

    /**
     * The competitor products with the given ids; null gives all of them.
     */
    public LiveData<List<SyncSettings>> getByIds(List<Long> ids) {
        // Every time the table's LiveData emits, all stored rows are filtered in memory. An empty
        // ids list gives an empty result, while null gives all rows.
        return Transformations.map(database.competitorProductDao().getAll(), records -> {
            List<SyncSettings> products = new ArrayList<>();
            if (records != null) {
                for (NoteRecord record : records) {
                    // Null records are skipped.
                    if (record != null && (ids == null || ids.contains(record.getParentKey()))) {
                        SyncSettings product = new SyncSettings();
                        product.setLocalId(record.getParentKey());
                        // Only the local id and description are set. Other product fields, such as
                        // the title, stay unset.
                        product.setDescription(record.getBody());
                        products.add(product);
                    }
                }
            }
            return products;
        });
    }
}
