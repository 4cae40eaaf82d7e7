/*
 * Callbacks for switching donation screens and toggling the host's progress bar.
 */
package xyz.zaldanix.praiseapp.donation

internal interface OnFragmentInteractionListener {
    fun navigateToPurchases()
    fun navigateToProducts()
    fun showProgressBar(show: Boolean)
}
