/*
 * Hilt module in the singleton component that maps each repository interface to its Default
 * implementation, so consumers inject only the interface. The abstract @Binds methods are never
 * called; Hilt builds the implementation, for example through DefaultRecentRepository's @Inject
 * constructor, and hands it out for the interface.
 */
package xyz.zaldanix.praiseapp.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import xyz.zaldanix.praiseapp.data.repo.DefaultFavouritesRepository
import xyz.zaldanix.praiseapp.data.repo.DefaultHymnalRepository
import xyz.zaldanix.praiseapp.data.repo.DefaultProductRepository
import xyz.zaldanix.praiseapp.data.repo.DefaultPurchaseRepository
import xyz.zaldanix.praiseapp.data.repo.DefaultRecentRepository
import xyz.zaldanix.praiseapp.data.repo.FavouritesRepository
import xyz.zaldanix.praiseapp.data.repo.HymnalRepository
import xyz.zaldanix.praiseapp.data.repo.ProductRepository
import xyz.zaldanix.praiseapp.data.repo.PurchaseRepository
import xyz.zaldanix.praiseapp.data.repo.RecentRepository

@Module
@InstallIn(SingletonComponent::class)
abstract class RepoModule {

  /**
   * These bindings carry no scope annotation, so whether instances are shared depends on any scope
   * declared on the implementation classes.
   */
  @Binds
  abstract fun bindFavouritesRepository(repo: DefaultFavouritesRepository): FavouritesRepository

  @Binds abstract fun bindHymnalRepository(repo: DefaultHymnalRepository): HymnalRepository

  @Binds abstract fun bindProductRepository(repo: DefaultProductRepository): ProductRepository

  @Binds abstract fun bindPurchaseRepository(repo: DefaultPurchaseRepository): PurchaseRepository

  @Binds abstract fun bindRecentRepository(repo: DefaultRecentRepository): RecentRepository
}
