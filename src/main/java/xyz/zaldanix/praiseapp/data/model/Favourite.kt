/*
 * Room entity storing at most one favourite per hymnId, dated when constructed.
 */
package xyz.zaldanix.praiseapp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
class Favourite(
    @PrimaryKey val hymnId: Int,
    val date: Date = Date()
)
