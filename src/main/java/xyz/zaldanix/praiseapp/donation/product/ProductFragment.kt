/*
 * Shows the in-app products loaded through the billing library and starts a purchase when one is
 * tapped. onViewCreated builds the adapter and creates the BillingClient. Once the client is
 * connected, it queries product details. The results are sorted, cached in skuDetailsMap and
 * passed to the adapter. A tap goes through queryPurchase, which consumes any owned purchase of
 * that SKU before launching the billing flow, and the client's purchase listener reports the
 * outcome with snackbars or by asking the host to navigate. The host activity supplies the
 * progress bar and navigation through OnFragmentInteractionListener, held from onAttach to
 * onDetach.
 */
package xyz.zaldanix.praiseapp.donation.product

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.material.snackbar.Snackbar
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.databinding.FragmentProductsBinding
import xyz.zaldanix.praiseapp.donation.OnFragmentInteractionListener
import xyz.zaldanix.praiseapp.ext.showSnackBar
import xyz.zaldanix.praiseapp.ext.viewBinding
import xyz.zaldanix.praiseapp.util.LogUtil
import xyz.zaldanix.praiseapp.vo.ProductVO

class ProductFragment : Fragment(R.layout.fragment_products) {

    private val binding by viewBinding(FragmentProductsBinding::bind)
    /**
     * Keyed by SKU. queryProducts fills it and queryPurchase reads it, so a SKU whose details are
     * not cached yet launches no billing flow.
     */
    private val skuDetailsMap = HashMap<String, SkuDetails>()

    /**
     * Assigned in setupBillingClient, which onViewCreated calls before any billing query.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Set only while attached. Every call goes through ?., so callbacks that arrive after onDetach
     * skip the host.
     */
    private var listener: OnFragmentInteractionListener? = null
    private lateinit var recyclerAdapter: ProductRecyclerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the interface. Any other host fails here with a
        // RuntimeException as soon as the fragment attaches.
        listener = if (context is OnFragmentInteractionListener) context
        else throw RuntimeException("$context must implement OnFragmentInteractionListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onDetach() {
        super.onDetach()
        // Closes the connection opened through runWhenReady before the host reference is dropped.
        billingClient.endConnection()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each tap on an item's purchase button reaches queryPurchase with that item's SKU.
        recyclerAdapter = ProductRecyclerAdapter.ProductAdapterListener { sku ->
            LogUtil.d("onPurchase(): $sku")
            queryPurchase(sku)
        }
            .run { ProductRecyclerAdapter(this) }
        binding.productRecyclerView.apply {
            adapter = recyclerAdapter
        }
        binding.productRecyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )

