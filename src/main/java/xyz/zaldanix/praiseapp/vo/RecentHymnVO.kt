/*
 * Parcelable pairing of a recent-hymn record's date with its hymn as a HymnVO, mirroring
 * FavouriteHymnVO.
 */
package xyz.zaldanix.praiseapp.vo

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize
import xyz.zaldanix.praiseapp.data.model.RecentHymn

@Parcelize
data class RecentHymnVO(
    val date: Date,
    val hymn: HymnVO
) : Parcelable {

  constructor(recent: RecentHymn) : this(
      date = recent.recent.date,
      hymn = HymnVO(recent.hymn)
  )
}
