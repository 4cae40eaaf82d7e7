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
     * REPLACE overwrites a row with a conflicting key instead of failing, so revisits do not
     * throw.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addRecent(recent: Recent)

    /**
     * The newest entries come first.
     */
    @Transaction
    @Query(
        "SELECT Hymn.*, Recent.* FROM Hymn INNER JOIN Recent ON Hymn.id = Recent.hymnId" +
                " ORDER BY Recent.date DESC"
    )
    fun findAll(): List<RecentHymn>

    @Transaction
    @Query(
        "SELECT Hymn.*, Recent.* FROM Hymn INNER JOIN Recent ON Hymn.id = Recent.hymnId" +
                " WHERE :hymnal not null ORDER BY Recent.date DESC"
    )
    fun findByHymnal(hymnal: String): RecentHymn?
}
