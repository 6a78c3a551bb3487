/*
 * Declares the product_brands store of MemberRecord rows: bulk insert, clear, and two LiveData
 * reads, one limited to commercial entries.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import app.model2.MemberRecord;

import java.util.List;

/**
 * Contract for the product_brands store.
 */
public abstract class ProductBrandDaoBase {
    public abstract void insertAll(List<MemberRecord> list);

    public abstract void clearAll();

    public abstract LiveData<List<MemberRecord>> getCommercial();

    public abstract LiveData<List<MemberRecord>> getAll();
}
