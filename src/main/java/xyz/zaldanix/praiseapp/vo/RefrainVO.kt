/*
 * Holds a refrain's text for hymn hymnId, and the secondary constructor copies both fields from a
 * Refrain.
 */
package xyz.zaldanix.praiseapp.vo

import xyz.zaldanix.praiseapp.data.model.Refrain

data class RefrainVO(
    val hymnId: Int,
    val text: String? = null
) {
    constructor(refrain: Refrain) : this(
        hymnId = refrain.hymnId,
        text = refrain.text
    )
}
