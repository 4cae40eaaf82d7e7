/*
 * Mutable, parcelable copy of a hymn's id, title and three optional numbers, built from a Hymn
 * model.
 */
package xyz.zaldanix.praiseapp.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import xyz.zaldanix.praiseapp.data.model.Hymn

@Parcelize
data class HymnVO(
    var id: Int,
    var title: String,
    var cish: Int? = null,
    var advh: Int? = null,
    var sdah: Int? = null
) : Parcelable {

    /**
     * Copies fields one to one, and numbers absent in the model stay null.
     */
    constructor(hymn: Hymn) : this(
            id = hymn.id,
            title = hymn.title,
            cish = hymn.cish,
            advh = hymn.advh,
            sdah = hymn.sdah
    )
}
