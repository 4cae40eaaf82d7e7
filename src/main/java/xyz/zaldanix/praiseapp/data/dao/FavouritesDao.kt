/*
 * Room access to favourites, where each read joins the Favourite row with its Hymn so that results
 * carry both.
 */
package xyz.zaldanix.praiseapp.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import xyz.zaldanix.praiseapp.data.model.Favourite
import xyz.zaldanix.praiseapp.data.model.FavouriteHymn

@Dao
interface FavouritesDao {
    /**
     * Transaction makes Room load the combined FavouriteHymn result inside a single transaction.
     * Favourites are returned newest first by date.
     */
    @Transaction
    @Query(
        "SELECT Hymn.*, Favourite.* FROM Hymn INNER JOIN Favourite ON Hymn.id = Favourite.hymnId" +
                " ORDER BY Favourite.date DESC"
    )
    fun findAll(): List<FavouriteHymn>

    @Transaction
    @Query(
        "SELECT Hymn.*, Favourite.* FROM Hymn INNER JOIN Favourite ON Hymn.id = Favourite.hymnId" +
                " WHERE Favourite.hymnId = :hymnId"
    )
    /**
     * Returns null when the hymn is not a favourite.
     */
    fun findByHymnId(hymnId: Int): FavouriteHymn?

    @Insert
    suspend fun add(favourite: Favourite)

    /**
     * Room deletes the row that matches the entity's primary key.
     */
    @Delete
    suspend fun remove(favourite: Favourite)
}
