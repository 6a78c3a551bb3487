/*
 * Declares data access for AccountRecord rows. replaceAll clears the table first, then inserts,
 * leaving exactly the given list.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.AccountRecord;

public abstract class SpecialtyDao {
	public void replaceAll(List<AccountRecord> items) {
		deleteAll();
		insertAll(items);
	}

	public abstract void insertAll(List<AccountRecord> items);

	public abstract void deleteAll();

	public abstract LiveData<List<AccountRecord>> getAll();
}
