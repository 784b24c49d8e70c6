// Stand-in for androidx.room.RoomOpenHelper (room-runtime, not served here): the SQLite open callback of
// a generated database. A new database gets createAllTables; an older or newer one runs the migration
// chain given to the builder and must then pass onValidateSchema (there is no destructive fallback); every
// open checks the identity hash in room_master_table.
package androidx.room;

import android.database.Cursor;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.List;

public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {
  private DatabaseConfiguration mConfiguration;
  private final Delegate mDelegate;
  private final String mIdentityHash;
  private final String mLegacyHash;

  public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate, String identityHash, String legacyHash) {
    super(delegate.version);
    mConfiguration = configuration;
    mDelegate = delegate;
    mIdentityHash = identityHash;
    mLegacyHash = legacyHash;
  }

  @Override
  public void onCreate(SupportSQLiteDatabase db) {
    // createAllTables also writes room_master_table and its identity hash.
    mDelegate.createAllTables(db);
    mDelegate.onCreate(db);
  }

  @Override
  public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
    final List<Migration> migrations =
        mConfiguration == null ? null : mConfiguration.migrationContainer.findMigrationPath(oldVersion, newVersion);
    // Room drops and recreates all tables here when destructive migration is allowed; this stub
    // always throws.
    if (migrations == null) {
      throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
          + " was required but not found. Please provide the necessary Migration path via"
          + " RoomDatabase.Builder.addMigration(Migration ...).");
    }
    mDelegate.onPreMigrate(db);
    for (Migration migration : migrations) {
      migration.migrate(db);
    }
    final ValidationResult result = mDelegate.onValidateSchema(db);
    if (!result.isValid) {
      throw new IllegalStateException("Migration didn't properly handle: " + result.expectedFoundMsg);
    }
    mDelegate.onPostMigrate(db);
    updateIdentity(db);
  }

  @Override
  public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
    onUpgrade(db, oldVersion, newVersion);
  }

  @Override
  public void onOpen(SupportSQLiteDatabase db) {
    super.onOpen(db);
    checkIdentity(db);
    mDelegate.onOpen(db);
    // The configuration (and its migrations) is needed only until the first open.
    mConfiguration = null;
  }

  private void checkIdentity(SupportSQLiteDatabase db) {
    if (hasRoomMasterTable(db)) {
      String identityHash = null;
      final Cursor cursor = db.query("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1");
      try {
        if (cursor.moveToFirst()) {
          identityHash = cursor.getString(0);
        }
      } finally {
        cursor.close();
      }
      if (!mIdentityHash.equals(identityHash) && !mLegacyHash.equals(identityHash)) {
        throw new IllegalStateException("Room cannot verify the data integrity. Looks like"
            + " you've changed schema but forgot to update the version number. You can"
            + " simply fix this by increasing the version number. Expected identity hash: "
            + mIdentityHash + ", found: " + identityHash);
      }
    } else {
      // No master table: a database made outside Room must match the schema before it is used.
      final ValidationResult result = mDelegate.onValidateSchema(db);
      if (!result.isValid) {
        throw new IllegalStateException("Pre-packaged database has an invalid schema: " + result.expectedFoundMsg);
      }
      mDelegate.onPostMigrate(db);
      updateIdentity(db);
    }
  }

  private void updateIdentity(SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    final SupportSQLiteStatement statement =
        db.compileStatement("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)");
    statement.bindString(1, mIdentityHash);
    statement.executeInsert();
  }

  private static boolean hasRoomMasterTable(SupportSQLiteDatabase db) {
    final Cursor cursor = db.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'");
    try {
      return cursor.moveToFirst() && cursor.getInt(0) != 0;
    } finally {
      cursor.close();
    }
  }

  /** The schema-specific steps the generated database supplies. */
  public abstract static class Delegate {
    public final int version;

    public Delegate(int version) {
      this.version = version;
    }

    protected abstract void dropAllTables(SupportSQLiteDatabase db);

    protected abstract void createAllTables(SupportSQLiteDatabase db);

    protected abstract void onOpen(SupportSQLiteDatabase db);

    protected abstract void onCreate(SupportSQLiteDatabase db);

    protected ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
      return new ValidationResult(true, null);
    }

    protected void onPreMigrate(SupportSQLiteDatabase db) {
    }

    protected void onPostMigrate(SupportSQLiteDatabase db) {
    }
  }

  /** Whether the schema on disk matches the entities; when not, the expected and found tables. */
  public static class ValidationResult {
    public final boolean isValid;
    public final String expectedFoundMsg;

    public ValidationResult(boolean isValid, String expectedFoundMsg) {
      this.isValid = isValid;
      this.expectedFoundMsg = expectedFoundMsg;
    }
  }
}
