/*
 * Builds PlayAnimeApiRepository instances for Dagger. The PlayAnimeApi comes from the stored
 * provider, and get calls newInstance with it, so each call constructs a new repository.
 */
package io.github.ralravel.playanime.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayAnimeApiRepository_Factory implements Factory<PlayAnimeApiRepository> {
  private final Provider<PlayAnimeApi> apiProvider;

  public PlayAnimeApiRepository_Factory(Provider<PlayAnimeApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PlayAnimeApiRepository get() {
    // The API is looked up only here, at call time, so the provider can be wired before the object
    // it supplies exists.
    return newInstance(apiProvider.get());
  }

  public static PlayAnimeApiRepository_Factory create(Provider<PlayAnimeApi> apiProvider) {
    return new PlayAnimeApiRepository_Factory(apiProvider);
  }

  public static PlayAnimeApiRepository newInstance(PlayAnimeApi api) {
    return new PlayAnimeApiRepository(api);
  }
}
