/*
 * Creates the PlayAnimeDatabase from an Android Context. get() takes the Context from its provider
 * on every call and passes it to AppModule.INSTANCE.providePlayAnimeDatabase. A null database is
 * rejected with NullPointerException.
 */
package io.github.ralravel.playanime.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.ralravel.playanime.localstorage.db.PlayAnimeDatabase;

import javax.inject.Provider;

public final class AppModule_ProvidePlayAnimeDatabaseFactory implements Factory<PlayAnimeDatabase> {
  private final Provider<Context> appProvider;

  public AppModule_ProvidePlayAnimeDatabaseFactory(Provider<Context> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public PlayAnimeDatabase get() {
    // No caching here: whether one database instance is shared depends on what the module method
    // returns.
    return providePlayAnimeDatabase(appProvider.get());
  }

  public static AppModule_ProvidePlayAnimeDatabaseFactory create(Provider<Context> appProvider) {
    return new AppModule_ProvidePlayAnimeDatabaseFactory(appProvider);
  }

  public static PlayAnimeDatabase providePlayAnimeDatabase(Context app) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePlayAnimeDatabase(app));
  }
}
