/*
 * Declares writes for TransferRecord lists. Both replace methods delete first, either the rows
 * with the given doctorId or every row, and then insert the list. Neither opens a transaction of
 * its own.
 */
package app.dao;

import app.model2.TransferRecord;

import java.util.List;

public abstract class AbstractScopedDao {

    public abstract void insert(List<TransferRecord> products);

    public abstract void deleteByDoctorId(Long doctorId);

    public abstract void deleteAll();

    public void replaceByDoctorId(Long doctorId, List<TransferRecord> products) {
        deleteByDoctorId(doctorId);
        insert(products);
    }

    public void replaceAll(List<TransferRecord> products) {
        deleteAll();
        insert(products);
    }

}
