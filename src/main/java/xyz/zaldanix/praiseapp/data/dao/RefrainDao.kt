/*
 * Loads refrains for one hymn, or for every hymn in a hymnal, ordered by that hymnal's number
 * through a join on Hymn.
 */
package xyz.zaldanix.praiseapp.data.dao

import androidx.room.Dao
import androidx.room.Query

import xyz.zaldanix.praiseapp.data.model.Refrain

@Dao
interface RefrainDao {
    /**
     * A null hymnId matches no row, so the list is empty.
     */
    @Query("SELECT * FROM Refrain WHERE hymnId = :hymnId")
    fun findRefrainsByHymnId(hymnId: Int?): List<Refrain>

    /**
     * Refrains are sorted by sdah number. The query sets no order among the refrains of a single
     * hymn.
     */
    @Query(
        "SELECT * FROM Hymn INNER JOIN Refrain WHERE Hymn.id = Refrain.hymnId" +
                " AND sdah NOT NULL ORDER BY sdah"
    )
    fun findSdaHymnRefrains(): List<Refrain>

    @Query(
        "SELECT * FROM Hymn INNER JOIN Refrain WHERE Hymn.id = Refrain.hymnId" +
                " AND advh NOT NULL ORDER BY advh"
    )
    fun findAdventHymnRefrains(): List<Refrain>

    @Query(
        "SELECT Refrain.* FROM Hymn INNER JOIN Refrain WHERE Hymn.id = Refrain.hymnId" +
                " AND cish NOT NULL ORDER BY cish"
    )
    fun findCISRefrains(): List<Refrain>
}
