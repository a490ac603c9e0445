/*
 * Creates a DataStoreHandler by calling its constructor with a Context. get() takes a fresh
 * Context from the provider each time. newInstance serves callers that already hold a Context, and
 * unlike the module-backed factories it does no null check.
 */
package io.github.ralravel.playanime.localstorage.datastore;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataStoreHandler_Factory implements Factory<DataStoreHandler> {
  private final Provider<Context> contextProvider;

  public DataStoreHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStoreHandler get() {
    return newInstance(contextProvider.get());
  }

  public static DataStoreHandler_Factory create(Provider<Context> contextProvider) {
    return new DataStoreHandler_Factory(contextProvider);
  }

  public static DataStoreHandler newInstance(Context context) {
    return new DataStoreHandler(context);
  }
}
