/*
 * Lists the user's in-app donation purchases and lets them donate again from any row. On resume,
 * runWhenReady makes sure the billing connection is up and then asks for owned purchases. If none
 * come back it falls back to the purchase history, and if that is also empty the host is asked to
 * show the products. A row's repeat action either consumes an owned purchase of that sku and looks
 * it up again, or fetches the sku details and launches the billing flow. Billing-flow results come
 * back through the listener set in initBillingClient, which refreshes the list.
 */
package xyz.zaldanix.praiseapp.donation.history

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.material.snackbar.Snackbar
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.databinding.FragmentPurchasesBinding
import xyz.zaldanix.praiseapp.donation.OnFragmentInteractionListener
import xyz.zaldanix.praiseapp.ext.showSnackBar
import xyz.zaldanix.praiseapp.ext.viewBinding
import xyz.zaldanix.praiseapp.util.LogUtil
import xyz.zaldanix.praiseapp.vo.PurchaseVO

class PurchaseFragment : Fragment(R.layout.fragment_purchases) {
    private val binding by viewBinding(FragmentPurchasesBinding::bind)

    /**
     * Set in onAttach and cleared in onDetach; every use goes through a safe call, so billing
     * callbacks that arrive after detach do not reach the host.
     */
    private var interactionListener: OnFragmentInteractionListener? = null
    /**
     * Assigned only in initBillingClient, called from onViewCreated. onResume runs after that in
     * the fragment lifecycle, so its first runWhenReady finds the property initialised.
     */
    lateinit var billingClient: BillingClient
    private lateinit var recyclerAdapter: PurchaseRecyclerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener, otherwise attaching fails at once with a
        // RuntimeException.
        if (context is OnFragmentInteractionListener)
            interactionListener = context
        else throw RuntimeException("$context must implement OnFragmentInteractionListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's menu is never inflated and the new-donation action would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_purchase, menu)
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the billing service connection; a later runWhenReady would have to connect
        // again through startConnection.
        billingClient.endConnection()
        interactionListener = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_new_donation -> {
                interactionListener?.navigateToProducts()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        runWhenReady { queryPurchases() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter reports the sku of the tapped row, which starts the consume-or-buy path in
        // queryPurchasesForSku.
        recyclerAdapter = PurchaseRecyclerAdapter(
            PurchaseRecyclerAdapter.PurchaseAdapterListener { sku ->
                LogUtil.d("onPurchaseAgain(): $sku")

                queryPurchasesForSku(sku)
            }
        )

        binding.purchaseRecyclerView.apply {
            adapter = recyclerAdapter
        }

        binding.purchaseRecyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )

        // The client is built here, after the view exists and before onResume starts any query.
        initBillingClient(requireContext())
    }

    /**
     * Consuming an in-app purchase lets the same sku be bought again; the progress bar is shown
     * here and hidden when the consume callback fires, whatever the result.
     */
    private fun consumePurchase(donation: Purchase) {
        // inform the host we are loading
        interactionListener?.showProgressBar(true)
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(donation.purchaseToken)
            .build()

        billingClient.consumeAsync(params) { result, purchaseToken ->
            interactionListener?.showProgressBar(false)
            LogUtil.d("onConsumeResponse(): $result, $purchaseToken ")

            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only the first sku of the purchase is looked up again. Once consumed, the
                // purchase is no longer owned, so this second lookup goes on to the sku-details
                // branch and starts a new billing flow.
                runWhenReady { queryPurchasesForSku(donation.skus.first()) }
            } else {
                view?.showSnackBar(getString(R.string.donation_error), Snackbar.LENGTH_LONG)
            }
        }
    }

