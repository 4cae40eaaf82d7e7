/*
 * Loads stanzas for one hymn, or for every hymn in a hymnal, ordering the batch by that hymnal's
 * number through a join on Hymn.
 */
package xyz.zaldanix.praiseapp.data.dao

import androidx.room.Dao
import androidx.room.Query

import xyz.zaldanix.praiseapp.data.model.Stanza

@Dao
interface StanzaDao {
    /**
     * A null hymnId matches no row, so the list is empty.
     */
    @Query("SELECT * FROM Stanza WHERE hymnId = :hymnId")
    fun findStanzasByHymnId(hymnId: Int?): List<Stanza>

    /**
     * Stanzas are sorted by sdah number. The query sets no order among the stanzas of a single
     * hymn.
     */
    @Query(
        "SELECT * FROM Hymn INNER JOIN Stanza WHERE Hymn.id = Stanza.hymnId" +
                " AND sdah NOT NULL ORDER BY sdah"
    )
    fun findSdaHymnStanzas(): List<Stanza>

    @Query(
        "SELECT * FROM Hymn INNER JOIN Stanza WHERE Hymn.id = Stanza.hymnId" +
                " AND advh NOT NULL ORDER BY advh"
    )
    fun findAdventHymnStanzas(): List<Stanza>

    @Query(
        "SELECT Stanza.* FROM Hymn INNER JOIN Stanza WHERE Hymn.id = Stanza.hymnId" +
                " AND cish NOT NULL ORDER BY cish"
    )
    fun findCISStanzas(): List<Stanza>
}
