/*
 * Implements RecentRepository by passing each call to the injected RecentDao; only the full-list
 * query switches threads.
 */
package xyz.zaldanix.praiseapp.data.repo

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.data.dao.RecentDao
import xyz.zaldanix.praiseapp.data.model.Recent
import xyz.zaldanix.praiseapp.data.model.RecentHymn

class DefaultRecentRepository
@Inject
constructor(private val recentDao: RecentDao) : RecentRepository {

  override suspend fun addRecent(recent: Recent) = recentDao.addRecent(recent)

  // Not suspending, so it runs on the caller's thread; the hymnal name is lowercased before
  // lookup, so "Main" is queried as "main".
  override fun findRecentHymn(hymnal: Hymnal): RecentHymn? =
      recentDao.findByHymnal(hymnal.name.lowercase())

  // withContext moves the DAO read onto Dispatchers.IO and returns its list.
  override suspend fun findRecentHymns(): List<RecentHymn> =
      withContext(Dispatchers.IO) { recentDao.findAll() }
}
