package app.repository;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import app.model2.LocationRecord;

/**
 * Read-only lookup of the stored visit type fields (visit_type_fields), for the visit form.
 */
public class FieldDefinitionRepository {

    private static FieldDefinitionRepository instance;
    private final AppDatabase database;

    private FieldDefinitionRepository(final AppDatabase database) {
        this.database = database;
    }

    /**
     * Created on first use. Later calls return the same instance whatever database they pass.
     */
    public static FieldDefinitionRepository getInstance(final AppDatabase database) {
        if (instance == null) {
            synchronized (FieldDefinitionRepository.class) {
                if (instance == null) {
                    instance = new FieldDefinitionRepository(database);
                }
            }
        }
        return instance;
    }

    /** The fields a visit type asks for. */
    public LiveData<List<LocationRecord>> getByVisitType(final Long visitTypeId) {
        // The visit type id is handed to getByDoctorId as it stands. The caller observes the
        // returned LiveData to get the fields.
        return database.visitTypeFieldDao().getByDoctorId(visitTypeId);
    }
}
