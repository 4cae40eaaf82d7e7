/*
 * Callback for picking a hymn from a list and for learning whether a filter left no results.
 */
package xyz.zaldanix.praiseapp

import xyz.zaldanix.praiseapp.vo.HymnVO

interface HymnsAdapterListener {
    fun onHymnSelected(hymnal: Hymnal, hymn: HymnVO)
    fun onFilterResults(empty: Boolean)
}
