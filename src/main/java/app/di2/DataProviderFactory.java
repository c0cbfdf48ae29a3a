/*
 * Builds a NetworkFileLoader from the Application through
 * RepositoryModule.provideFilesRemoteDataSource, in the same shape as ApplicationProviderFactory.
 * get() resolves the Application provider and calls the static proxyProvide, and create() pairs a
 * module with its provider. checkNotNull rejects a null result with a NullPointerException.
 */
package app.di2;

import android.app.Application;

import app.filecache.NetworkFileLoader;
import dagger.internal.Preconditions;

public final class DataProviderFactory implements dagger.internal.Factory<NetworkFileLoader> {
  private final RepositoryModule module;

  private final javax.inject.Provider<Application> provider;

  public DataProviderFactory(RepositoryModule module, javax.inject.Provider<Application> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public NetworkFileLoader get() {
    return provideInstance(module, provider);
  }

  public static NetworkFileLoader provideInstance(RepositoryModule module,
      javax.inject.Provider<Application> provider) {
    // The Application is resolved on each request, not when the factory is built.
    return proxyProvide(module, provider.get());
  }

  public static DataProviderFactory create(RepositoryModule module,
      javax.inject.Provider<Application> provider) {
    return new DataProviderFactory(module, provider);
  }

  public static NetworkFileLoader proxyProvide(RepositoryModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideFilesRemoteDataSource(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
