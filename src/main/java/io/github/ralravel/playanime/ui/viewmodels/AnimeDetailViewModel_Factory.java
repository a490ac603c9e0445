/*
 * Supplies Dagger with AnimeDetailViewModel objects built from an API repository and a database
 * handler. Both providers are stored at construction and queried only inside get. get passes their
 * current values to newInstance, so each call builds a fresh view model.
 */
package io.github.ralravel.playanime.ui.viewmodels;

import dagger.internal.Factory;

import io.github.ralravel.playanime.localstorage.db.DatabaseHandler;
import io.github.ralravel.playanime.network.PlayAnimeApiRepository;

import javax.inject.Provider;

public final class AnimeDetailViewModel_Factory implements Factory<AnimeDetailViewModel> {
  private final Provider<PlayAnimeApiRepository> playAnimeApiRepositoryProvider;

  private final Provider<DatabaseHandler> databaseHandlerProvider;

  public AnimeDetailViewModel_Factory(
      Provider<PlayAnimeApiRepository> playAnimeApiRepositoryProvider,
      Provider<DatabaseHandler> databaseHandlerProvider) {
    this.playAnimeApiRepositoryProvider = playAnimeApiRepositoryProvider;
    this.databaseHandlerProvider = databaseHandlerProvider;
  }

  @Override
  public AnimeDetailViewModel get() {
    // Java evaluates arguments left to right, so the repository is resolved before the database
    // handler, matching the constructor's parameter order.
    return newInstance(playAnimeApiRepositoryProvider.get(), databaseHandlerProvider.get());
  }

  public static AnimeDetailViewModel_Factory create(
      Provider<PlayAnimeApiRepository> playAnimeApiRepositoryProvider,
      Provider<DatabaseHandler> databaseHandlerProvider) {
    return new AnimeDetailViewModel_Factory(playAnimeApiRepositoryProvider, databaseHandlerProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds, with no provider
   * involved.
   */
  public static AnimeDetailViewModel newInstance(PlayAnimeApiRepository playAnimeApiRepository,
      DatabaseHandler databaseHandler) {
    return new AnimeDetailViewModel(playAnimeApiRepository, databaseHandler);
  }
}
