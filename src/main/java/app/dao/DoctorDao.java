package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.model2.ProductRecord2;

public abstract class DoctorDao {
  /**
   * The old row is removed by id first, then the given record is inserted; the record's own id is
   * not checked against the argument.
   */
  public void replaceOne(Long id, ProductRecord2 record) {
    deleteById(id);
    insert(record);
  }

  /**
   * Clears the whole table before inserting the new list.
   */
  public void replaceAll(List<ProductRecord2> items) {
    deleteAll();
    insertAll(items);
  }

  public abstract void insert(ProductRecord2 record);

  public abstract void insertAll(List<ProductRecord2> items);

  public abstract void deleteById(Long id);

  public abstract void deleteAll();

  public abstract LiveData<List<ProductRecord2>> getFiltered(Boolean isPublished, Long categoryId, Long specialtyId, String queryLike);

  public abstract LiveData<ProductRecord2> getById(Long id);
}
