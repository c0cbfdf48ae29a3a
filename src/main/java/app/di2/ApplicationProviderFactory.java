/*
 * Builds a CachedFileLoader by handing the current Application to
 * RepositoryModule.provideFilesCacheDataSource. get() resolves the Application through the stored
 * provider and passes it to the static proxyProvide, so every get() call asks the module again.
 * create() is the static entry point that pairs a module with its provider.
 */
package app.di2;

import android.app.Application;

import app.filecache.CachedFileLoader;
import dagger.internal.Preconditions;

public final class ApplicationProviderFactory implements dagger.internal.Factory<CachedFileLoader> {
  private final RepositoryModule module;

  private final javax.inject.Provider<Application> provider;

  public ApplicationProviderFactory(RepositoryModule module,
      javax.inject.Provider<Application> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CachedFileLoader get() {
    return provideInstance(module, provider);
  }

  public static CachedFileLoader provideInstance(RepositoryModule module,
      javax.inject.Provider<Application> provider) {
    return proxyProvide(module, provider.get());
  }

  public static ApplicationProviderFactory create(RepositoryModule module,
      javax.inject.Provider<Application> provider) {
    return new ApplicationProviderFactory(module, provider);
  }

  public static CachedFileLoader proxyProvide(RepositoryModule instance, Application application) {
    // checkNotNull turns a null from the module into a NullPointerException with this message, so
    // null never reaches the classes that receive the loader.
    return Preconditions.checkNotNull(instance.provideFilesCacheDataSource(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
