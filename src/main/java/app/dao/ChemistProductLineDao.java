/*
 * Declares the chemist product line operations over TeamRecord lists, plus a replace step that
 * builds on the abstract delete and insert for one chemist.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.TeamRecord;

import java.util.List;

public abstract class ChemistProductLineDao {

    public abstract void insertAll(List<TeamRecord> items);

    public abstract LiveData<List<TeamRecord>> loadByChemistId(Long chemistId);

    public abstract LiveData<Integer> countByChemistId(Long chemistId);

    public abstract void deleteByChemistId(Long chemistId);

    public abstract void deleteAll();

    /**
     * Deletes before inserting, so the delete does not wipe out the rows just written for the same
     * chemist.
     */
    public void replaceByChemistId(Long chemistId, List<TeamRecord> items) {
        deleteByChemistId(chemistId);
        insertAll(items);
    }
}
