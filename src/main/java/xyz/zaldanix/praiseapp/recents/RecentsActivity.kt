/*
 * Lists recently viewed hymns for one hymnal and returns the hymn the user picks to the calling
 * activity. onCreate reads the hymnal name from the launch intent and gives it to
 * RecentsViewModel. While the activity is started, it collects three flows: the recent list, which
 * feeds RecentsAdapter; an empty flag, which switches between the list and a message; and a
 * selection pair, which is packed into a RESULT_OK intent before finishing. Search text filters
 * the list through the adapter's filter, and back or up navigation returns RESULT_CANCELED.
 */
package xyz.zaldanix.praiseapp.recents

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
import xyz.zaldanix.praiseapp.databinding.ActivityRecentsBinding
import xyz.zaldanix.praiseapp.util.LogUtil
import xyz.zaldanix.praiseapp.vo.RecentHymnVO

@AndroidEntryPoint(AppCompatActivity::class)
class RecentsActivity : Hilt_RecentsActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityRecentsBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModels<RecentsViewModel>()
    private lateinit var adapter: RecentsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The adapter starts with SDAH and an empty list. showRecentHymns later passes it each
        // loaded list together with the selected hymnal through swapHymns.
        adapter = RecentsAdapter(viewModel, Hymnal.SDAH, mutableListOf())
        binding.recentsRecyclerView.adapter = adapter

        // On wide screens show the recent hymns in a grid.
        if (resources.getBoolean(R.bool.isWideScreen)) {
            binding.recentsRecyclerView.layoutManager = GridLayoutManager(this, 2)
        }
        binding.recentsRecyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL,
            ),
        )

        // SDAH is the default, and a null extra keeps it. Any other string must exactly match a
        // Hymnal constant name, because valueOf throws IllegalArgumentException otherwise.
        var hymnal = Hymnal.SDAH
        intent.also {
            if (it.hasExtra(Constants.HYMNAL)) {
                it.getStringExtra(Constants.HYMNAL)?.let { name ->
                    hymnal = Hymnal.valueOf(name)
                }
            }
        }
        viewModel.setSelectedHymnal(hymnal)

        lifecycleScope.launch {
            // repeatOnLifecycle cancels all three collectors when the activity stops and
            // relaunches them when it starts again, so views are updated only while the screen is
            // at least started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.recentHymns.collect {
                        showRecentHymns(it)
                    }
                }
                launch {
                    // filterNotNull lets only a definite true or false change the views.
                    // emptyRecentsView is shared with showRecentHymns: here it gets the no-results
                    // text and there the no-recents text, so whichever runs last sets the message.
                    viewModel.emptyResults.filterNotNull().collect { empty ->
                        binding.recentsRecyclerView.visibility =
                            if (empty) View.GONE else View.VISIBLE
                        binding.emptyRecentsView.visibility =
                            if (empty) View.VISIBLE else View.GONE
                        if (empty) {
                            binding.emptyRecentsView.text =
                                getString(R.string.no_results_found)
                        }
                    }
                }
                launch {
                    viewModel.searchResults.filterNotNull().collect { selection ->
                        // Return the selected hymn to the caller.
                        val data = Intent()
                        // The pair's first value goes under the hymnal key and its second under
                        // the selected-hymn key, and "view_recent" marks where the pick came from.
                        data.putExtra(Constants.HYMNAL, selection.first)
                        data.putExtra(Constants.SELECTED_HYMN, selection.second)
                        data.putExtra(Constants.SELECTED_FROM, "view_recent")
                        // The result is set before finish so that the caller receives this intent.
                        setResult(RESULT_OK, data)
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_search, menu)
        // Filter the recent hymns as the query changes.
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        // Both callbacks return false, which leaves SearchView's own default handling in place for
        // each event.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to taps on the home button.
        if (item.itemId == android.R.id.home) {
            // Up navigation goes through onBackPressed, so it sets the same cancelled result as
            // the back button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent())
        super.onBackPressed()
    }

    private fun showRecentHymns(hymns: List<RecentHymnVO>) {
        LogUtil.d("Loaded ${hymns.size} hymns")
        binding.recentsRecyclerView.visibility =
            if (hymns.isNotEmpty()) View.VISIBLE else View.GONE
        binding.emptyRecentsView.visibility = if (hymns.isNotEmpty()) View.GONE else View.VISIBLE

        // Only a non-empty list reaches the adapter, and only once selectedHymnal holds a value.
        // An empty list hides the list view but leaves the adapter's earlier contents unchanged.
        if (hymns.isNotEmpty()) {
            // Show the hymns for the selected hymnal.
            viewModel.selectedHymnal.value?.let { adapter.swapHymns(hymns, it) }
        } else {
            // If list is empty, show message.
            binding.emptyRecentsView.text = getString(R.string.no_recents)
        }
    }
}
