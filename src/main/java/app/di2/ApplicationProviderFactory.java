package app.di2;

import android.app.Application;

import app.filecache.CachedFileLoader;
import l7.f_2;

/**
 * Supplies a CachedFileLoader built by RepositoryModule.provideFilesCacheDataSource from the
 * Application.
 */
public final class ApplicationProviderFactory implements l7.c_2<CachedFileLoader> {
  private final RepositoryModule module;

  private final n8.a_2<Application> provider;

  public ApplicationProviderFactory(RepositoryModule module,
      n8.a_2<Application> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CachedFileLoader get() {
    return provideInstance(module, provider);
  }

  public static CachedFileLoader provideInstance(RepositoryModule module,
      n8.a_2<Application> provider) {
    // The Application is taken from the provider on each call rather than held by this factory.
    return proxyProvide(module, provider.get());
  }

  public static ApplicationProviderFactory create(RepositoryModule module,
      n8.a_2<Application> provider) {
    return new ApplicationProviderFactory(module, provider);
  }

  public static CachedFileLoader proxyProvide(RepositoryModule instance, Application application) {
    return f_2.c(instance.provideFilesCacheDataSource(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
