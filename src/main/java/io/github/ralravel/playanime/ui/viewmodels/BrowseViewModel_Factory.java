/*
 * Supplies Dagger with BrowseViewModel objects that depend only on the API repository. The
 * provider is kept and queried on every get, so each call builds a new view model around whatever
 * repository the provider returns at that moment.
 */
package io.github.ralravel.playanime.ui.viewmodels;

import dagger.internal.Factory;

import io.github.ralravel.playanime.network.PlayAnimeApiRepository;

import javax.inject.Provider;

public final class BrowseViewModel_Factory implements Factory<BrowseViewModel> {
  private final Provider<PlayAnimeApiRepository> playAnimeApiRepoProvider;

  public BrowseViewModel_Factory(Provider<PlayAnimeApiRepository> playAnimeApiRepoProvider) {
    this.playAnimeApiRepoProvider = playAnimeApiRepoProvider;
  }

  @Override
  public BrowseViewModel get() {
    return newInstance(playAnimeApiRepoProvider.get());
  }

  public static BrowseViewModel_Factory create(
      Provider<PlayAnimeApiRepository> playAnimeApiRepoProvider) {
    return new BrowseViewModel_Factory(playAnimeApiRepoProvider);
  }

  public static BrowseViewModel newInstance(PlayAnimeApiRepository playAnimeApiRepo) {
    return new BrowseViewModel(playAnimeApiRepo);
  }
}
