/*
 * Room table of products keyed by sku; its other string columns may be null.
 */
package xyz.zaldanix.praiseapp.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Product(
    @PrimaryKey val sku: String,
    val type: String? = null,
    val amount: String? = null,
    val description: String? = null
)
