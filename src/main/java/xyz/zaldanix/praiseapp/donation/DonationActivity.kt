/*
 * Hosts the donation flow, swapping purchase-history and product fragments in one container
 * through the navigation methods and driving its progress bar. A connection check runs only on
 * first creation, and once a connection is reported the purchase list is shown.
 */
package xyz.zaldanix.praiseapp.donation

import android.os.Bundle
import androidx.fragment.app.Fragment
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.databinding.ActivityDonationBinding
import xyz.zaldanix.praiseapp.donation.history.PurchaseFragment
import xyz.zaldanix.praiseapp.donation.product.ProductFragment
import xyz.zaldanix.praiseapp.ui.BaseActivity

class DonationActivity : BaseActivity(), OnFragmentInteractionListener {
    /**
     * NONE skips locking, so the binding must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDonationBinding.inflate(layoutInflater)
    }

    override fun navigateToPurchases() {
        showFragment(PurchaseFragment.newInstance())
    }

    override fun navigateToProducts() {
        showFragment(ProductFragment.newInstance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white)
        }
        binding.appBar.toolbar.setNavigationOnClickListener { finish() }
        // On recreation the fragment manager restores the shown fragment, so the check is not
        // repeated.
        if (savedInstanceState == null) {
            checkInternetConnection()
        }
    }

    /**
     * replace keeps at most one fragment in the container; committing now with state loss allowed
     * avoids an exception after state is saved, but the change can be lost on restore.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commitNowAllowingStateLoss()
    }

    override fun onInternetConnectionAvailable() {
        super.onInternetConnectionAvailable()
        navigateToPurchases()
    }

    override fun showProgressBar(show: Boolean) {
        if (show) {
            binding.donationProgressBar.show()
        } else binding.donationProgressBar.hide()
    }
}
