/*
 * Creates a DatabaseHandler around a PlayAnimeDatabaseRepository. get() takes the repository from
 * its provider and passes it straight to the constructor through newInstance. Because this class
 * keeps no instance, every get() builds a new handler.
 */
package io.github.ralravel.playanime.localstorage.db;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseHandler_Factory implements Factory<DatabaseHandler> {
  private final Provider<PlayAnimeDatabaseRepository> playAnimeDatabaseRepositoryProvider;

  public DatabaseHandler_Factory(
      Provider<PlayAnimeDatabaseRepository> playAnimeDatabaseRepositoryProvider) {
    this.playAnimeDatabaseRepositoryProvider = playAnimeDatabaseRepositoryProvider;
  }

  @Override
  public DatabaseHandler get() {
    // Whatever the provider returns is passed on unchecked. There is no null precondition as there
    // is in the module factories.
    return newInstance(playAnimeDatabaseRepositoryProvider.get());
  }

  public static DatabaseHandler_Factory create(
      Provider<PlayAnimeDatabaseRepository> playAnimeDatabaseRepositoryProvider) {
    return new DatabaseHandler_Factory(playAnimeDatabaseRepositoryProvider);
  }

  public static DatabaseHandler newInstance(
      PlayAnimeDatabaseRepository playAnimeDatabaseRepository) {
    return new DatabaseHandler(playAnimeDatabaseRepository);
  }
}
