/*
 * Room table of hymns keyed by id; cish, advh and sdah default to null.
 */
package xyz.zaldanix.praiseapp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Hymn(
    @PrimaryKey val id: Int,
    val title: String,
    val cish: Int? = null,
    val advh: Int? = null,
    val sdah: Int? = null
)
