/*
 * Creates a PlayAnimeDatabaseRepository over a PlayAnimeDao. get() takes the DAO from its provider
 * on each call and constructs a new repository through newInstance. Nothing is cached, so repeated
 * get() calls yield separate repository objects.
 */
package io.github.ralravel.playanime.localstorage.db;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayAnimeDatabaseRepository_Factory implements Factory<PlayAnimeDatabaseRepository> {
  private final Provider<PlayAnimeDao> playAnimeDaoProvider;

  public PlayAnimeDatabaseRepository_Factory(Provider<PlayAnimeDao> playAnimeDaoProvider) {
    this.playAnimeDaoProvider = playAnimeDaoProvider;
  }

  @Override
  public PlayAnimeDatabaseRepository get() {
    return newInstance(playAnimeDaoProvider.get());
  }

  public static PlayAnimeDatabaseRepository_Factory create(
      Provider<PlayAnimeDao> playAnimeDaoProvider) {
    return new PlayAnimeDatabaseRepository_Factory(playAnimeDaoProvider);
  }

  public static PlayAnimeDatabaseRepository newInstance(PlayAnimeDao playAnimeDao) {
    // The DAO is handed over as given, with no null check.
    return new PlayAnimeDatabaseRepository(playAnimeDao);
  }
}
