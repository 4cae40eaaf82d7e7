/*
 * Reads purchases through PurchaseDao, either one purchase by SKU or all of them. Each query moves
 * to Dispatchers.IO with withContext, which keeps database access off the calling coroutine's
 * dispatcher.
 */
package xyz.zaldanix.praiseapp.data.repo

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.zaldanix.praiseapp.data.dao.PurchaseDao
import xyz.zaldanix.praiseapp.data.model.Purchase

class DefaultPurchaseRepository @Inject constructor(
    private val purchaseDao: PurchaseDao
) : PurchaseRepository {

    override suspend fun findPurchaseBySku(sku: Int): Purchase? {
        return withContext(Dispatchers.IO) {
            purchaseDao.findPurchaseBySku(sku)
        }
    }

    /**
     * This delegates to the DAO's findAll query.
     */
    override suspend fun findPurchases(): List<Purchase> {
        return withContext(Dispatchers.IO) {
            purchaseDao.findAll()
        }
    }

}
