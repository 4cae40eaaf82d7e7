/*
 * Reads hymns, stanzas and refrains by delegating to three DAOs, and wraps each call in
 * withContext(Dispatchers.IO) so the database work runs off the caller's dispatcher while the
 * caller suspends. The per-hymnal methods pick a DAO query with a when over Hymnal. SDAH and ADVH
 * each have their own query, and every other value falls through to the CIS query. The lookups by
 * hymn id pass the id straight to the DAO without any hymnal filter.
 */
package xyz.zaldanix.praiseapp.data.repo

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.data.dao.HymnDao
import xyz.zaldanix.praiseapp.data.dao.RefrainDao
import xyz.zaldanix.praiseapp.data.dao.StanzaDao
import xyz.zaldanix.praiseapp.data.model.Hymn
import xyz.zaldanix.praiseapp.data.model.Refrain
import xyz.zaldanix.praiseapp.data.model.Stanza

class DefaultHymnalRepository @Inject constructor(
    private val hymnDao: HymnDao,
    private val stanzaDao: StanzaDao,
    private val refrainDao: RefrainDao
) : HymnalRepository {

    override suspend fun findHymn(hymnal: Hymnal, hymnId: Int): Hymn? {
        return withContext(Dispatchers.IO) {
            // The else branch means any Hymnal value other than SDAH or ADVH, including one added
            // later, reads CIS hymns.
            when(hymnal) {
                Hymnal.SDAH -> hymnDao.findSdaHymn(hymnId)
                Hymnal.ADVH -> hymnDao.findAdventHymn(hymnId)
                else -> hymnDao.findCISHymn(hymnId)
            }
        }
    }

    override suspend fun findHymnsByHymnal(hymnal: Hymnal): List<Hymn> {
        return withContext(Dispatchers.IO) {
            when(hymnal) {
                Hymnal.SDAH -> hymnDao.findSdaHymns()
                Hymnal.ADVH -> hymnDao.findAdventHymns()
                else -> hymnDao.findCISHymns()
            }
        }
    }

    /**
     * hymnId is nullable and is forwarded unchanged, so the DAO query decides what a null id
     * matches.
     */
    override suspend fun findRefrainsByHymnId(hymnId: Int?): List<Refrain> {
        return withContext(Dispatchers.IO) {
            refrainDao.findRefrainsByHymnId(hymnId)
        }
    }

    /**
     * This uses the same SDAH, ADVH and else split as findHymnsByHymnal, so refrains for any other
     * hymnal come from the CIS query.
     */
    override suspend fun findRefrainsByHymnal(hymnal: Hymnal): List<Refrain> {
        return withContext(Dispatchers.IO) {
            when(hymnal) {
                Hymnal.SDAH -> refrainDao.findSdaHymnRefrains()
                Hymnal.ADVH -> refrainDao.findAdventHymnRefrains()
                else -> refrainDao.findCISRefrains()
            }
        }
    }

    override suspend fun findStanzasByHymnId(hymnId: Int?): List<Stanza> {
        return withContext(Dispatchers.IO) {
            stanzaDao.findStanzasByHymnId(hymnId)
        }
    }

    /**
     * This follows the same routing as the other per-hymnal lookups, and the else branch serves
     * CIS stanzas.
     */
    override suspend fun findStanzasByHymnal(hymnal: Hymnal): List<Stanza> {
        return withContext(Dispatchers.IO) {
            when(hymnal) {
                Hymnal.SDAH -> stanzaDao.findSdaHymnStanzas()
                Hymnal.ADVH -> stanzaDao.findAdventHymnStanzas()
                else -> stanzaDao.findCISStanzas()
            }
        }
    }

}
