/*
 * Turns a PlayAnimeDatabase into the PlayAnimeDao used for table access. get() first resolves the
 * database from its provider, then asks AppModule.INSTANCE for the DAO. A null DAO fails at once
 * through checkNotNullFromProvides.
 */
package io.github.ralravel.playanime.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.ralravel.playanime.localstorage.db.PlayAnimeDao;
import io.github.ralravel.playanime.localstorage.db.PlayAnimeDatabase;

import javax.inject.Provider;

public final class AppModule_ProvidePlayAnimeDaoFactory implements Factory<PlayAnimeDao> {
  private final Provider<PlayAnimeDatabase> dbProvider;

  public AppModule_ProvidePlayAnimeDaoFactory(Provider<PlayAnimeDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PlayAnimeDao get() {
    return providePlayAnimeDao(dbProvider.get());
  }

  public static AppModule_ProvidePlayAnimeDaoFactory create(Provider<PlayAnimeDatabase> dbProvider) {
    // Each call builds a new factory, because each factory keeps its own database provider.
    return new AppModule_ProvidePlayAnimeDaoFactory(dbProvider);
  }

  public static PlayAnimeDao providePlayAnimeDao(PlayAnimeDatabase db) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePlayAnimeDao(db));
  }
}
