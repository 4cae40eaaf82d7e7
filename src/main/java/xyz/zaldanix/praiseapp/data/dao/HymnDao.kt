/*
 * Finds a hymn by its number in one hymnal, or lists a hymnal's hymns in that hymnal's own
 * numbering. A null number column means the hymn is absent from that hymnal.
 */
package xyz.zaldanix.praiseapp.data.dao

import androidx.room.Dao
import androidx.room.Query

import xyz.zaldanix.praiseapp.data.model.Hymn

@Dao
interface HymnDao {
    /**
     * With the default null, "= :number" is never true in SQL, so the call returns null.
     */
    @Query("SELECT * FROM Hymn WHERE sdah = :number")
    fun findSdaHymn(number: Int? = null): Hymn?

    @Query("SELECT * FROM Hymn WHERE advh = :number")
    fun findAdventHymn(number: Int? = null): Hymn?

    @Query("SELECT * FROM Hymn WHERE cish = :number")
    fun findCISHymn(number: Int? = null): Hymn?

    @Query("SELECT * FROM Hymn WHERE sdah NOT NULL ORDER BY sdah")
    fun findSdaHymns(): List<Hymn>

    @Query("SELECT * FROM Hymn WHERE advh NOT NULL ORDER BY advh")
    fun findAdventHymns(): List<Hymn>

    @Query("SELECT * FROM Hymn WHERE cish NOT NULL ORDER BY cish")
    fun findCISHymns(): List<Hymn>
}
