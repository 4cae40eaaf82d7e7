/*
 * Provides RefrainDao to Dagger. The factory holds a DatabaseModule and a HymnalDatabase provider.
 * On get it passes the resolved database to the module's provideRefrainDao through the static
 * method of the same name.
 */
package xyz.zaldanix.praiseapp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import xyz.zaldanix.praiseapp.data.HymnalDatabase;
import xyz.zaldanix.praiseapp.data.dao.RefrainDao;

@DaggerGenerated
public final class DatabaseModule_ProvideRefrainDaoFactory implements Factory<RefrainDao> {
  public final DatabaseModule module;

  public final Provider<HymnalDatabase> databaseProvider;

  public DatabaseModule_ProvideRefrainDaoFactory(DatabaseModule module,
      Provider<HymnalDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RefrainDao get() {
    // Each call asks databaseProvider for the database again. No DAO is held here, so whether
    // callers share one is up to the provider and the module.
    return provideRefrainDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideRefrainDaoFactory create(DatabaseModule module,
      Provider<HymnalDatabase> databaseProvider) {
    return new DatabaseModule_ProvideRefrainDaoFactory(module, databaseProvider);
  }

  public static RefrainDao provideRefrainDao(DatabaseModule instance, HymnalDatabase database) {
    // A null return from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRefrainDao(database));
  }
}