        // The client must exist before runWhenReady reads isReady, so this call has to come first.
        setupBillingClient(context = requireContext())
        runWhenReady(::queryProducts)
    }

    private fun setupBillingClient(context: Context) {
        billingClient = BillingClient.newBuilder(context)
            .setListener { billingResult, purchases ->
                LogUtil.d("onPurchasesUpdated(): $billingResult")
                // Branches are checked in order. An OK result with a null purchase list falls
                // through to the generic error snackbar.
                when {
                    billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                        handlePurchases(purchases)
                    }
                    billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                        // view is null once the fragment's view is destroyed, so a late result
                        // shows no snackbar.
                        view?.showSnackBar(getString(R.string.donation_canceled), Snackbar.LENGTH_LONG)
                    }
                    billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                        view?.showSnackBar(getString(R.string.donation_unavailable), Snackbar.LENGTH_LONG)
                    }
                    else -> {
                        view?.showSnackBar(getString(R.string.donation_error), Snackbar.LENGTH_LONG)
                    }
                }
            }
            .enablePendingPurchases().build()
    }

    private fun showProducts(products: List<ProductVO>) {
        LogUtil.d("Products: $products")
        // An empty list leaves the empty-state view showing and the list hidden.
        if (products.isNotEmpty()) {
            recyclerAdapter.submitList(products)
            binding.emptyProductsView.visibility = View.GONE
            binding.productRecyclerView.visibility = View.VISIBLE
        }
    }

    private fun startConnection(run: () -> Unit) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup runs the pending action. Any other code drops the action after
                // showing the snackbar.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    LogUtil.d("onBillingSetupFinished() response: $billingResult")
                    run()
                } else {
                    LogUtil.w("onBillingSetupFinished() code: $billingResult")
                    view?.showSnackBar(getString(R.string.setup_error), Snackbar.LENGTH_LONG)
                }
            }

            // Only logs. The next runWhenReady sees isReady false and connects again.
            override fun onBillingServiceDisconnected() {
                LogUtil.w("onBillingServiceDisconnected()")
            }
        })
    }

    private fun consumePurchase(purchase: Purchase) {
        // The progress bar stays up until the consume response arrives, whatever its result.
        listener?.showProgressBar(true)
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.consumeAsync(consumeParams) { result, purchaseToken ->
            listener?.showProgressBar(false)
            LogUtil.d("onConsumeResponse(): $result, $purchaseToken ")
            // On success the same SKU is queried again. The consumed purchase is gone, so that
            // second pass launches the billing flow instead of consuming again.
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                runWhenReady {
                    queryPurchase(purchase.skus.first())
                }
            } else {
                view?.showSnackBar(getString(R.string.donation_error), Snackbar.LENGTH_LONG)
            }
        }
    }

    private fun runWhenReady(run: () -> Unit) {
        // Runs the action at once on a connected client, otherwise only after startConnection
        // reports OK.
        if (billingClient.isReady) {
            run()
        } else {
            startConnection(run)
        }
    }

    private fun handlePurchases(purchases: List<Purchase>) {
        LogUtil.d("Donations: $purchases")
        // Navigation happens only when at least one purchase came back.
        if (purchases.isNotEmpty()) {
            listener?.navigateToPurchases()
        }
    }

    private fun queryPurchase(sku: String) {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // Matches on the first SKU of each owned purchase. For example, tapping
                    // "shekel" while a purchase of it is owned consumes that purchase instead of
                    // buying again.
                    val alreadyPurchased = purchases.firstOrNull { it.skus.first() == sku }
                    if (alreadyPurchased != null) {
                        consumePurchase(alreadyPurchased)
                    } else {
                        // Details come from the last queryProducts response. Without them no flow
                        // is started.
                        val skuDetails = skuDetailsMap[sku]
                        if (skuDetails != null) {
                            val flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails).build()
                            val responseCode =
                                billingClient.launchBillingFlow(requireActivity(), flowParams)
                            LogUtil.d("launchBillingFlow: $responseCode")
                        }
                    }
                }
            }
        }
    }

    private fun queryProducts() {
        listener?.showProgressBar(true)
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(arrayListOf(DEFAULT_OPTION, "gerah", "beka", "shekel", "mina", "talent"))
            .setType(BillingClient.SkuType.INAPP).build()
        billingClient.querySkuDetailsAsync(params) { billingResult, detailsList ->
            listener?.showProgressBar(false)
            LogUtil.d("onSkuDetailsResponse(): $billingResult")
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    detailsList?.let { list ->
                        LogUtil.v(list.toString())
                        // Sorted ascending by price in micros, so 990000 lists above 4990000
                        // whatever order the response used.
                        val products: List<ProductVO> = list.asSequence().sortedBy {
                            it.priceAmountMicros
                        }.map {
                            // The sequence is lazy, so this cache write happens while toList walks
                            // it, before showProducts runs.
                            skuDetailsMap[it.sku] = it
                            // Only the DEFAULT_OPTION item starts out selected.
                            ProductVO(
                                sku = it.sku,
                                type = it.type,
                                amount = it.price,
                                description = it.description,
                                selected = it.sku == DEFAULT_OPTION
                            )
                        }.toList()
                        showProducts(products)
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_OPTION = "pim"

        /**
         * Takes no arguments. All product data is loaded after the view is created.
         */
        fun newInstance() = ProductFragment()
    }
}
