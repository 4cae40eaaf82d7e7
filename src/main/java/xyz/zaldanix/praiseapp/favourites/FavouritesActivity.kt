/*
 * Shows the user's favourite hymns in a list, lets them filter it from a search box, and hands the
 * chosen hymn back to the calling screen as an activity result. On creation it builds the adapter
 * with a default hymnal, then swaps in the hymnal from the launching intent and passes it to the
 * view model. While started, three coroutines collect the view model's favourites, empty-results
 * and search-results flows. A search result sets RESULT_OK with the hymnal, the hymn and a source
 * tag, then finishes. Back and the toolbar home button both return RESULT_CANCELED.
 */
package xyz.zaldanix.praiseapp.favourites

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import xyz.zaldanix.praiseapp.Constants
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.databinding.ActivityFavouritesBinding
import xyz.zaldanix.praiseapp.util.LogUtil
import xyz.zaldanix.praiseapp.vo.FavouriteHymnVO

@AndroidEntryPoint(AppCompatActivity::class)
class FavouritesActivity : Hilt_FavouritesActivity() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityFavouritesBinding.inflate(layoutInflater) }
    val viewModel: FavouritesViewModel by viewModels()
    lateinit var adapter: FavouritesAdapter

    /**
     * Sets RESULT_CANCELED with an empty intent before finishing, so the caller can tell that no
     * hymn was picked. The toolbar home button also routes here.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent())
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setSupportActionBar(binding.appBar.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This default is used when the intent has no hymnal extra. The adapter is built with it
        // and only gets the view model's hymnal later, through swapHymns.
        var selectedHymnal = Hymnal.SDAH

        adapter = FavouritesAdapter(viewModel, selectedHymnal, mutableListOf())

        binding.favouritesRecyclerView.adapter = adapter

        val isWideScreen = resources.getBoolean(R.bool.isWideScreen)
        // On wide screens the list becomes a two-column grid. Otherwise no layout manager is set
        // here.
        if (isWideScreen) {
            binding.favouritesRecyclerView.layoutManager = GridLayoutManager(this, 2)
        }

        binding.favouritesRecyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        if (intent.hasExtra(Constants.HYMNAL)) {
            // Hymnal.valueOf throws IllegalArgumentException unless the extra exactly matches an
            // enum constant name. A null extra leaves the default in place.
            intent.getStringExtra(Constants.HYMNAL)?.let { selectedHymnal = Hymnal.valueOf(it) }
        }

        viewModel.setSelectedHymnal(selectedHymnal)

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and restarted on the next start, so views are not updated while hidden.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.favourites.collect { displayHymns(it) }
                }

                launch {
                    // Null values are skipped, so only definite answers toggle the views. An empty
                    // result shows no_results_found, which differs from the no_favourites text set
                    // in displayHymns.
                    viewModel.emptyResults.filterNotNull().collect { isEmpty ->
                        binding.favouritesRecyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
                        binding.emptyFavouritesView.visibility = if (isEmpty) View.VISIBLE else View.GONE

                        if (isEmpty) {
                            binding.emptyFavouritesView.text = getString(R.string.no_results_found)
                        }
                    }
                }

                launch {
                    // The pair splits into hymnal and favourite. The result intent carries the
                    // hymnal, the favourite's hymn and the "view_favourite" tag, and then the
                    // activity closes.
                    viewModel.searchResults.filterNotNull().collect { (hymnal, favourite) ->
                        val returnIntent = Intent()
                        with(returnIntent) {
                            putExtra(Constants.HYMNAL, hymnal)
                            putExtra(Constants.SELECTED_HYMN, favourite.hymn)
                            putExtra(Constants.SELECTED_FROM, "view_favourite")
                        }
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // The adapter's Filter runs on every keystroke and again on submit. Returning
                // false leaves SearchView's default handling in place.
                adapter.filter.filter(newText)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                return false
            }
        })

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Toggles the list and the empty view. The adapter's data is replaced only when the list is
     * non-empty and the view model's selected hymnal is non-null, so otherwise the adapter keeps
     * its old data.
     */
    fun displayHymns(hymns: List<FavouriteHymnVO>) {
        LogUtil.d("Loaded ${hymns.size} hymns")

        binding.favouritesRecyclerView.visibility =
            if (hymns.isEmpty()) View.GONE else View.VISIBLE
        binding.emptyFavouritesView.visibility =
            if (hymns.isEmpty()) View.VISIBLE else View.GONE

        if (hymns.isNotEmpty()) {
            viewModel.selectedHymnal.value?.let { adapter.swapHymns(hymns, it) }
        } else {
            binding.emptyFavouritesView.text = getString(R.string.no_favourites)
        }
    }
}
