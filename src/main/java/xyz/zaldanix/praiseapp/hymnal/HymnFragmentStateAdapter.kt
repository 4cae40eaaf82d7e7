/*
 * Supplies a ViewPager2 with one hymn page per list entry. Each hymn's id serves as the stable
 * item id, so pages are tracked by identity rather than by position.
 */
package xyz.zaldanix.praiseapp.hymnal

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import kotlinx.coroutines.ExperimentalCoroutinesApi

import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.vo.HymnVO

@ExperimentalCoroutinesApi
class HymnFragmentStateAdapter(
    fragmentActivity: FragmentActivity, val hymnal: Hymnal, val hymns: List<HymnVO>
) :
    FragmentStateAdapter(fragmentActivity) {

    /**
     * An id counts as present only if some hymn's id equals it after narrowing the Long to Int,
     * matching how getItemId widens ids.
     */
    override fun containsItem(itemId: Long): Boolean {
        return hymns.any { it.id == itemId.toInt() }
    }

    override fun getItemCount(): Int {
        return hymns.size
    }

    override fun createFragment(position: Int): Fragment {
        // Return a NEW fragment instance in createFragment(int)
        return HymnFragment.newInstance(hymnal, hymns[position])
    }

    /**
     * A position outside the list gives NO_ID.
     */
    override fun getItemId(position: Int) = hymns.getOrNull(position)?.id?.toLong() ?: RecyclerView.NO_ID

    /**
     * Matches by the hymn's equals and returns -1 when the hymn is not in the list.
     */
    fun getItemPosition(hymn: HymnVO): Int {
        return hymns.indexOf(hymn)
    }
}
