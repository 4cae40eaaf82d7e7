/*
 * Hilt module in the singleton component that builds one Room HymnalDatabase and exposes each of
 * its DAOs for injection. Only the database provider is scoped; the DAO providers are not, so each
 * injection calls the matching accessor on that one database instance.
 */
package xyz.zaldanix.praiseapp.di

import android.app.Application

import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

import xyz.zaldanix.praiseapp.Constants
import xyz.zaldanix.praiseapp.data.HymnalDatabase
import xyz.zaldanix.praiseapp.data.dao.FavouritesDao
import xyz.zaldanix.praiseapp.data.dao.HymnDao
import xyz.zaldanix.praiseapp.data.dao.ProductDao
import xyz.zaldanix.praiseapp.data.dao.PurchaseDao
import xyz.zaldanix.praiseapp.data.dao.RecentDao
import xyz.zaldanix.praiseapp.data.dao.RefrainDao
import xyz.zaldanix.praiseapp.data.dao.StanzaDao

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

  @Provides
  fun provideFavouritesDao(db: HymnalDatabase): FavouritesDao = db.favouritesDao()

  @Provides fun provideHymnDao(db: HymnalDatabase): HymnDao = db.hymnDao()

  /**
   * When no database file exists yet, Room copies the bundled asset with the same name as the
   * database. allowMainThreadQueries lets DAO calls that do not suspend, such as the recent-hymn
   * lookup, run on the calling thread.
   */
  @Provides
  @Singleton
  fun provideHymnalDatabase(app: Application): HymnalDatabase =
      Room.databaseBuilder(app.applicationContext, HymnalDatabase::class.java, Constants.DB_NAME)
          .createFromAsset(Constants.DB_NAME)
          .allowMainThreadQueries()
          .build()

  @Provides fun provideProductDao(db: HymnalDatabase): ProductDao = db.productDao()

  @Provides fun providePurchaseDao(db: HymnalDatabase): PurchaseDao = db.purchaseDao()

  @Provides fun provideRecentDao(db: HymnalDatabase): RecentDao = db.recentDao()

  @Provides fun provideRefrainDao(db: HymnalDatabase): RefrainDao = db.refrainDao()

  @Provides fun provideStanzaDao(db: HymnalDatabase): StanzaDao = db.stanzaDao()
}
