/*
 * Creates RecentDao objects for Dagger by passing the HymnalDatabase from databaseProvider to
 * DatabaseModule.provideRecentDao. create builds the factory from the module and the provider. get
 * connects the two.
 */
package xyz.zaldanix.praiseapp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import xyz.zaldanix.praiseapp.data.HymnalDatabase;
import xyz.zaldanix.praiseapp.data.dao.RecentDao;

@DaggerGenerated
public final class DatabaseModule_ProvideRecentDaoFactory implements Factory<RecentDao> {
  public final DatabaseModule module;

  public final Provider<HymnalDatabase> databaseProvider;

  public DatabaseModule_ProvideRecentDaoFactory(DatabaseModule module,
      Provider<HymnalDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecentDao get() {
    // Every call resolves the database anew and keeps nothing, so this class adds no caching of
    // its own.
    return provideRecentDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideRecentDaoFactory create(DatabaseModule module,
      Provider<HymnalDatabase> databaseProvider) {
    return new DatabaseModule_ProvideRecentDaoFactory(module, databaseProvider);
  }

  public static RecentDao provideRecentDao(DatabaseModule instance, HymnalDatabase database) {
    // checkNotNullFromProvides throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideRecentDao(database));
  }
}
