/*
 * Declares operations on recent entries: adding one, finding one per hymnal, and listing all.
 */
package xyz.zaldanix.praiseapp.data.repo

import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.data.model.Recent
import xyz.zaldanix.praiseapp.data.model.RecentHymn

interface RecentRepository {

  suspend fun addRecent(recent: Recent)

  /**
   * The only non-suspending member, so it is called synchronously.
   */
  fun findRecentHymn(hymnal: Hymnal): RecentHymn?

  suspend fun findRecentHymns(): List<RecentHymn>
}
