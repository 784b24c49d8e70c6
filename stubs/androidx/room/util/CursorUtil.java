// Stand-in for androidx.room.util.CursorUtil (room-runtime, not served here): column lookup by name for
// the generated DAOs.
package androidx.room.util;

import android.database.Cursor;
import java.util.Arrays;

public class CursorUtil {
  /** The index of the named column (also found when the cursor reports it backticked); throws when missing. */
  public static int getColumnIndexOrThrow(Cursor c, String name) {
    int index = c.getColumnIndex(name);
    if (index < 0) {
      index = c.getColumnIndex("`" + name + "`");
    }
    if (index >= 0) {
      return index;
    }
    throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: "
        + Arrays.toString(c.getColumnNames()));
  }
}
