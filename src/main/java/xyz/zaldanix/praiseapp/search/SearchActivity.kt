/*
 * Lets the user search one hymnal at a time and returns the chosen hymn to the calling activity.
 * Tabs pick the hymnal, which is sent to the view model; typed text filters the adapter;
 * view-model flows then drive the list, the empty view and the final pick. A pick sets an OK
 * result with the hymnal and hymn and finishes, while back or up sets a canceled result. Tab
 * visibility follows the multiple-hymnal-mode preference, both at creation and when it changes.
 */
package xyz.zaldanix.praiseapp.search

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import xyz.zaldanix.praiseapp.Constants
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.databinding.ActivitySearchBinding
import xyz.zaldanix.praiseapp.ext.hymnalName
import xyz.zaldanix.praiseapp.ui.BaseActivity
import xyz.zaldanix.praiseapp.util.LogUtil
import xyz.zaldanix.praiseapp.vo.HymnVO
import xyz.zaldanix.praiseapp.vo.RefrainVO
import xyz.zaldanix.praiseapp.vo.StanzaVO

@AndroidEntryPoint(BaseActivity::class)
class SearchActivity : Hilt_SearchActivity() {

	/**
	 * Built only on first use; the non-synchronized lazy mode relies on access from the main
	 * thread alone.
	 */
	private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySearchBinding.inflate(layoutInflater) }
	private lateinit var searchAdapter: SearchAdapter
	private val viewModel by viewModels<SearchViewModel>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)

		// Tabs stay visible by default and are hidden only when the preference is false.
		updateTabVisibility(sharedPrefs)
		setSupportActionBar(binding.searchToolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		with(binding) {
			searchTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
				override fun onTabSelected(tab: TabLayout.Tab) {
					// The spinner stays visible until showResults hides it once the view model
					// emits data.
					searchProgressBar.visibility = View.VISIBLE
					// Tab 1 maps to ADVH and tab 2 to CISH; any other position, including 0, maps
					// to SDAH.
					when (tab.position) {
						1 -> applyHymnal(Hymnal.ADVH)
						2 -> applyHymnal(Hymnal.CISH)
						else -> applyHymnal(Hymnal.SDAH)
					}
				}

				override fun onTabReselected(tab: TabLayout.Tab) {
				}

				override fun onTabUnselected(tab: TabLayout.Tab) {
				}
			})

			searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
				override fun onQueryTextChange(newText: String): Boolean {
					// The adapter filters what it already holds, so no new query goes to the view
					// model.
					searchAdapter.filter.filter(newText)
					return false
				}

				override fun onQueryTextSubmit(query: String): Boolean {
					searchAdapter.filter.filter(query)
					return false
				}
			})

			// Starts empty for SDAH; real lists arrive through swapData in showResults.
			searchAdapter = SearchAdapter(viewModel, Hymnal.SDAH, Triple(arrayListOf(), arrayListOf(), arrayListOf()))
			searchRecyclerView.adapter = searchAdapter
			// Wide screens show two columns.
			if (resources.getBoolean(R.bool.isWideScreen)) {
				searchRecyclerView.layoutManager = GridLayoutManager(this@SearchActivity, 2)
			}
			// Add dividers between RecyclerView's row items
			val dividerItemDecoration = DividerItemDecoration(this@SearchActivity, DividerItemDecoration.VERTICAL)
			searchRecyclerView.addItemDecoration(dividerItemDecoration)
		}

		// Select the specified hymnal tab
		val selectedHymnal = if (intent.hasExtra(Constants.HYMNAL)) {
			// A missing or null extra falls back to SDAH, but an unknown name makes valueOf throw.
			intent.getStringExtra(Constants.HYMNAL)?.let { Hymnal.valueOf(it) } ?: Hymnal.SDAH
		} else Hymnal.SDAH
		// Tab index is the enum ordinal minus one. If no tab exists at that index, nothing is
		// selected. Selecting tab 0 when it is already current fires no onTabSelected, so the next
		// line applies the hymnal anyway.
		binding.searchTabLayout.getTabAt(selectedHymnal.ordinal - 1)?.select()
		applyHymnal(selectedHymnal)

		// Collection stops below STARTED and restarts on return, so results emitted while the
		// screen is hidden are not shown until it is visible again.
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				launch {
					viewModel.data
						.filterNotNull()
						.collect {
							showResults(it)
						}
				}

				launch {
					// Switches between the list and the empty view separately from showResults.
					viewModel.emptyResults
						.filterNotNull()
						.collect { isEmpty ->
							binding.searchRecyclerView.visibility = if (!isEmpty) View.VISIBLE else View.GONE
							binding.searchEmptyView.visibility = if (!isEmpty) View.GONE else View.VISIBLE
						}
				}

				launch {
					// Any non-null pick ends the search with that hymnal and hymn as the result.
					viewModel.searchResults
						.filterNotNull()
						.collect {(hymnal, hymn) ->
							val resultIntent = Intent()
							resultIntent.putExtra(Constants.HYMNAL, hymnal)
							resultIntent.putExtra(Constants.SELECTED_HYMN, hymn)
							setResult(Activity.RESULT_OK, resultIntent)
							finish()
						}
				}
			}
		}
	}

	/**
	 * A canceled result tells the caller that nothing was chosen.
	 */
	override fun onBackPressed() {
		val resultIntent = Intent()
		setResult(Activity.RESULT_CANCELED, resultIntent)
		super.onBackPressed()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> {
				// The toolbar's up arrow behaves like back, returning a canceled result.
				onBackPressed()
				return true
			}
			else -> return super.onOptionsItemSelected(item)
		}
	}

	override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
		LogUtil.d("onSharedPreferenceChanged(): $key")
		when (key) {
			getString(R.string.pref_key_multiple_hymnal_mode) -> {
				updateTabVisibility(sharedPreferences)
			}
		}
	}

	private fun applyHymnal(hymnal: Hymnal) {
		binding.searchView.queryHint = getString(R.string.search_placeholder, hymnal.hymnalName(this))
		viewModel.setSelectedHymnal(hymnal)
	}

	private fun showResults(data: Triple<List<HymnVO>, List<StanzaVO>, List<RefrainVO>>) {
		LogUtil.d("Loaded ${data.first.size} hymns, ${data.second.size} stanzas, ${data.third.size} refrains")
		binding.searchProgressBar.visibility = View.GONE
		// Only the hymn list decides visibility; stanza and refrain counts are ignored.
		binding.searchRecyclerView.visibility = if (data.first.isNotEmpty()) View.VISIBLE else View.GONE
		binding.searchEmptyView.visibility = if (data.first.isEmpty()) View.VISIBLE else View.GONE

		// With no hymns the adapter keeps its old data. Otherwise the current query is passed so
		// the filter can be applied again to the new lists.
		if (data.first.isNotEmpty()) {
			viewModel.selectedHymnal.value?.let {hymnal ->
				searchAdapter.swapData(data, hymnal, binding.searchView.query)
			}
		}
	}

	private fun updateTabVisibility(sharedPreferences: SharedPreferences?) {
		// A null preferences object leaves tab visibility unchanged.
		sharedPreferences?.getBoolean(getString(R.string.pref_key_multiple_hymnal_mode), true)?.let {
			binding.searchTabLayout.visibility = if (it) View.VISIBLE else View.GONE
		}
	}

}
