package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.DeliverySchedule;

import java.util.List;

/**
 * Declares one insert, delete by id, and five separate LiveData queries over DeliverySchedule
 * rows.
 */
public abstract class AbstractCachedDao {
    public abstract void insert(DeliverySchedule cacheModel);

    public abstract void deleteById(Long id);

    public abstract LiveData<List<DeliverySchedule>> getFirst();

    public abstract LiveData<List<DeliverySchedule>> getSecond();

    public abstract LiveData<List<DeliverySchedule>> getThird();

    public abstract LiveData<List<DeliverySchedule>> getFourth();

    public abstract LiveData<List<DeliverySchedule>> getFifth();
}
