/*
 * Wires the app's object graph in three nested levels. SingletonCImpl builds its providers once in
 * initialize and passes itself to every child builder, so activity and view-model components read
 * the same singleton providers. PlayAnimeApplication builds the singleton through Builder.
 * MainActivity then asks it for an ActivityCBuilder, and HiltViewModelFactory asks the activity
 * component for the view-model keys and a ViewModelCBuilder. Each ViewModelCImpl turns the
 * singleton's repository and handler providers into factories for three view models, looked up by
 * class name. Providers wrapped in DoubleCheck give one instance per singleton component, while
 * the others call their factory again on each get().
 */
package io.github.ralravel.playanime;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.github.ralravel.playanime.di.AppModule_ProvidePlayAnimeApiFactory;
import io.github.ralravel.playanime.di.AppModule_ProvidePlayAnimeApiRepositoryFactory;
import io.github.ralravel.playanime.di.AppModule_ProvidePlayAnimeDaoFactory;
import io.github.ralravel.playanime.di.AppModule_ProvidePlayAnimeDatabaseFactory;
import io.github.ralravel.playanime.localstorage.datastore.DataStoreHandler;
import io.github.ralravel.playanime.localstorage.datastore.DataStoreHandler_Factory;
import io.github.ralravel.playanime.localstorage.db.DatabaseHandler;
import io.github.ralravel.playanime.localstorage.db.DatabaseHandler_Factory;
import io.github.ralravel.playanime.localstorage.db.PlayAnimeDao;
import io.github.ralravel.playanime.localstorage.db.PlayAnimeDatabase;
import io.github.ralravel.playanime.localstorage.db.PlayAnimeDatabaseRepository_Factory;
import io.github.ralravel.playanime.network.PlayAnimeApi;
import io.github.ralravel.playanime.network.PlayAnimeApiRepository;
import io.github.ralravel.playanime.ui.MainActivity;
import io.github.ralravel.playanime.ui.MainActivity_GeneratedInjector;
import io.github.ralravel.playanime.ui.viewmodels.AnimeDetailViewModel_Factory;
import io.github.ralravel.playanime.ui.viewmodels.AnimeDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import io.github.ralravel.playanime.ui.viewmodels.BrowseViewModel_Factory;
import io.github.ralravel.playanime.ui.viewmodels.BrowseViewModel_HiltModules_KeyModule_ProvideFactory;
import io.github.ralravel.playanime.ui.viewmodels.MainViewModel_Factory;
import io.github.ralravel.playanime.ui.viewmodels.MainViewModel_HiltModules_KeyModule_ProvideFactory;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * The app's components, written by hand in the shape of Dagger's output since no annotation
 * processor runs: the singleton component (one API, one database and DAO, one DataStoreHandler),
 * an activity component per activity, and a view-model component per view model, which is what
 * hiltViewModel() reaches through dagger.hilt.EntryPoints.
 */
public final class DaggerPlayAnimeApplication_HiltComponents_SingletonC {
  private DaggerPlayAnimeApplication_HiltComponents_SingletonC() {
  }

