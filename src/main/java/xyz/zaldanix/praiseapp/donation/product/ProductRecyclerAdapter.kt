/*
 * Renders ProductVO rows in a RecyclerView and reports purchase taps by SKU. ListAdapter diffs
 * each submitted list with ProductDiffCallback. Each row's ViewHolder inflates ProductItemBinding,
 * and bind fills in the description and amount. bind also wires the purchase button to the
 * ProductAdapterListener given to the constructor.
 */
package xyz.zaldanix.praiseapp.donation.product

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import xyz.zaldanix.praiseapp.databinding.ProductItemBinding
import xyz.zaldanix.praiseapp.vo.ProductVO

internal class ProductRecyclerAdapter(private val listener: ProductAdapterListener) :
    ListAdapter<ProductVO, ProductRecyclerAdapter.ViewHolder>(ProductDiffCallback()) {

    /**
     * Inner, so bind can reach the adapter's listener.
     */
    inner class ViewHolder(val binding: ProductItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        constructor(parent: ViewGroup) : this(
            ProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        fun bind(product: ProductVO) {
            binding.apply {
                optionText.text = product.description
                optionDetail.text = product.amount
                purchase.setOnClickListener {
                    // An item without a SKU gets a button that does nothing.
                    product.sku?.let(listener::onPurchase)
                }
            }
        }
    }

    /**
     * Wraps a lambda so the fragment can hand over its purchase handler as one object.
     */
    class ProductAdapterListener(val listener: (productSku: String) -> Unit) {
        fun onPurchase(productSku: String) = listener(productSku)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    class ProductDiffCallback : DiffUtil.ItemCallback<ProductVO>() {

        override fun areContentsTheSame(
            oldItem: ProductVO,
            newItem: ProductVO
        ): Boolean {
            // Uses ProductVO's equals. Any difference it reports makes the row bind again.
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: ProductVO, newItem: ProductVO): Boolean {
            // Rows with the same SKU count as one item, so a changed price or description updates
            // that row in place instead of replacing it.
            return oldItem.sku == newItem.sku
        }

    }
}
