/*
 * Declares bulk insert and full clear operations for OfferRecord storage.
 */
package app.dao;

import app.model2.OfferRecord;

import java.util.List;

public abstract class SimpleDaoBase {

    public abstract void insertAll(List<OfferRecord> items);

    public abstract void clearAll();
}
