/*
 * Drives the main hymn-reading screen: a bottom navigation bar picks a hymnal, a ViewPager2 pages
 * through its hymns, and toolbar actions open search, recents, favourites, sharing, audio
 * playback, reviews and settings. User input goes into HymnalViewModel, and coroutine collectors
 * started under repeatOnLifecycle(STARTED) push its hymns, selected hymnal, selected hymn and
 * favourite state back into the pager, titles and options menu. Audio runs through one MediaPlayer
 * that exists only between onStart and onStop, and play, pause and stop mirror their state into
 * the view model and rebuild the menu so the visible actions match. In-app updates, dynamic links,
 * picked results and the default-hymnal preference all set the hymnal by selecting a bottom
 * navigation item, which fires the navigation listener.
 */
package xyz.zaldanix.praiseapp.hymnal

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ShareActionProvider
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.abs
import xyz.zaldanix.praiseapp.Constants
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.databinding.ActivityHymnalBinding
import xyz.zaldanix.praiseapp.databinding.DialogNumPadBinding
import xyz.zaldanix.praiseapp.ext.hasAudio
import xyz.zaldanix.praiseapp.ext.hymnNumber
import xyz.zaldanix.praiseapp.ext.hymnReference
import xyz.zaldanix.praiseapp.ext.hymnalName
import xyz.zaldanix.praiseapp.ext.hymnalNumber
import xyz.zaldanix.praiseapp.ext.hymnalShortName
import xyz.zaldanix.praiseapp.ext.number
import xyz.zaldanix.praiseapp.ext.showSnackBar
import xyz.zaldanix.praiseapp.ext.toHymnal
import xyz.zaldanix.praiseapp.favourites.FavouritesActivity
import xyz.zaldanix.praiseapp.recents.RecentsActivity
import xyz.zaldanix.praiseapp.search.SearchActivity
import xyz.zaldanix.praiseapp.settings.SettingsActivity
import xyz.zaldanix.praiseapp.ui.BaseActivity
import xyz.zaldanix.praiseapp.util.LogUtil
import xyz.zaldanix.praiseapp.vo.HymnVO

/**
 * The activity is itself the app bar offset listener, the MediaPlayer error, prepared and
 * completion listener, the preference change listener and the install state listener, so each
 * registration passes this.
 */
