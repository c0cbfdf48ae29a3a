/*
 * Produces a FallbackFileLoader by passing a CachedFileLoader and a NetworkFileLoader, each taken
 * from its own provider, to RepositoryModule.provideFilesRepository. In this document those two
 * inputs have the types built by ApplicationProviderFactory and DataProviderFactory, and
 * ProviderFactory consumes the result. Every get() resolves both providers again and rebuilds the
 * loader through the module. create() wires a module with both providers.
 */
package app.di2;

import app.filecache.CachedFileLoader;
import app.filecache.FallbackFileLoader;
import app.filecache.NetworkFileLoader;
import dagger.internal.Preconditions;

public final class CombinedProviderFactory implements dagger.internal.Factory<FallbackFileLoader> {
  private final RepositoryModule module;

  private final javax.inject.Provider<CachedFileLoader> cachedFileLoaderProvider;

  private final javax.inject.Provider<NetworkFileLoader> networkFileLoaderProvider;

  public CombinedProviderFactory(RepositoryModule module,
      javax.inject.Provider<CachedFileLoader> cachedFileLoaderProvider,
      javax.inject.Provider<NetworkFileLoader> networkFileLoaderProvider) {
    this.module = module;
    this.cachedFileLoaderProvider = cachedFileLoaderProvider;
    this.networkFileLoaderProvider = networkFileLoaderProvider;
  }

  @Override
  public FallbackFileLoader get() {
    return provideInstance(module, cachedFileLoaderProvider, networkFileLoaderProvider);
  }

  public static FallbackFileLoader provideInstance(RepositoryModule module,
      javax.inject.Provider<CachedFileLoader> cachedFileLoaderProvider,
      javax.inject.Provider<NetworkFileLoader> networkFileLoaderProvider) {
    // Java evaluates arguments left to right, so the cached loader's provider is resolved before
    // the network loader's, and both exist before the module call.
    return proxyProvide(module, cachedFileLoaderProvider.get(), networkFileLoaderProvider.get());
  }

  public static CombinedProviderFactory create(RepositoryModule module,
      javax.inject.Provider<CachedFileLoader> cachedFileLoaderProvider,
      javax.inject.Provider<NetworkFileLoader> networkFileLoaderProvider) {
    return new CombinedProviderFactory(module, cachedFileLoaderProvider, networkFileLoaderProvider);
  }

  public static FallbackFileLoader proxyProvide(RepositoryModule instance,
      CachedFileLoader cachedFileLoader, NetworkFileLoader networkFileLoader) {
    // A null repository from the module fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideFilesRepository(cachedFileLoader, networkFileLoader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
