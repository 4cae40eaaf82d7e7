/*
 * Room converters between Date and epoch milliseconds, passing null through unchanged.
 */
package xyz.zaldanix.praiseapp.data

import androidx.room.TypeConverter

import java.util.Date

class Converters {

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }
}
