/*
 * Room table of purchases, one row per sku; time, token and signature may be null.
 */
package xyz.zaldanix.praiseapp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Purchase(
    @PrimaryKey val sku: String,
    val time: Long? = null,
    val token: String? = null,
    val signature: String? = null
)
