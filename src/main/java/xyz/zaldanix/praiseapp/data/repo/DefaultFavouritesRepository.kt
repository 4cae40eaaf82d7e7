/*
 * Implements FavouritesRepository by forwarding each call to the injected FavouritesDao. Both
 * lookups switch to Dispatchers.IO with withContext and return the DAO result unchanged, while add
 * and remove run in the caller's coroutine context.
 */
package xyz.zaldanix.praiseapp.data.repo

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.zaldanix.praiseapp.data.dao.FavouritesDao
import xyz.zaldanix.praiseapp.data.model.Favourite
import xyz.zaldanix.praiseapp.data.model.FavouriteHymn

class DefaultFavouritesRepository @Inject constructor(
    private val favouritesDao: FavouritesDao
) : FavouritesRepository {

    override suspend fun addFavourite(favourite: Favourite) {
        favouritesDao.add(favourite)
    }

    override suspend fun findFavouriteHymn(hymnId: Int): FavouriteHymn? {
        return withContext(Dispatchers.IO) {
            favouritesDao.findByHymnId(hymnId)
        }
    }

    override suspend fun findFavouriteHymns(): List<FavouriteHymn> {
        return withContext(Dispatchers.IO) {
            // The list comes back in whatever order the DAO query yields; nothing is sorted or
            // filtered here.
            favouritesDao.findAll()
        }
    }

    override suspend fun removeFavourite(favourite: Favourite) {
        favouritesDao.remove(favourite)
    }
}
