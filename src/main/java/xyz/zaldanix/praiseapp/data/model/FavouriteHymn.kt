/*
 * Room query result flattening a Hymn and its Favourite row into one object.
 */
package xyz.zaldanix.praiseapp.data.model

import androidx.room.Embedded

data class FavouriteHymn(
    @Embedded val hymn: Hymn,
    @Embedded val favourite: Favourite
)
