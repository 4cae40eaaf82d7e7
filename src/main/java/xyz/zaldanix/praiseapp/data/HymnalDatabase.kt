/*
 * Room database that declares the seven tables for hymns, stanzas, refrains, favourites, recents,
 * products and purchases, and exposes one DAO for each. Room generates the implementation of these
 * abstract accessors.
 */
package xyz.zaldanix.praiseapp.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import xyz.zaldanix.praiseapp.data.dao.FavouritesDao
import xyz.zaldanix.praiseapp.data.dao.HymnDao
import xyz.zaldanix.praiseapp.data.dao.ProductDao
import xyz.zaldanix.praiseapp.data.dao.PurchaseDao
import xyz.zaldanix.praiseapp.data.dao.RecentDao
import xyz.zaldanix.praiseapp.data.dao.RefrainDao
import xyz.zaldanix.praiseapp.data.dao.StanzaDao
import xyz.zaldanix.praiseapp.data.model.Favourite
import xyz.zaldanix.praiseapp.data.model.Hymn
import xyz.zaldanix.praiseapp.data.model.Product
import xyz.zaldanix.praiseapp.data.model.Purchase
import xyz.zaldanix.praiseapp.data.model.Recent
import xyz.zaldanix.praiseapp.data.model.Refrain
import xyz.zaldanix.praiseapp.data.model.Stanza

/**
 * The schema is at version 1 with export turned off. Changing any entity needs a version bump and
 * a migration or fallback, or Room will refuse to open an existing database file.
 */
@Database(
    entities = [
        Favourite::class, Hymn::class, Product::class, Purchase::class, Recent::class, Refrain::class,
        Stanza::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Registers Converters so that Date values are stored as Long timestamps.
 */
@TypeConverters(Converters::class)
abstract class HymnalDatabase : RoomDatabase() {
    abstract fun favouritesDao(): FavouritesDao
    abstract fun hymnDao(): HymnDao
    abstract fun productDao(): ProductDao
    abstract fun purchaseDao(): PurchaseDao
    abstract fun recentDao(): RecentDao
    abstract fun refrainDao(): RefrainDao
    abstract fun stanzaDao(): StanzaDao
}
