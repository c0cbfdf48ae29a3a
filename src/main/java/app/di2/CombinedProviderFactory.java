package app.di2;

import app.filecache.CachedFileLoader;
import app.filecache.FallbackFileLoader;
import app.filecache.NetworkFileLoader;
import l7.f_2;

/**
 * Supplies the FallbackFileLoader built by provideFilesRepository from a CachedFileLoader and a
 * NetworkFileLoader.
 */
public final class CombinedProviderFactory implements l7.c_2<FallbackFileLoader> {
  private final RepositoryModule module;

  private final n8.a_2<CachedFileLoader> firstProvider;

  private final n8.a_2<NetworkFileLoader> secondProvider;

  public CombinedProviderFactory(RepositoryModule module,
      n8.a_2<CachedFileLoader> firstProvider,
      n8.a_2<NetworkFileLoader> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public FallbackFileLoader get() {
    return provideInstance(module, firstProvider, secondProvider);
  }

  public static FallbackFileLoader provideInstance(RepositoryModule module,
      n8.a_2<CachedFileLoader> firstProvider,
      n8.a_2<NetworkFileLoader> secondProvider) {
    // Both providers are asked again on every call, the cached one first, so each get() builds the
    // repository from fresh lookups.
    return proxyProvide(module, firstProvider.get(), secondProvider.get());
  }

  public static CombinedProviderFactory create(RepositoryModule module,
      n8.a_2<CachedFileLoader> firstProvider,
      n8.a_2<NetworkFileLoader> secondProvider) {
    return new CombinedProviderFactory(module, firstProvider, secondProvider);
  }

  /**
   * Argument order matters: the cached loader comes first, then the network one.
   */
  public static FallbackFileLoader proxyProvide(RepositoryModule instance,
      CachedFileLoader cachedFileLoader, NetworkFileLoader networkFileLoader) {
    return f_2.c(instance.provideFilesRepository(cachedFileLoader, networkFileLoader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
