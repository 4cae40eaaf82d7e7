/*
 * Hosts the settings screen: it sets the inflated layout as content, makes the layout's toolbar
 * the action bar and shows the up arrow.
 */
package xyz.zaldanix.praiseapp.settings

import android.os.Bundle
import xyz.zaldanix.praiseapp.databinding.ActivitySettingsBinding
import xyz.zaldanix.praiseapp.ui.BaseActivity

class SettingsActivity : BaseActivity() {

    /**
     * Built on first access in onCreate, without locking, so it should only be read on the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySettingsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
