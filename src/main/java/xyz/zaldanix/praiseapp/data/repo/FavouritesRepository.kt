/*
 * Declares suspending operations to add, look up by hymn id, list and remove favourite hymns; the
 * single lookup has a nullable result.
 */
package xyz.zaldanix.praiseapp.data.repo

import xyz.zaldanix.praiseapp.data.model.Favourite
import xyz.zaldanix.praiseapp.data.model.FavouriteHymn

interface FavouritesRepository {

  suspend fun addFavourite(favourite: Favourite)

  suspend fun findFavouriteHymn(hymnId: Int): FavouriteHymn?

  suspend fun findFavouriteHymns(): List<FavouriteHymn>

  suspend fun removeFavourite(favourite: Favourite)
}
