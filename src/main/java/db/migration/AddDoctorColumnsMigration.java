package db.migration;

import u0.a_2;
import w0.b_2;

/**
 * Migration that adds four nullable columns to the doctors table; rows that already exist read
 * null in each new column.
 */
public class AddDoctorColumnsMigration extends a_2 {
  public AddDoctorColumnsMigration(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void a(b_2 database) {
    // One statement per call, because each ALTER TABLE here adds a single column.
    String sql1 = "ALTER TABLE doctors ADD COLUMN maritalStatus TEXT";
    database.n(sql1);
    String sql2 = "ALTER TABLE doctors ADD COLUMN religion TEXT";
    database.n(sql2);
    String sql3 = "ALTER TABLE doctors ADD COLUMN hobby TEXT";
    database.n(sql3);
    String sql4 = "ALTER TABLE doctors ADD COLUMN yearlyBusinessCapacity REAL";
    database.n(sql4);
  }
}
