/*
 * Records recently opened hymns and reads them back joined with their Hymn rows, newest first.
 */
package xyz.zaldanix.praiseapp.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import xyz.zaldanix.praiseapp.data.model.Recent
import xyz.zaldanix.praiseapp.data.model.RecentHymn

@Dao
interface RecentDao {
    /**
     * On a primary key clash the old row is replaced rather than the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addRecent(recent: Recent)

    @Transaction
    @Query(
        "SELECT Hymn.*, Recent.* FROM Hymn INNER JOIN Recent ON Hymn.id = Recent.hymnId" +
                " ORDER BY Recent.date DESC"
    )
    fun findAll(): List<RecentHymn>

    /**
     * The newest entry whose hymn has a number in the hymnal named by its lowercase name.
     */
    @Transaction
    @Query(
        "SELECT Hymn.*, Recent.* FROM Hymn INNER JOIN Recent ON Hymn.id = Recent.hymnId" +
                " WHERE CASE :hymnal WHEN 'sdah' THEN Hymn.sdah WHEN 'advh' THEN Hymn.advh" +
                " WHEN 'cish' THEN Hymn.cish END NOT NULL ORDER BY Recent.date DESC"
    )
    /**
     * Any other string makes the CASE yield NULL, so no row matches and the result is null. When
     * several rows match, Room returns the first; for example, 'advh' gives the latest recent that
     * has an advh number.
     */
    fun findByHymnal(hymnal: String): RecentHymn?
}
