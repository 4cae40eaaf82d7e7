/*
 * Declares suspending product lookups, one by integer SKU or all.
 */
package xyz.zaldanix.praiseapp.data.repo

import xyz.zaldanix.praiseapp.data.model.Product

interface ProductRepository {

  suspend fun findProductBySku(sku: Int): Product?

  suspend fun findProducts(): List<Product>
}
