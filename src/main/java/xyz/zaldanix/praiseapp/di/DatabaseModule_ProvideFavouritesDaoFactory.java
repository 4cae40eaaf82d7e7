/*
 * Hands out FavouritesDao instances through Dagger by asking DatabaseModule for one, given a
 * HymnalDatabase from databaseProvider. create pairs the module with the provider. get resolves
 * the database and runs the static provideFavouritesDao with them.
 */
package xyz.zaldanix.praiseapp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import xyz.zaldanix.praiseapp.data.HymnalDatabase;
import xyz.zaldanix.praiseapp.data.dao.FavouritesDao;

@DaggerGenerated
public final class DatabaseModule_ProvideFavouritesDaoFactory implements Factory<FavouritesDao> {
  public final DatabaseModule module;

  public final Provider<HymnalDatabase> databaseProvider;

  public DatabaseModule_ProvideFavouritesDaoFactory(DatabaseModule module,
      Provider<HymnalDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FavouritesDao get() {
    // Nothing is cached here; each call asks the provider again, so whether callers share a DAO
    // depends on the provider and on the module.
    return provideFavouritesDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideFavouritesDaoFactory create(DatabaseModule module,
      Provider<HymnalDatabase> databaseProvider) {
    return new DatabaseModule_ProvideFavouritesDaoFactory(module, databaseProvider);
  }

  public static FavouritesDao provideFavouritesDao(DatabaseModule instance,
      HymnalDatabase database) {
    // A null from the module method becomes a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideFavouritesDao(database));
  }
}
