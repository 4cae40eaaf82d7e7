/*
 * Reads stored products, either one by sku or all of them; an unknown sku yields null.
 */
package xyz.zaldanix.praiseapp.data.dao

import androidx.room.Dao
import androidx.room.Query

import xyz.zaldanix.praiseapp.data.model.Product

@Dao
interface ProductDao {
    @Query("Select * from Product where sku = :sku")
    fun findProductBySku(sku: Int): Product?

    @Query("Select * from Product")
    fun findProducts(): List<Product>
}