  /**
   * Entry point for PlayAnimeApplication, which chains applicationContextModule and then build on
   * the returned builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Must be set before build(), because it supplies the application Context that the database
     * and DataStore providers need.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws NullPointerException at this call, so a null module fails here rather
      // than at first use of a provider.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SingletonCImpl build() {
      // Throws IllegalStateException naming ApplicationContextModule if
      // applicationContextModule(...) was never called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  public static final class SingletonCImpl implements SingletonComponent, GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint {
    /**
     * Self-reference that is passed to each child builder, so every activity and view-model
     * component reads this instance's providers.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<android.content.Context> provideContextProvider;

    private Provider<PlayAnimeApi> providePlayAnimeApiProvider;

    private Provider<PlayAnimeApiRepository> providePlayAnimeApiRepositoryProvider;

    private Provider<PlayAnimeDatabase> providePlayAnimeDatabaseProvider;

    private Provider<PlayAnimeDao> providePlayAnimeDaoProvider;

    private Provider<DataStoreHandler> dataStoreHandlerProvider;

    private Provider<DatabaseHandler> databaseHandlerProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      initialize(applicationContextModuleParam);
    }

    /**
     * Order matters here, because each factory captures the provider field it is given at this
     * moment. The context must come before the database and the DataStore, the API before its
     * repository, the database before the DAO, and the DAO before the handler. Swapping two of
     * these lines would hand a factory a provider that is still null.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam);
      // DoubleCheck caches the first result under a lock. As a result, the Retrofit API, its
      // repository, the database, the DAO and the DataStoreHandler each exist once per
      // SingletonCImpl.
      this.providePlayAnimeApiProvider = DoubleCheck.provider(AppModule_ProvidePlayAnimeApiFactory.create());
      this.providePlayAnimeApiRepositoryProvider = DoubleCheck.provider(AppModule_ProvidePlayAnimeApiRepositoryFactory.create(providePlayAnimeApiProvider));
      this.providePlayAnimeDatabaseProvider = DoubleCheck.provider(AppModule_ProvidePlayAnimeDatabaseFactory.create(provideContextProvider));
      this.providePlayAnimeDaoProvider = DoubleCheck.provider(AppModule_ProvidePlayAnimeDaoFactory.create(providePlayAnimeDatabaseProvider));
      this.dataStoreHandlerProvider = DoubleCheck.provider(DataStoreHandler_Factory.create(provideContextProvider));
      // This provider is not wrapped in DoubleCheck. Each get() therefore builds a new
      // DatabaseHandler around a new PlayAnimeDatabaseRepository, and all of them share the one
      // cached DAO.
      this.databaseHandlerProvider = DatabaseHandler_Factory.create(PlayAnimeDatabaseRepository_Factory.create(providePlayAnimeDaoProvider));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a fresh builder on each call, while the singleton behind it stays shared.
      return new ActivityCBuilder(singletonCImpl);
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Throws IllegalStateException unless activity(...) was called first.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl);
    }
  }

  /**
   * Implements MainActivity_GeneratedInjector, so the cast in MainActivity.onCreate succeeds. It
   * also implements the creator entry point, through which HiltViewModelFactory reaches
   * getViewModelKeys and getViewModelComponentBuilder.
   */
  private static final class ActivityCImpl implements ActivityComponent, GeneratedComponent, MainActivity_GeneratedInjector, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    private final SingletonCImpl singletonCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // MainActivity has no @Inject fields: its view models come from hiltViewModel().
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Keys are fully qualified class names, which LazyClassKeyMap matches against a requested
      // class's name, so no view-model class is loaded up front. If a view model is renamed or
      // moved, its string must change here and in getHiltViewModelMap, or the lookup misses.
      // HiltViewModelFactory uses this key set to decide which view models it builds through this
      // graph.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(3)
          .put("io.github.ralravel.playanime.ui.viewmodels.AnimeDetailViewModel", AnimeDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .put("io.github.ralravel.playanime.ui.viewmodels.BrowseViewModel", BrowseViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .put("io.github.ralravel.playanime.ui.viewmodels.MainViewModel", MainViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // HiltViewModelFactory takes one builder per view model it creates, sets the
      // SavedStateHandle and the lifecycle on it, and then calls build.
      return new ViewModelCBuilder(singletonCImpl);
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Both setters must have been called first; a missing one throws IllegalStateException
      // naming its type.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl);
    }
  }

  private static final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    private Provider<? extends ViewModel> animeDetailViewModelProvider;

    private Provider<? extends ViewModel> browseViewModelProvider;

    private Provider<? extends ViewModel> mainViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl) {
      initialize(singletonCImpl);
    }

    /**
     * None of these factories is scoped, so each get() creates a new view model, and the owner's
     * ViewModelStore is what keeps it alive. AnimeDetailViewModel receives the API repository and
     * a database handler. BrowseViewModel receives only the API repository, and MainViewModel
     * receives the database and DataStore handlers.
     */
    private void initialize(final SingletonCImpl singletonCImpl) {
      this.animeDetailViewModelProvider = AnimeDetailViewModel_Factory.create(singletonCImpl.providePlayAnimeApiRepositoryProvider, singletonCImpl.databaseHandlerProvider);
      this.browseViewModelProvider = BrowseViewModel_Factory.create(singletonCImpl.providePlayAnimeApiRepositoryProvider);
      this.mainViewModelProvider = MainViewModel_Factory.create(singletonCImpl.databaseHandlerProvider, singletonCImpl.dataStoreHandlerProvider);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // The unchecked casts widen Provider<? extends ViewModel> to Provider<ViewModel>, which
      // holds because every field's factory yields a ViewModel subclass. These keys must match
      // getViewModelKeys entry for entry.
      return LazyClassKeyMap.<Provider<ViewModel>>of(MapBuilder.<String, Provider<ViewModel>>newMapBuilder(3)
          .put("io.github.ralravel.playanime.ui.viewmodels.AnimeDetailViewModel", (Provider<ViewModel>) animeDetailViewModelProvider)
          .put("io.github.ralravel.playanime.ui.viewmodels.BrowseViewModel", (Provider<ViewModel>) browseViewModelProvider)
          .put("io.github.ralravel.playanime.ui.viewmodels.MainViewModel", (Provider<ViewModel>) mainViewModelProvider)
          .build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Returns an empty map because none of the three view models takes assisted arguments, so
      // all of them come from getHiltViewModelMap.
      return Collections.<Class<?>, Object>emptyMap();
    }
  }
}
