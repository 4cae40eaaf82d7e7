/*
 * Room entity for stanza text, keyed jointly by hymnId and verseNo.
 */
package xyz.zaldanix.praiseapp.data.model

import androidx.room.Entity

@Entity(primaryKeys = ["hymnId", "verseNo"])
class Stanza(val hymnId: Int, val verseNo: Int, val text: String)
