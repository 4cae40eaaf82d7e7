/*
 * Produces the HymnalDatabase for Dagger by giving the Application from applicationProvider to
 * DatabaseModule.provideHymnalDatabase. The DAO factories around it take this database through
 * their own providers, so this factory sits at the start of that chain.
 */
package xyz.zaldanix.praiseapp.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import xyz.zaldanix.praiseapp.data.HymnalDatabase;

@DaggerGenerated
public final class DatabaseModule_ProvideHymnalDatabaseFactory implements Factory<HymnalDatabase> {
  public final DatabaseModule module;

  public final Provider<Application> applicationProvider;

  public DatabaseModule_ProvideHymnalDatabaseFactory(DatabaseModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HymnalDatabase get() {
    // The Application is resolved on each get. This class keeps no database instance, so
    // single-instance behaviour must come from how the provider or the module is set up.
    return provideHymnalDatabase(module, applicationProvider.get());
  }

  public static DatabaseModule_ProvideHymnalDatabaseFactory create(DatabaseModule module,
      Provider<Application> applicationProvider) {
    return new DatabaseModule_ProvideHymnalDatabaseFactory(module, applicationProvider);
  }

  public static HymnalDatabase provideHymnalDatabase(DatabaseModule instance,
      Application application) {
    // A null database from the module is rejected with a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideHymnalDatabase(application));
  }
}
