/*
 * Room query result flattening a Hymn and its Recent row into one object.
 */
package xyz.zaldanix.praiseapp.data.model

import androidx.room.Embedded

data class RecentHymn(
    @Embedded val hymn: Hymn,
    @Embedded val recent: Recent
)
