/*
 * Declares writes for OrderLineRecord lists; replaceForId deletes the rows for one visit id and
 * replaceAll deletes all rows, each then inserting the given list.
 */
package app.dao;

import app.model2.OrderLineRecord;

import java.util.List;

public abstract class RoleDao {
  public void replaceForId(Long visitId, List<OrderLineRecord> orderLines) {
    deleteById(visitId);
    insertAll(orderLines);
  }

  public void replaceAll(List<OrderLineRecord> orderLines) {
    deleteAll();
    insertAll(orderLines);
  }

  public abstract void insertAll(List<OrderLineRecord> orderLines);

  public abstract void deleteById(Long visitId);

  public abstract void deleteAll();
}
