/*
 * Parcelable pairing of the favourite record's date with its hymn, converted to a HymnVO.
 */
package xyz.zaldanix.praiseapp.vo

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize
import xyz.zaldanix.praiseapp.data.model.FavouriteHymn

@Parcelize
data class FavouriteHymnVO(
    val date: Date,
    val hymn: HymnVO
) : Parcelable {

  constructor(favourite: FavouriteHymn) : this(
      date = favourite.favourite.date,
      hymn = HymnVO(favourite.hymn)
  )
}
