/*
 * Reads stored purchases, either all of them or one by sku, returning null when none matches.
 */
package xyz.zaldanix.praiseapp.data.dao

import androidx.room.Dao
import androidx.room.Query

import xyz.zaldanix.praiseapp.data.model.Purchase

@Dao
interface PurchaseDao {
    @Query("Select * from Purchase")
    fun findAll(): List<Purchase>

    @Query("Select * from Purchase where sku = :sku")
    fun findPurchaseBySku(sku: Int): Purchase?
}
