/*
 * Declares data access for ReceiptRecord rows. replaceAll deletes every row before inserting the
 * list, so only the given items remain.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.ReceiptRecord;

public abstract class InstituteMarketDao {
	public void replaceAll(List<ReceiptRecord> items) {
		deleteAll();
		insertAll(items);
	}

	public abstract void insertAll(List<ReceiptRecord> items);

	public abstract void deleteAll();

	public abstract LiveData<List<ReceiptRecord>> getByInstituteId(Long instituteId);
}
