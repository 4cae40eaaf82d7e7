/*
 * Holds a product's text fields, plus a mutable selected flag that the model does not supply.
 */
package xyz.zaldanix.praiseapp.vo

import xyz.zaldanix.praiseapp.data.model.Product

data class ProductVO(
    val sku: String? = null,
    val type: String? = null,
    val amount: String? = null,
    val description: String? = null,
    var selected: Boolean = false
) {
    /**
     * selected is not copied, so it always starts false.
     */
    constructor(product: Product) : this(
        sku = product.sku,
        type = product.type,
        amount = product.amount,
        description = product.description
    )
}
