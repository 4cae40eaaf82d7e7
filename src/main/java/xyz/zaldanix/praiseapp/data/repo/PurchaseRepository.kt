/*
 * Declares suspending purchase lookups, one by integer SKU or all.
 */
package xyz.zaldanix.praiseapp.data.repo

import xyz.zaldanix.praiseapp.data.model.Purchase

interface PurchaseRepository {

  suspend fun findPurchaseBySku(sku: Int): Purchase?

  suspend fun findPurchases(): List<Purchase>
}
