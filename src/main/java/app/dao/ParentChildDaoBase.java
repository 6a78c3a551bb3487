/*
 * Replaces one parent's children by deleting by parent id and then inserting the given items, in
 * that order. Subclasses supply the storage operations.
 */
package app.dao;

import app.model2.AreaRecord;

import java.util.List;

/**
 * Shared replace-by-parent behaviour.
 */
public abstract class ParentChildDaoBase {

    public void replaceByParent(Long parentId, List<AreaRecord> items) {
        deleteByParent(parentId);
        insertChildren(items);
    }

    public abstract void insertChildren(List<AreaRecord> items);

    public abstract void deleteByParent(Long parentId);

    public abstract void deleteAll();
}
