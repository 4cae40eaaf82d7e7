/*
 * Holds a purchase's product id, time and token, copied from the Purchase model.
 */
package xyz.zaldanix.praiseapp.vo

import xyz.zaldanix.praiseapp.data.model.Purchase

data class PurchaseVO(
    val productId: String? = null,
    val time: Long? = null,
    var token: String? = null
) {
    /**
     * The model's sku becomes productId.
     */
    constructor(purchase: Purchase) : this(
            productId = purchase.sku,
            time = purchase.time,
            token = purchase.token
    )
}
