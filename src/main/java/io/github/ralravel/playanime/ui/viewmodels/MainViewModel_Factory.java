/*
 * Supplies Dagger with MainViewModel objects built from a database handler and a data store
 * handler. Both providers are stored unchanged and read only when get runs. get then delegates to
 * newInstance, so each call makes a fresh view model.
 */
package io.github.ralravel.playanime.ui.viewmodels;

import dagger.internal.Factory;

import io.github.ralravel.playanime.localstorage.datastore.DataStoreHandler;
import io.github.ralravel.playanime.localstorage.db.DatabaseHandler;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<DatabaseHandler> databaseHandlerProvider;

  private final Provider<DataStoreHandler> dataStoreHandlerProvider;

  public MainViewModel_Factory(Provider<DatabaseHandler> databaseHandlerProvider,
      Provider<DataStoreHandler> dataStoreHandlerProvider) {
    this.databaseHandlerProvider = databaseHandlerProvider;
    this.dataStoreHandlerProvider = dataStoreHandlerProvider;
  }

  @Override
  public MainViewModel get() {
    // The database handler is fetched first, then the data store handler, matching the
    // constructor's parameter order.
    return newInstance(databaseHandlerProvider.get(), dataStoreHandlerProvider.get());
  }

  public static MainViewModel_Factory create(Provider<DatabaseHandler> databaseHandlerProvider,
      Provider<DataStoreHandler> dataStoreHandlerProvider) {
    return new MainViewModel_Factory(databaseHandlerProvider, dataStoreHandlerProvider);
  }

  /**
   * Builds the view model straight from ready dependencies and bypasses the providers entirely.
   */
  public static MainViewModel newInstance(DatabaseHandler databaseHandler,
      DataStoreHandler dataStoreHandler) {
    return new MainViewModel(databaseHandler, dataStoreHandler);
  }
}
