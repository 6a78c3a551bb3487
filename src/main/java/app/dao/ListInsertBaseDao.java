/*
 * Abstract contract for ScheduleRecord lists, where replaceAll runs deleteAll and then inserts the
 * given records.
 */
package app.dao;

import app.model2.ScheduleRecord;

import java.util.List;

public abstract class ListInsertBaseDao {
    public abstract void deleteAll();

    public abstract void insert(List<ScheduleRecord> records);

    public void replaceAll(List<ScheduleRecord> records) {
        deleteAll();
        insert(records);
    }
}
