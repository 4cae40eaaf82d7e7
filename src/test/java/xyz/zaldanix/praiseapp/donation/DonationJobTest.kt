/*
 * Exercises the donation screen against BillingClient, whose static calls seed the products, owned
 * purchases and purchase history the screen lists. Each test seeds that state, opens
 * DonationActivity with an explicit intent, and polls with Screens.settle until the fragment in
 * fragmentContainer and its list reach the expected state. With an owned purchase the screen opens
 * on PurchaseFragment; with products only, it opens on ProductFragment. Connectivity is switched
 * through the shadow ConnectivityManager to reach the offline dialog.
 */
package xyz.zaldanix.praiseapp.donation

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.Screens
import xyz.zaldanix.praiseapp.donation.history.PurchaseFragment
import xyz.zaldanix.praiseapp.donation.product.ProductFragment

@RunWith(RobolectricTestRunner::class)
class DonationJobTest {

    /**
     * Seeded state is added through static calls and so outlives a single test; resetting on both
     * sides makes each test start from none.
     */
    @Before @After
    fun reset() = BillingClient.reset()

    private fun open(): DonationActivity =
        Robolectric.buildActivity(DonationActivity::class.java, Intent(Screens.app, DonationActivity::class.java)).setup().get()

    private fun shown(activity: DonationActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /**
     * Collects the text of every shown TextView beneath the view, recursively, buttons included.
     * This finds snackbar and dialog messages without knowing their ids.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Counts only the recycler's attached child views, not the adapter's item count.
     */
    private fun items(activity: DonationActivity, list: Int): List<View> {
        val recycler = activity.findViewById<RecyclerView>(list)!!
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun itemTexts(row: View) = listOf(R.id.option_text, R.id.option_detail).map { row.findViewById<TextView>(it)!!.text.toString() }

    private fun snackbarShows(activity: DonationActivity, text: String) =
        Screens.settle { texts(activity.window.decorView).contains(text) }

    /**
     * The description "<sku> gift" is the text a product row shows first.
     */
    private fun product(sku: String, price: String, micros: Long) =
        BillingClient.addProduct(SkuDetails(sku, BillingClient.SkuType.INAPP, price, micros, "$sku gift"))

    @Test
    fun job() {
        // Added as shekel, pim, mina; the list is expected in ascending price order: $0.99, $4.99,
        // $9.99.
        product("shekel", "$4.99", 4_990_000); product("pim", "$0.99", 990_000); product("mina", "$9.99", 9_990_000)
        val activity = open()
        assertTrue(Screens.settle { shown(activity) is ProductFragment && items(activity, R.id.productRecyclerView).size == 3 })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyProductsView)!!.visibility)
        assertEquals(listOf(listOf("pim gift", "$0.99"), listOf("shekel gift", "$4.99"), listOf("mina gift", "$9.99")),
            items(activity, R.id.productRecyclerView).map(::itemTexts))

        // Row 1 is shekel. The purchase flow ends canceled, so a snackbar reports it and nothing
        // is owned or recorded.
        items(activity, R.id.productRecyclerView)[1].findViewById<View>(R.id.purchase)!!.performClick()
        assertTrue(snackbarShows(activity, "Donation canceled"))
        assertTrue(BillingClient.getOwnedPurchases().isEmpty() && BillingClient.getPurchaseHistory().isEmpty())
    }

    @Test
    fun offlineAsksToTryAgainOrCloses() {
        val connectivity = Screens.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so the network can be restored later in the test.
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = open()
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(first.isShowing)
        assertTrue(texts(first.window!!.decorView).contains("No internet connection"))
        // Try again while still offline closes the first dialog and shows a second one.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.settle()
        val second = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotSame(first, second)
        assertTrue(second.isShowing && !first.isShowing)

        // Restored before pressing the second dialog's retry, so the retry goes on to the products
        // screen.
        shadowOf(connectivity).setActiveNetworkInfo(online)
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Online with nothing bought and an empty catalogue: the products screen keeps its empty view.
        assertTrue(Screens.settle { shown(activity) is ProductFragment })
        Screens.settle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyProductsView)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.productRecyclerView)!!.visibility)

        // A second activity opened offline is closed by the dialog's negative button.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val other = open()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Screens.settle()
        assertTrue(other.isFinishing)
    }

    @Test
    fun ownedDonationsShowAndMenuOpensProducts() {
        // The third argument is the purchase token, as later checks read it through purchaseToken.
        BillingClient.addOwnedPurchase(Purchase("pim", 1_600_000_000_000, "owned"))
        val activity = open()
        assertTrue(Screens.settle { items(activity, R.id.purchaseRecyclerView).size == 1 })
        assertTrue(shown(activity) is PurchaseFragment)
        // The row title is the SKU capitalised with " donation" appended: "pim" becomes "Pim
        // donation".
        assertEquals("Pim donation", itemTexts(items(activity, R.id.purchaseRecyclerView)[0])[0])
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.gratitudeTextView)!!.visibility)

        // The toolbar's new-donation action replaces the purchase list with the products screen.
        activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_new_donation, 0)
        assertTrue(Screens.settle { shown(activity) is ProductFragment })
    }

    @Test
    fun historyShowsDatesAndDonatesAgain() {
        product("shekel", "$4.99", 4_990_000)
        BillingClient.addPurchaseHistoryRecord(PurchaseHistoryRecord("shekel", 1_600_000_000_000, "old"))
        val activity = open()
        assertTrue(Screens.settle { items(activity, R.id.purchaseRecyclerView).size == 1 })
        // The expected date uses the US locale and the "MMMM d, yyyy" pattern.
        val date = SimpleDateFormat("MMMM d, yyyy", Locale.US).format(Date(1_600_000_000_000))
        assertEquals(listOf("Shekel donation", date), itemTexts(items(activity, R.id.purchaseRecyclerView)[0]))

        // After the repeat attempt this owned purchase is gone from owned purchases and appears in
        // history after the older record.
        BillingClient.addOwnedPurchase(Purchase("shekel", 1_700_000_000_000, "owned"))
        items(activity, R.id.purchaseRecyclerView)[0].findViewById<View>(R.id.purchase_again)!!.performClick()
        assertTrue(snackbarShows(activity, "Donation canceled"))
        assertTrue(BillingClient.getOwnedPurchases().isEmpty())
        assertEquals(listOf("old", "owned"), BillingClient.getPurchaseHistory().map { it.purchaseToken })
    }
}
