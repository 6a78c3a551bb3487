/*
 * Room migration adding four nullable columns, three TEXT and one REAL, to the doctors table for
 * the version pair given to the constructor.
 */
package db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class AddDoctorColumnsMigration extends Migration {
  public AddDoctorColumnsMigration(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // SQLite's ALTER TABLE adds one column per statement, so each column gets its own execSQL
    // call.
    String sql1 = "ALTER TABLE doctors ADD COLUMN maritalStatus TEXT";
    database.execSQL(sql1);
    String sql2 = "ALTER TABLE doctors ADD COLUMN religion TEXT";
    database.execSQL(sql2);
    String sql3 = "ALTER TABLE doctors ADD COLUMN hobby TEXT";
    database.execSQL(sql3);
    String sql4 = "ALTER TABLE doctors ADD COLUMN yearlyBusinessCapacity REAL";
    database.execSQL(sql4);
  }
}
