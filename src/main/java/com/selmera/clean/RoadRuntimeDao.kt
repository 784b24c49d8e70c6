/*
 * Reads and writes roadmap_runtime_v3 rows through Room, looked up by journeyId.
 */
package com.selmera.clean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao interface RoadRuntimeDao {
    /**
     * On a key conflict REPLACE removes the old row before inserting this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun save(row: RoadRuntimeRow)
    /**
     * Null when the journey has no row.
     */
    @Query("SELECT * FROM roadmap_runtime_v3 WHERE journeyId = :journey LIMIT 1") suspend fun get(journey: String): RoadRuntimeRow?
    @Query("SELECT COUNT(*) FROM roadmap_runtime_v3 WHERE journeyId = :journey") suspend fun count(journey: String): Int
}