@AndroidEntryPoint(BaseActivity::class)
@ExperimentalCoroutinesApi
class HymnalActivity : Hilt_HymnalActivity(),
    OnOffsetChangedListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener, OnSharedPreferenceChangeListener,
    InstallStateUpdatedListener {

    /**
     * Inflated on first access, which setContentView in onCreate triggers. No locking is used
     * because the binding is only touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityHymnalBinding.inflate(layoutInflater) }
    private val viewModel: HymnalViewModel by viewModels()
    /**
     * Replaced with a new adapter every time showHymns runs. Its hymnal field is compared with the
     * selected hymnal before the pager is moved to a hymn's position.
     */
    private lateinit var hymnAdapter: HymnFragmentStateAdapter
    /**
     * True while headerView is GONE. onOffsetChanged flips it each time it changes the header's
     * visibility, so the two always agree.
     */
    private var headerHidden: Boolean = false
    /**
     * Non-null only between onStart and onStop. Every audio method reaches the player through ?.
     * and does nothing while it is null.
     */
    private var audioPlayer: MediaPlayer? = null
    private lateinit var googleApiAvailability: GoogleApiAvailability
    private lateinit var analytics: FirebaseAnalytics
    private lateinit var defaultSharedPrefs: SharedPreferences
    private lateinit var reviewManager: ReviewManager
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Holds the collector launched by the latest onCreateOptionsMenu, so the next menu build can
     * cancel it.
     */
    private var shareHymnJob: Job? = null

    /**
     * Selecting an item only forwards the hymnal to the view model, and the collectors in onCreate
     * update the screen from there. Returning true lets the bar show the item as selected, while
     * an unknown id returns false and leaves the selection unchanged.
     */
    private val bottomNavListener = NavigationBarView.OnItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_advh -> {
                viewModel.setSelectedHymnal(Hymnal.ADVH)
                true
            }
            R.id.navigation_cish -> {
                viewModel.setSelectedHymnal(Hymnal.CISH)
                true
            }
            R.id.navigation_sdah -> {
                viewModel.setSelectedHymnal(Hymnal.SDAH)
                true
            }
            else -> false
        }
    }

    /**
     * Records each scroll state reported since the pager was last idle, and is emptied whenever
     * the state becomes IDLE.
     */
    private val pageScrollStates: MutableList<Int> = mutableListOf()
    /**
     * A user drag is reported as DRAGGING, then SETTLING, then IDLE. Only while exactly two states
     * are recorded, for example DRAGGING then SETTLING, does a scroll report write its position to
     * the view model. Scrolls with any other count of recorded states are ignored.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            pageScrollStates.add(state)
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                pageScrollStates.clear()
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // position is the index of the leftmost visible page. It is reported repeatedly while
            // the pager settles, so the view model may receive the same position several times.
            if (pageScrollStates.size == 2) {
                viewModel.setSelectedHymnFromPosition(position)
            }
        }
    }

    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * which registerForActivityResult requires. A result carries the hymnal in Constants.HYMNAL and
     * an optional HymnVO in Constants.SELECTED_HYMN.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Results without data, or with a result code other than RESULT_OK, change nothing.
            result.data?.let { data ->
                val selectedHymnal = data.getSerializableExtra(Constants.HYMNAL) as Hymnal
                (data.getParcelableExtra(Constants.SELECTED_HYMN) as HymnVO?)?.let { selectedHymn ->
                    val (hymnal, hymnNumber) = selectedHymn.hymnNumber(selectedHymnal)
                    // The hymnal is selected before the number, because selecting the navigation
                    // item fires bottomNavListener and sets the hymnal in the view model first.
                    selectHymnalNavItem(hymnal)

                    // Only a positive number selects a hymn and logs an event. SELECTED_FROM
                    // names the analytics event and defaults to "search".
                    if (hymnNumber > 0) {
                        viewModel.setSelectedHymnNumber(hymnNumber)
                        logHymnOpened(
                            data.getStringExtra(Constants.SELECTED_FROM) ?: SRC_SEARCH,
                            hymnNumber.toString(),
                            hymnal
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Request code passed to startUpdateFlowForResult and matched again in onActivityResult.
         */
        private const val UPDATE_REQUEST_CODE = 2
        /**
         * Analytics event name used when a result does not carry Constants.SELECTED_FROM.
         */
        private const val SRC_SEARCH: String = "search"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate, so that views inflated afterwards use it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // App updates
        reviewManager = ReviewManagerFactory.create(this)
        appUpdateManager = AppUpdateManagerFactory.create(this)

        setSupportActionBar(binding.hymnalContent.homeToolbar)
        // Lets onOffsetChanged show or hide headerView as the app bar collapses and expands.
        binding.hymnalContent.appBarLayout.addOnOffsetChangedListener(this)

        binding.bottomNavigation.setOnItemSelectedListener(bottomNavListener)

        // Called with its default argument, which reads the default shared preferences.
        updateBottomNavigationVisibility()

        // Setup ViewPager
        hymnAdapter = HymnFragmentStateAdapter(this@HymnalActivity, Hymnal.ALL, emptyList())
        binding.hymnalContent.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        binding.hymnalContent.viewPager.adapter = hymnAdapter
        // On wide screens, padding with clipToPadding off lets the neighbouring pages show at the
        // sides. The margin transformer spaces the pages apart against the gray background.
        if(resources.getBoolean(R.bool.isWideScreen)) {
            binding.hymnalContent.viewPager.setBackgroundColor(ContextCompat.getColor(this, R.color.gray))
            binding.hymnalContent.viewPager.clipToPadding = false
            binding.hymnalContent.viewPager.setPageTransformer(MarginPageTransformer(resources.getDimensionPixelOffset(R.dimen.horizontal_margin_small)))
            binding.hymnalContent.viewPager.setPadding(resources.getDimensionPixelOffset(R.dimen.horizontal_margin), 0, resources.getDimensionPixelOffset(R.dimen.horizontal_margin), 0)
        }


        lifecycleScope.launch {
            // Every collector below starts each time the activity reaches STARTED and is cancelled
            // when it stops, so no UI is touched while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.hymns
                        .collect { hymns ->
                            showHymns(hymns)
                        }
                }

                launch {
                    viewModel.selectedHymnal
                        .filterNotNull()
                        .collect { hymnal ->
                            LogUtil.v("Hymnal Observer: $hymnal")
                            // The header first shows the hymnal name. The following
                            // updateHymnTitle call replaces it with the hymn number when a hymn is
                            // already selected.
                            updateToolbarTitle(hymnal.hymnalName(this@HymnalActivity))
                            viewModel.selectedHymn.value?.let { updateHymnTitle(it) }
                            // Any audio from the previous hymnal is stopped when the hymnal
                            // changes.
                            stopAudio()
                        }
                }

                launch {
                    viewModel.selectedHymn
                        .filterNotNull()
                        .collect { hymn ->
                            if (hymnAdapter.hymnal == viewModel.selectedHymnal.value) {
                                binding.hymnalContent.viewPager.setCurrentItem(hymnAdapter.getItemPosition(hymn), false)
                            }
                            updateHymnTitle(hymn)
                            // A new hymn with audio keeps a playing or paused session in step
                            // through resetAudioForHymn. A hymn without audio ends playback.
                            if (hymn.hasAudio()) {
                                resetAudioForHymn()
                            } else {
                                stopAudio()
                            }
                        }
                }

                launch {
                    viewModel.favouriteHymn
                        .collect {
                            // Rebuilding the menu re-runs onCreateOptionsMenu, which re-reads
                            // isFavouriteHymn to decide whether the add-favourite action is shown.
                            invalidateOptionsMenu()
                        }
                }
            }
        }


        googleApiAvailability = GoogleApiAvailability.getInstance()
        analytics = FirebaseAnalytics.getInstance(this)
        analytics.setUserProperty(Constants.ANALYTICS_USER_PROP, Constants.STATUS_INSTALLED)
        defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)

        applyDefaultHymnal()

        checkDynamicLinks()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_hymnal, menu)
        // The audio actions are shown according to the view model's playback state. That state is
        // kept current by startAudio, pauseAudio, stopAudio and onCompletion.
        menu.findItem(R.id.action_add_favourite).isVisible = viewModel.isFavouriteHymn.not()
        menu.findItem(R.id.action_play_audio).isVisible = viewModel.canPlayAudio()
        menu.findItem(R.id.action_pause_audio).isVisible = viewModel.canPauseAudio()
        menu.findItem(R.id.action_stop_audio).isVisible = viewModel.canStopAudio()

        // The cast yields null if the share item has no ShareActionProvider. The intent is still
        // built in that case, but it is never handed to a provider.
        val actionProvider = MenuItemCompat.getActionProvider(menu.findItem(R.id.action_share_hymn)) as? ShareActionProvider
        // The previous menu's collector is cancelled, so one collector serves the current menu.
        shareHymnJob?.cancel()
        shareHymnJob = lifecycleScope.launch {
            // Every newly selected hymn rebuilds the share intent, and collection pauses while the
            // activity is below STARTED.
            viewModel.selectedHymn
                .filterNotNull()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { hymn ->

                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = "text/plain"

                    // The reference text is built with Hymnal.ALL, whatever tab is selected.
                    val hymnReference = hymn.hymnReference(
                        Hymnal.ALL,
                        this@HymnalActivity
                    )

                    // With Play Services available, the text is finished later inside the dynamic
                    // link callback. Otherwise it is finished right away with the fixed invitation
                    // link.
                    if (isPlayServicesAvailable()) {
                        // With no hymnal selected yet, this emission is skipped and the previous
                        // share intent stays in place.
                        val selectedHymnal = viewModel.selectedHymnal.value ?: return@collect

                        FirebaseDynamicLinks.getInstance()
                            .createDynamicLink()
                            .setLink(buildHymnUri(hymn, selectedHymnal))
                            .setDomainUriPrefix(getString(R.string.dynamic_link_domain))
                            .setAndroidParameters(DynamicLink.AndroidParameters.Builder()
                                .setMinimumVersion(160000202)
                                .build())
                            .setSocialMetaTagParameters(
                                DynamicLink.SocialMetaTagParameters.Builder()
                                    .setTitle("${getString(R.string.app_name)}: $hymnReference")
                                    .setDescription(hymn.title)
                                    .build())
                            .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                            .addOnCompleteListener { task ->
                                when {
                                    // On success the short link goes into the hashtag text. If the
                                    // result is null, toString on the null link gives the text
                                    // "null".
                                    task.isSuccessful -> {
                                        val shortDynamicLink = task.result
                                        LogUtil.v("Debug link: ${shortDynamicLink?.previewLink}")
                                        val link = shortDynamicLink?.shortLink.toString()

                                        shareIntent.putExtra(
                                            Intent.EXTRA_TEXT,
                                            getString(R.string.hash_tag,
                                                hymn.title,
                                                hymnReference,
                                                link)
                                        )
                                    }
                                    else -> {
                                        // If link creation fails, the share text falls back to the
                                        // fixed invitation link, in the same format as when Play
                                        // Services is missing.
                                        LogUtil.e("Could not create dynamic link")
                                        LogUtil.e(task.exception)

                                        shareIntent.putExtra(
                                            Intent.EXTRA_TEXT,
                                            getString(R.string.hash_tag,
                                                hymn.title,
                                                hymnReference,
                                                getString(R.string.invitation_deep_link))
                                        )
                                    }
                                }
                            }
                    } else {
                        shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            getString(
                                R.string.hash_tag,
                                hymn.title,
                                hymnReference,
                                getString(R.string.invitation_deep_link)
                            )
                        )
                    }

                    actionProvider?.setShareIntent(shareIntent)
                }
        }

        return true
    }

    override fun onStart() {
        super.onStart()
        appUpdateManager.registerListener(this)
        // A fresh player is created on every start, because onStop releases the previous one and
        // sets the field to null.
        audioPlayer = MediaPlayer().apply {
            setOnCompletionListener(this@HymnalActivity)
            setOnErrorListener(this@HymnalActivity)
            setOnPreparedListener(this@HymnalActivity)
        }
    }

    override fun onResume() {
        super.onResume()

        // The update check runs on every resume unless the preference has been turned off, and it
        // is on by default.
        if (defaultSharedPrefs.getBoolean(getString(R.string.pref_key_check_for_updates), true)) {
            appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                when {
                    // An available flexible update starts the download flow. An update that is
                    // already downloaded only shows the restart snackbar again.
                    appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                this@HymnalActivity,
                                UPDATE_REQUEST_CODE
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            LogUtil.e(e)
                        }
                    }
                    appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED -> {
                        showUpdateSnackbar()
                    }
                    else -> {
                        // No update available or not downloaded
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            UPDATE_REQUEST_CODE -> {
                when (resultCode) {
                    // A cancelled update flow unregisters the install listener, so no DOWNLOADED
                    // callback will arrive until onStart registers it again. Every other result
                    // code, RESULT_OK included, is logged as a warning.
                    RESULT_CANCELED -> {
                        appUpdateManager.unregisterListener(this@HymnalActivity)
                    }
                    else -> {
                        LogUtil.w("Update flow failed! Result code: $resultCode")
                    }
                }
            }
            else -> { }
        }
    }

    override fun onStop() {
        // This pairs with registerListener in onStart, so install-state callbacks stop while the
        // activity is not visible.
        appUpdateManager.unregisterListener(this)
        // release frees the player. Setting the field to null makes the audio methods no-ops until
        // onStart creates a new player.
        audioPlayer?.run {
            release()
            audioPlayer = null
        }
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        // onPause runs before onStop, so playback is stopped and the view model reset while the
        // player still exists.
        stopAudio()
    }

    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        LogUtil.e("MediaPlayer.onError: what = $what, extra = $extra")
        // Returning false reports the error as unhandled, so MediaPlayer goes on to call
        // onCompletion, which resets the player and the playback state.
        return false
    }

    override fun onCompletion(player: MediaPlayer) {
        LogUtil.d("MediaPlayer.onCompletion")
        // reset puts the player back into its idle state, so the next playAudio can set a new data
        // source.
        player.reset()
        viewModel.stopAudioPlayback()
        invalidateOptionsMenu()
    }

    override fun onPrepared(player: MediaPlayer) {
        LogUtil.d("MediaPlayer.onPrepared")
        // Reached after prepareAsync in playAudio, so freshly loaded audio starts only once
        // preparation has finished.
        startAudio()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val maxScroll = appBarLayout.totalScrollRange
        // Example: with a scroll range of 200, an offset of -200 gives 1.0 (fully collapsed) and
        // the header is shown, while -50 gives 0.25 and the header is hidden. A range of 0 gives
        // NaN, which matches neither branch and changes nothing.
        val percentage = abs(offset).toFloat() / maxScroll.toFloat()
        when {
            // Each branch only acts when headerHidden disagrees with the target state, so repeated
            // offsets at the same percentage do not toggle the header again.
            percentage == 1f && headerHidden -> {
                binding.hymnalContent.headerView.visibility = View.VISIBLE
                headerHidden = !headerHidden
            }
            percentage < 1f && !headerHidden -> {
                binding.hymnalContent.headerView.visibility = View.GONE
                headerHidden = !headerHidden
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_play_audio -> {
                playAudio()
                true
            }
            R.id.action_pause_audio -> {
                pauseAudio()
                true
            }
            R.id.action_stop_audio -> {
                logAnalyticsEvent("stop_audio")
                stopAudio()
                true
            }
            R.id.action_search -> {
                logAnalyticsEvent("open_search")
                // Search, recents and favourites all report back through resultLauncher. They
                // receive the selected hymnal's name, or SDAH's name when none is selected.
                resultLauncher.launch(
                    Intent(this, SearchActivity::class.java).apply {
                        putExtra(Constants.HYMNAL, viewModel.selectedHymnal.value?.name ?: Hymnal.SDAH.name)
                    }
                )
                true
            }
            R.id.action_view_recents -> {
                logAnalyticsEvent("open_recents")
                resultLauncher.launch(
                    Intent(this, RecentsActivity::class.java).apply {
                        putExtra(Constants.HYMNAL, viewModel.selectedHymnal.value?.name ?: Hymnal.SDAH.name)
                    }
                )
                true
            }
            R.id.action_view_favourites -> {
                logAnalyticsEvent("open_favourites")
                resultLauncher.launch(
                    Intent(this, FavouritesActivity::class.java).apply {
                        putExtra(Constants.HYMNAL, viewModel.selectedHymnal.value?.name ?: Hymnal.SDAH.name)
                    }
                )
                true
            }
            R.id.action_add_favourite -> {
                addFavourite()
                true
            }
            R.id.action_rate_app -> {
                logAnalyticsEvent("rate_app")
                // Devices at Lollipop or later get the in-app review flow. Older ones go straight
                // to showDetailsOnPlayStore.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    requestReview()
                } else {
                    showDetailsOnPlayStore()
                }
                true
            }
            R.id.action_share_app -> {
                shareApp()
                true
            }
            R.id.action_send_feedback -> {
                sendFeedback()
                true
            }
            R.id.action_settings -> {
                startActivity(Intent(this@HymnalActivity, SettingsActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        // The superclass handles the change first. This class only reacts to the default-hymnal
        // and multiple-hymnal-mode keys, and ignores any other key.
        super.onSharedPreferenceChanged(sharedPreferences, key)
        if (getString(R.string.pref_key_default_hymnal) == key) {
            applyDefaultHymnal(sharedPreferences)
        } else if (getString(R.string.pref_key_multiple_hymnal_mode) == key) {
            updateBottomNavigationVisibility(sharedPreferences)
        }
    }

    override fun onStateUpdate(state: InstallState) {
        // Only the DOWNLOADED state leads to action. Every other install state is ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // After the update is downloaded, show a notification
            // and request user confirmation to restart the app.
            showUpdateSnackbar()
        }
    }

    private fun requestReview() {
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                // If the review request fails, the code falls back to showDetailsOnPlayStore.
                reviewManager.launchReviewFlow(this, reviewInfo)
            } else {
                showDetailsOnPlayStore()
            }
        }
    }

    private fun updateHymnTitle(hymn: HymnVO) {
        // The title and number are only set when a hymnal is selected, while the subtitle is
        // always updated from the hymn.
        viewModel.selectedHymnal.value?.let { hymnal ->
            val title = getString(R.string.app_name)
            val number: String = hymn.hymnalNumber(hymnal, this@HymnalActivity)
            binding.hymnalContent.toolbarLayout.title = title
            binding.hymnalContent.headerView.bindTitleTo("$title: $number")
        }

        binding.hymnalContent.subTitle.text = hymn.title
        binding.hymnalContent.headerView.bindSubtitleTo(hymn.title)
    }

    private fun buildHymnUri(
        hymn: HymnVO,
        hymnal: Hymnal
    ): Uri {
        // Builds a link whose single query parameter is named after the lowercased hymnal, for
        // example sdah, with the hymn's number in that hymnal as its value. checkDynamicLinks
        // reads the first parameter name back as the hymnal and its value as the number.
        return Uri.Builder()
            .scheme("https")
            .authority("hymns.example")
            .appendPath("praiseapp")
            .appendQueryParameter(hymnal.name.lowercase(Locale.ROOT), hymn.number(hymnal).toString())
            .build()
    }

    private fun checkDynamicLinks() {
        // Without Play Services, incoming dynamic links are not read at all.
        if (isPlayServicesAvailable().not()) return

        try {
            // The listeners are registered with this activity, so the Task API drops them when the
            // activity stops.
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingDynamicLinkData ->
                    // Get deep link from result (may be null if no link is found)
                    val deepLink: Uri = pendingDynamicLinkData?.link ?: return@addOnSuccessListener
                    LogUtil.v("getDynamicLink:onSuccess:deep link: $deepLink")

                    // Only the first query parameter is used. A name that toHymnal does not
                    // recognise is ignored.
                    deepLink.queryParameterNames?.firstOrNull()?.let { key ->
                        key.toHymnal()?.let { hymnal ->
                            selectHymnalNavItem(hymnal)

                            // A value that is not an integer still selects the hymnal but leaves
                            // the hymn number unchanged.
                            deepLink.getQueryParameter(key)?.let { value ->
                                value.toIntOrNull()?.let { viewModel.setSelectedHymnNumber(it) }
                            }
                        }
                    }
                }
                .addOnFailureListener(this) { e ->
                    LogUtil.w(e, "getDynamicLink:onFailure")
                }
        } catch (ignored: Exception) { }
    }

    /**
     * Only ConnectionResult.SUCCESS counts as available. Any status that needs an update or is
     * disabled is treated as unavailable.
     */
    private fun isPlayServicesAvailable() = googleApiAvailability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

    private fun logAnalyticsEvent(eventType: String) {
        analytics.logEvent(eventType, Bundle())
    }

    /**
     * The event name comes from the caller, and the search result path passes the SELECTED_FROM
     * value from the result.
     */
    private fun logHymnOpened(eventType: String, hymnNumber: String, hymnal: Hymnal) {
        analytics.logEvent(eventType, Bundle().apply {
            putString("hymnal", hymnal.name)
            putString("hymn_number", hymnNumber)
        })
    }

    private fun resetAudioForHymn() {
        // If the previous hymn was paused, its audio is dropped. If it was playing, it is stopped
        // and playAudio loads viewModel.audioPath again. If the player was idle, nothing happens.
        audioPlayer?.run {
            when {
                viewModel.isAudioPaused() -> stopAudio()
                isPlaying -> {
                    stopAudio()
                    playAudio()
                }
            }
        }
    }

    private fun stopAudio() {
        audioPlayer?.let { audioPlayer ->
            if (audioPlayer.isPlaying || viewModel.isAudioPaused()) {
                audioPlayer.stop()
                audioPlayer.reset()
                viewModel.stopAudioPlayback()
                invalidateOptionsMenu()
            }
        }
    }

    /**
     * The default argument reads the default preferences. The mode defaults to true, so the bar
     * stays visible unless the preference has been turned off.
     */
    private fun updateBottomNavigationVisibility(sharedPreferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(this)) {
        sharedPreferences?.run {
            val isMultiMode = getBoolean(getString(R.string.pref_key_multiple_hymnal_mode), true)
            binding.bottomNavigation.visibility = if (isMultiMode) View.VISIBLE else View.GONE
        }
    }

    private fun addFavourite() {
        logAnalyticsEvent("add_favourite")

        viewModel.selectedHymn.value?.let { hymn ->
            viewModel.addFavourite(hymn)
            // The Undo action on the snackbar removes the same hymn again.
            binding.root.showSnackBar(
                getString(R.string.favourite_hymn_added),
                Snackbar.LENGTH_LONG,
                getString(R.string.undo)
            ) {
                viewModel.removeFavourite(hymn)
            }
        }
    }

    private fun appendNumberDigit(currentNumber: CharSequence, digit: String): String {
        return when {
            // Input stops growing at three characters, and further digits leave the text as it is.
            currentNumber.length >= 3 -> currentNumber.toString()
            else -> {
                // The typed number is clamped to the hymnal's numHymns. For example, with a count
                // of 500, typing 6 after 70 gives 706, which is clamped to 500. toInt also drops
                // leading zeros, so 0 followed by 5 becomes 5. With no hymnal selected, the raw
                // text is kept unclamped.
                val newNumber = "$currentNumber$digit"
                when (viewModel.selectedHymnal.value) {
                    Hymnal.ADVH -> {
                        Math.min(newNumber.toInt(), Hymnal.ADVH.numHymns).toString()
                    }
                    Hymnal.CISH -> {
                        Math.min(newNumber.toInt(), Hymnal.CISH.numHymns).toString()
                    }
                    Hymnal.SDAH -> {
                        Math.min(newNumber.toInt(), Hymnal.SDAH.numHymns).toString()
                    }
                    else -> newNumber
                }
            }
        }
    }

    private fun playAudio() {
        logAnalyticsEvent("play_audio")
        when {
            // A paused session resumes in place without reloading. Otherwise the raw resource
            // named by audioPath is loaded, and a null path means nothing is played.
            viewModel.isAudioPaused() -> startAudio()
            else -> {
                viewModel.audioPath?.let { path ->
                    audioPlayer?.run {
                        reset()
                        setDataSource(this@HymnalActivity, "android.resource://$packageName/raw/$path".toUri())
                        // Preparation is asynchronous, and onPrepared calls startAudio once it
                        // completes.
                        prepareAsync()
                    }
                }
            }
        }
    }

    private fun pauseAudio() {
        logAnalyticsEvent("pause_audio")
        audioPlayer?.let { audioPlayer ->
            if (audioPlayer.isPlaying) {
                audioPlayer.pause()
                viewModel.pauseAudioPlayback()
                invalidateOptionsMenu()
            }
        }
    }

    private fun startAudio() {
        // Called both to resume after a pause and from onPrepared. In each case the view model is
        // marked as playing and the menu is rebuilt.
        audioPlayer?.let { audioPlayer ->
            audioPlayer.start()
            viewModel.startAudioPlayback()
            invalidateOptionsMenu()
        }
    }

    private fun showUpdateSnackbar() {
        // No snackbar is shown while the activity is finishing.
        if (isFinishing) return

        Snackbar.make(
            binding.root,
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction("RESTART") {
                // completeUpdate installs the downloaded update and restarts the app. The listener
                // is unregistered so no further install states arrive.
                appUpdateManager.completeUpdate()
                appUpdateManager.unregisterListener(this@HymnalActivity)
            }
            setActionTextColor(
                ContextCompat.getColor(
                    this@HymnalActivity,
                    R.color.secondary_text
                )
            )
        }.show()
    }

    private fun updateToolbarTitle(hymnalName: String) {
        val title = getString(R.string.app_name)
        binding.hymnalContent.toolbarLayout.title = title
        binding.hymnalContent.headerView.bindTitleTo("$title: $hymnalName")
    }

    private fun selectHymnalNavItem(hymnal: Hymnal) {
        // Any hymnal other than ADVH and CISH selects the SDAH item. Setting selectedItemId fires
        // bottomNavListener, which is how every caller here reaches setSelectedHymnal.
        binding.bottomNavigation.selectedItemId = when(hymnal) {
            Hymnal.ADVH -> R.id.navigation_advh
            Hymnal.CISH -> R.id.navigation_cish
            else -> R.id.navigation_sdah
        }
    }

    private fun sendFeedback() {
        logAnalyticsEvent("send_feedback")
        Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse(getString(R.string.feedback_address))
            putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.feedback_subject, getString(R.string.build_version), getString(R.string.app_name))
            )
            // The intent is only started if some app can handle it, so no
            // ActivityNotFoundException is thrown.
            if (resolveActivity(packageManager) != null) startActivity(this)
        }
    }

    private fun applyDefaultHymnal(sharedPreferences: SharedPreferences = defaultSharedPrefs) {
        // When the preference is unset, the SDAH name is used. A stored name that toHymnal does
        // not recognise leaves the selection as it is.
        sharedPreferences.getString(getString(R.string.pref_key_default_hymnal),
            Hymnal.SDAH.name)?.let { key ->
            key.toHymnal()?.let { hymnal ->
                LogUtil.d("Set default hymnal: $hymnal")
                selectHymnalNavItem(hymnal)
            }
        }
    }

    private fun shareApp() {
        logAnalyticsEvent("share_app")
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.invitation_message) + "\n\n" + getString(R.string.invitation_deep_link)
            )
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invitation_subject))
        }
        val chooser = Intent.createChooser(sendIntent, resources.getText(R.string.invitation_cta))
        try {
            // If no app can show the chooser, the exception is logged and nothing else happens.
            startActivityForResult(chooser, 1)
        } catch (e: ActivityNotFoundException) {
            LogUtil.e(e)
        }
    }

    private fun showHymns(hymns: List<HymnVO>) {
        // The progress bar is hidden even when the method returns early because no hymnal is
        // selected.
        binding.hymnalContent.hymnalProgressBar.hide()

        LogUtil.v("Loaded ${hymns.size} hymns")

        val currentHymnal = viewModel.selectedHymnal.value ?: return
        // The new adapter records currentHymnal, which the selected-hymn collector compares
        // against before moving the pager.
        hymnAdapter = HymnFragmentStateAdapter(
            this@HymnalActivity,
            currentHymnal, hymns
        )
        binding.hymnalContent.viewPager.adapter = hymnAdapter

        // After the adapter is swapped, the pager jumps without animation to the selected hymn, if
        // there is one.
        val currentHymn = viewModel.selectedHymn.value ?: return
        binding.hymnalContent.viewPager.setCurrentItem(hymnAdapter.getItemPosition(currentHymn), false)
    }

    /* EVENT HANDLERS */
    fun showNumPad(view: View) {
        // The dialog's digit buttons only edit the text field. The hymn is selected when OK is
        // pressed.
        logAnalyticsEvent("num_pad")

        val builder = AlertDialog.Builder(this)

        val numPad = DialogNumPadBinding.inflate(layoutInflater, null, false)
        with(numPad) {
            // The hint shows the selected hymnal's short name followed by #, and stays empty when
            // no hymnal is selected.
            viewModel.selectedHymnal.value?.let { hymnal ->
                hymnNumber.hint = "${hymnal.hymnalShortName(this@HymnalActivity)} #"
            }

            delete.setOnClickListener {
                val number = hymnNumber.text

                if (number.isBlank().not()) {
                    // Removes the last character. Whitespace-only text is left untouched.
                    hymnNumber.setText(number.subSequence(0, number.lastIndex))
                }
            }
            num0.setOnClickListener { hymnNumber.setText(appendNumberDigit(hymnNumber.text, "0")) }
            num1.setOnClickListener { hymnNumber.setText(appendNumberDigit(hymnNumber.text, "1")) }
            num2.setOnClickListener { hymnNumber.setText(appendNumberDigit(hymnNumber.text, "2")) }
            num3.setOnClickListener { hymnNumber.setText(appendNumberDigit(hymnNumber.text, "3")) }
            num4.setOnClickListener { hymnNumber.setText(appendNumberDigit(hymnNumber.text, "4")) }
            num5.setOnClickListener { hymnNumber.setText(appendNumberDigit(hymnNumber.text, "5")) }
            num6.setOnClickListener { hymnNumber.setText(appendNumberDigit(hymnNumber.text, "6")) }
            num7.setOnClickListener { hymnNumber.setText(appendNumberDigit(hymnNumber.text, "7")) }
            num8.setOnClickListener { hymnNumber.setText(appendNumberDigit(hymnNumber.text, "8")) }
            num9.setOnClickListener { hymnNumber.setText(appendNumberDigit(hymnNumber.text, "9")) }
        }

        builder.setView(numPad.root)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                val number = numPad.hymnNumber.text.toString()

                // Empty input changes nothing. Otherwise the text, which holds at most three
                // digits, is parsed and passed to the view model.
                if (TextUtils.isEmpty(number).not()) {
                    val hymnNumber = number.toInt()
                    String.format("Entered %s #%d", viewModel.selectedHymnal.value, hymnNumber).also { message -> LogUtil.d(message) }
                    viewModel.setSelectedHymnNumber(hymnNumber)
                }
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }
}
