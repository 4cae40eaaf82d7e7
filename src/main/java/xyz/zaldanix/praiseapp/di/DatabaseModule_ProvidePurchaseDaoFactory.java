/*
 * Provides PurchaseDao instances: get asks databaseProvider for the HymnalDatabase, then the
 * static providePurchaseDao passes it to DatabaseModule. The static method can also be called
 * directly with an existing module and database.
 */
package xyz.zaldanix.praiseapp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import xyz.zaldanix.praiseapp.data.HymnalDatabase;
import xyz.zaldanix.praiseapp.data.dao.PurchaseDao;

@DaggerGenerated
public final class DatabaseModule_ProvidePurchaseDaoFactory implements Factory<PurchaseDao> {
  public final DatabaseModule module;

  public final Provider<HymnalDatabase> databaseProvider;

  public DatabaseModule_ProvidePurchaseDaoFactory(DatabaseModule module,
      Provider<HymnalDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PurchaseDao get() {
    // The database is looked up again on each call and no DAO is cached, so any sharing depends on
    // the provider and the module.
    return providePurchaseDao(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvidePurchaseDaoFactory create(DatabaseModule module,
      Provider<HymnalDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePurchaseDaoFactory(module, databaseProvider);
  }

  public static PurchaseDao providePurchaseDao(DatabaseModule instance,
      HymnalDatabase database) {
    // A null from providePurchaseDao in the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePurchaseDao(database));
  }
}
