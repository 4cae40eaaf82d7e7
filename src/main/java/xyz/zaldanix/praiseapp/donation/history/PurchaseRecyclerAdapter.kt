/*
 * Lists past purchases in a RecyclerView, diffing submitted lists by product id and by content.
 * Each row shows the capitalised product id in a description string and the purchase date in the
 * locale's long date format. Its purchase-again button passes the product id to the listener's
 * callback.
 */
package xyz.zaldanix.praiseapp.donation.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.DateFormat
import java.util.Date
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.databinding.PurchaseItemBinding
import xyz.zaldanix.praiseapp.vo.PurchaseVO

internal class PurchaseRecyclerAdapter(private val listener: PurchaseAdapterListener) :
    ListAdapter<PurchaseVO, PurchaseRecyclerAdapter.ViewHolder>(PurchaseDiffCallback()) {
    /**
     * Reassigned from the parent context each time a holder is created, so it is set before any
     * bind uses it.
     */
    lateinit var dateFormat: DateFormat

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        dateFormat = android.text.format.DateFormat.getLongDateFormat(parent.context)
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        val binding: PurchaseItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        constructor(parent: ViewGroup) : this(
            PurchaseItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        fun bind(purchase: PurchaseVO) {
            binding.optionText.text = binding.root.context?.getString(
                R.string.donation_description,
                purchase.productId?.replaceFirstChar { it.uppercase() }
            )
            // Time is in epoch milliseconds.
            purchase.time?.let {
                binding.optionDetail.text = dateFormat.format(Date(it))
            }
            // A null product id makes the button do nothing.
            binding.purchaseAgain.setOnClickListener {
                purchase.productId?.let { listener.onPurchaseAgain(it) }
            }
        }
    }

    class PurchaseDiffCallback : DiffUtil.ItemCallback<PurchaseVO>() {
        /**
         * Rows are matched by product id, so two purchases with the same id count as one item for
         * animations; content equality uses PurchaseVO's equals.
         */
        override fun areItemsTheSame(oldItem: PurchaseVO, newItem: PurchaseVO): Boolean {
            return oldItem.productId == newItem.productId
        }

        override fun areContentsTheSame(oldItem: PurchaseVO, newItem: PurchaseVO): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Click listener for Purchases.
     */
    class PurchaseAdapterListener(val callback: (sku: String) -> Unit) {
        fun onPurchaseAgain(productSku: String) = callback(productSku)
    }
}
