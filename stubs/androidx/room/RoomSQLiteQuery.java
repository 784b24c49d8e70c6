// Stand-in for androidx.room.RoomSQLiteQuery (room-runtime, not served here): a query with its arguments,
// bound 1-based and replayed onto the program that runs it. Room pools these; here each acquire makes a
// new one and release has nothing to return.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public class RoomSQLiteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
  private static final int NULL = 1;
  private static final int LONG = 2;
  private static final int DOUBLE = 3;
  private static final int STRING = 4;

  private final String mQuery;
  private final int mArgCount;
  private final int[] mBindingTypes;
  private final long[] mLongBindings;
  private final double[] mDoubleBindings;
  private final String[] mStringBindings;

  private RoomSQLiteQuery(String query, int argCount) {
    mQuery = query;
    mArgCount = argCount;
    mBindingTypes = new int[argCount + 1];
    mLongBindings = new long[argCount + 1];
    mDoubleBindings = new double[argCount + 1];
    mStringBindings = new String[argCount + 1];
  }

  public static RoomSQLiteQuery acquire(String query, int argumentCount) {
    return new RoomSQLiteQuery(query, argumentCount);
  }

  public void release() {
  }

  @Override
  public String getSql() {
    return mQuery;
  }

  @Override
  public int getArgCount() {
    return mArgCount;
  }

  @Override
  public void bindTo(SupportSQLiteProgram program) {
    for (int index = 1; index <= mArgCount; index++) {
      switch (mBindingTypes[index]) {
        case NULL:
          program.bindNull(index);
          break;
        case LONG:
          program.bindLong(index, mLongBindings[index]);
          break;
        case DOUBLE:
          program.bindDouble(index, mDoubleBindings[index]);
          break;
        case STRING:
          program.bindString(index, mStringBindings[index]);
          break;
        default:
          // Never bound: SQLite reads an unbound parameter as NULL.
          break;
      }
    }
  }

  @Override
  public void bindNull(int index) {
    mBindingTypes[index] = NULL;
  }

  @Override
  public void bindLong(int index, long value) {
    mBindingTypes[index] = LONG;
    mLongBindings[index] = value;
  }

  @Override
  public void bindDouble(int index, double value) {
    mBindingTypes[index] = DOUBLE;
    mDoubleBindings[index] = value;
  }

  @Override
  public void bindString(int index, String value) {
    mBindingTypes[index] = STRING;
    mStringBindings[index] = value;
  }
}
