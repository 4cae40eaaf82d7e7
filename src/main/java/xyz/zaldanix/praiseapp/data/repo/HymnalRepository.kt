/*
 * Declares suspending queries for hymns, refrains and stanzas, each fetched either for one hymn or
 * across a whole hymnal.
 */
package xyz.zaldanix.praiseapp.data.repo

import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.data.model.Hymn
import xyz.zaldanix.praiseapp.data.model.Refrain
import xyz.zaldanix.praiseapp.data.model.Stanza

interface HymnalRepository {

  suspend fun findHymn(hymnal: Hymnal, hymnId: Int): Hymn?

  suspend fun findHymnsByHymnal(hymnal: Hymnal): List<Hymn>

  /**
   * The hymn id is nullable here and in findStanzasByHymnId, so callers can pass an absent id
   * straight through.
   */
  suspend fun findRefrainsByHymnId(hymnId: Int?): List<Refrain>

  suspend fun findRefrainsByHymnal(hymnal: Hymnal): List<Refrain>

  suspend fun findStanzasByHymnId(hymnId: Int?): List<Stanza>

  suspend fun findStanzasByHymnal(hymnal: Hymnal): List<Stanza>
}
