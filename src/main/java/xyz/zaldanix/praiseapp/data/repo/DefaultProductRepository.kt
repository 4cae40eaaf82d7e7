/*
 * Reads products through ProductDao, either one product by SKU or the full list. Each query runs
 * on Dispatchers.IO through withContext, so callers can suspend instead of blocking.
 */
package xyz.zaldanix.praiseapp.data.repo

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.zaldanix.praiseapp.data.dao.ProductDao
import xyz.zaldanix.praiseapp.data.model.Product

class DefaultProductRepository @Inject constructor(
    private val productDao: ProductDao
) : ProductRepository {

    /**
     * The nullable result from the DAO is returned as is.
     */
    override suspend fun findProductBySku(sku: Int): Product? {
        return withContext(Dispatchers.IO) {
            productDao.findProductBySku(sku)
        }
    }

    override suspend fun findProducts(): List<Product> {
        return withContext(Dispatchers.IO) {
            productDao.findProducts()
        }
    }

}
