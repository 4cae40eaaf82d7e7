/*
 * Room entity storing one refrain text per hymn, keyed by hymnId.
 */
package xyz.zaldanix.praiseapp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Refrain(
    @PrimaryKey val hymnId: Int,
    val text: String
)
