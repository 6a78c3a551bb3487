/*
 * Declares the abstract store operations for RuleOptionRecord lists: bulk insert, removing every
 * row, and an observable read of all rows.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.RuleOptionRecord;

import java.util.List;

/**
 * Contract for the specialities store.
 */
public abstract class SpecialityDaoBase {
    public abstract void insertAll(List<RuleOptionRecord> list);

    public abstract void clearAll();

    public abstract LiveData<List<RuleOptionRecord>> getAll();
}
