/*
 * Callbacks from the favourites adapter: a tapped hymn with its hymnal, and whether the filter
 * matched nothing.
 */
package xyz.zaldanix.praiseapp.favourites

import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.vo.FavouriteHymnVO

interface FavouritesAdapterListener {
    fun onHymnSelected(hymnal: Hymnal, favourite: FavouriteHymnVO)
    fun onFilterResults(empty: Boolean)
}
