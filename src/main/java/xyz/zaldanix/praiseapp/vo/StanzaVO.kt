/*
 * Holds a stanza's text for hymn hymnId, and the secondary constructor copies both fields from a
 * Stanza.
 */
package xyz.zaldanix.praiseapp.vo

import xyz.zaldanix.praiseapp.data.model.Stanza

data class StanzaVO(
    val hymnId: Int,
    val text: String? = null
) {
    constructor(stanza: Stanza) : this(
        hymnId = stanza.hymnId,
        text = stanza.text
    )
}
