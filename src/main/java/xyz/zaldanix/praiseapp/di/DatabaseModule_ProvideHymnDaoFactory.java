/*
 * Supplies HymnDao objects to Dagger. Each get call pulls a HymnalDatabase from databaseProvider
 * and passes it, with the stored DatabaseModule, to the static provideHymnDao. That method
 * delegates to the module.
 */
package xyz.zaldanix.praiseapp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import xyz.zaldanix.praiseapp.data.HymnalDatabase;
import xyz.zaldanix.praiseapp.data.dao.HymnDao;

@DaggerGenerated
public final class DatabaseModule_ProvideHymnDaoFactory implements Factory<HymnDao> {
  public final DatabaseModule module;

  public final Provider<HymnalDatabase> databaseProvider;

  public DatabaseModule_ProvideHymnDaoFactory(DatabaseModule module,
      Provider<HymnalDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public HymnDao get() {
    // No result is kept between calls; any sharing of the DAO comes from how databaseProvider and
    // the module behave.
    return provideHymnDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideHymnDaoFactory create(DatabaseModule module,
      Provider<HymnalDatabase> databaseProvider) {
    return new DatabaseModule_ProvideHymnDaoFactory(module, databaseProvider);
  }

  public static HymnDao provideHymnDao(DatabaseModule instance, HymnalDatabase database) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideHymnDao(database));
  }
}
