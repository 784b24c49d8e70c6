// Stand-in for androidx.room.DatabaseConfiguration (room-runtime, not served here): what
// RoomDatabase.Builder hands the generated database: context, file name (null: in memory), the
// SQLite helper factory and the migrations.
package androidx.room;

import android.content.Context;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Only four of androidx's many fields are held.
 */
public class DatabaseConfiguration {
  public final Context context;
  public final String name;
  public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
  public final RoomDatabase.MigrationContainer migrationContainer;

  public DatabaseConfiguration(Context context, String name, SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory,
      RoomDatabase.MigrationContainer migrationContainer) {
    this.context = context;
    this.name = name;
    this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
    this.migrationContainer = migrationContainer;
  }
}