    private fun initBillingClient(context: Context) {
        // Receives the outcome of each launched billing flow. OK with a non-null list maps each
        // purchase to a PurchaseVO built from its first sku, purchase time and token. Cancel,
        // unavailable item and any other code each get their own snackbar.
        billingClient = BillingClient.newBuilder(context)
            .setListener { result, purchases ->
                LogUtil.d("onPurchasesUpdated(): $result")
                if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    val purchaseVOs = purchases.map {
                        PurchaseVO(it.skus.first(), it.purchaseTime, it.purchaseToken)
                    }

                    showPurchaseList(purchaseVOs)
                } else if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    view?.showSnackBar(getString(R.string.donation_canceled), Snackbar.LENGTH_LONG)
                } else if (result.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                    view?.showSnackBar(getString(R.string.donation_unavailable), Snackbar.LENGTH_LONG)
                } else {
                    view?.showSnackBar(getString(R.string.donation_error), Snackbar.LENGTH_LONG)
                }
            }
            .enablePendingPurchases()
            .build()
    }

    /**
     * Reached when no owned purchases exist, so past purchases can still be listed. Any failure
     * offers a Try again action, which goes through runWhenReady so that a dropped connection is
     * re-established first.
     */
    private fun queryPurchaseHistory() {
        // inform the host we are loading
        interactionListener?.showProgressBar(true)

        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP) { result, purchaseHistoryRecords ->
            interactionListener?.showProgressBar(false)
            LogUtil.d("onPurchaseHistoryResponse(): $result")

            if (result.responseCode == BillingClient.BillingResponseCode.OK &&
                purchaseHistoryRecords != null) {
                LogUtil.v(purchaseHistoryRecords.toString())

                val purchases = purchaseHistoryRecords.map {
                    PurchaseVO(it.skus.first(), it.purchaseTime, it.purchaseToken)
                }

                showPurchaseList(purchases)
            } else {
                view?.showSnackBar(getString(R.string.donation_loading_error), Snackbar.LENGTH_LONG,
                    "Try again") {
                    runWhenReady { queryPurchaseHistory() }
                }
            }
        }
    }

    /**
     * Queries the purchases the user currently owns. A non-OK result only hides the progress bar
     * and logs; nothing is shown to the user.
     */
    private fun queryPurchases() {
        // inform the host we are loading
        interactionListener?.showProgressBar(true)

        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, list ->
            interactionListener?.showProgressBar(false)
            LogUtil.d("queryPurchases(): Response code: ${result.responseCode}, $list")
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // show purchases, or fall back to the purchase history
                if (list.isNotEmpty()) {
                    val purchaseVOs = list.map {
                        PurchaseVO(it.skus.first(), it.purchaseTime, it.purchaseToken)
                    }

                    showPurchaseList(purchaseVOs)
                } else {
                    runWhenReady { queryPurchaseHistory() }
                }
            }
        }
    }

    /**
     * Purchases are matched on their first sku, and only the first match is consumed. Example:
     * tapping "x" while "x" is owned consumes it, and this method then runs again, finds no owned
     * "x", fetches its details and launches the purchase.
     */
    private fun queryPurchasesForSku(sku: String) {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                val purchase = list.firstOrNull { it.skus.first() == sku }

                if (purchase != null) {
                    consumePurchase(purchase)
                } else {
                    // get sku details for inapp donation
                    val queryParams = SkuDetailsParams.newBuilder()
                        .setSkusList(listOf(sku))
                        .setType(BillingClient.SkuType.INAPP)

                    // Only one sku is requested, so the first entry is that sku's details. A null
                    // or empty list, or a non-OK result, ends the path silently.
                    billingClient.querySkuDetailsAsync(queryParams.build()) { skuResult, skuDetailsList ->
                        interactionListener?.showProgressBar(false)
                        LogUtil.d("onSkuDetailsResponse(): $skuResult")
                        if (skuResult.responseCode == BillingClient.BillingResponseCode.OK &&
                            skuDetailsList != null) {
                            // get this donation's sku details now
                            skuDetailsList.firstOrNull()?.let {
                                // create billing flow parameters
                                val billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(it)
                                    .build()
                                // launch billing flow
                                val responseCode =
                                    billingClient.launchBillingFlow(requireActivity(), billingFlowParams)

                                LogUtil.d("launchBillingFlow: $responseCode")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the action immediately when the client is connected. Otherwise it connects first, and
     * the action runs only if setup succeeds; a failed setup shows a snackbar and drops the
     * action.
     */
    private fun runWhenReady(run: () -> Unit) {
        if (billingClient.isReady) {
            run()
        } else {
            startConnection(run)
        }
    }

    /**
     * A non-empty list is displayed; an empty one hands control to the host's product screen.
     */
    private fun showPurchaseList(purchases: List<PurchaseVO>) {
        LogUtil.d("Purchases: $purchases")
        if (purchases.isNotEmpty()) {
            if (purchases.isNotEmpty()) {
                showPurchases(purchases)
            } else {
                binding.apply {
                    emptyPurchasesView.text = getString(R.string.donation_pending)
                    emptyPurchasesView.visibility = View.VISIBLE
                    gratitudeTextView.visibility = View.GONE
                    purchaseRecyclerView.visibility = View.GONE
                }
            }
        } else {
            interactionListener?.navigateToProducts()
        }
    }

    /**
     * Replaces the adapter's list, then shows the list and gratitude text and hides the
     * empty-state view.
     */
    private fun showPurchases(purchases: List<PurchaseVO>) {
        LogUtil.d("Purchases: $purchases")
        recyclerAdapter.submitList(purchases)

        binding.apply {
            emptyPurchasesView.visibility = View.GONE
            gratitudeTextView.visibility = View.VISIBLE
            purchaseRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * The pending action is kept only inside this listener, and there is no retry on failure.
     */
    private fun startConnection(run: () -> Unit) {
        billingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready
                        LogUtil.d("onBillingSetupFinished() response: $billingResult")
                        run()
                    } else {
                        LogUtil.w("onBillingSetupFinished() error: $billingResult")
                        view?.showSnackBar(getString(R.string.setup_error), Snackbar.LENGTH_LONG)
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnect is only logged; the next runWhenReady sees the client is not
                    // ready and reconnects.
                    LogUtil.w("onBillingServiceDisconnected()")
                }
            }
        )
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all state is built during its lifecycle.
         */
        fun newInstance() = PurchaseFragment()
    }
}
