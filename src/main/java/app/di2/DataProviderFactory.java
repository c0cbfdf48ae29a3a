package app.di2;

import android.app.Application;

import app.filecache.NetworkFileLoader;
import l7.f_2;

/**
 * Supplies a NetworkFileLoader built by RepositoryModule.provideFilesRemoteDataSource from the
 * Application.
 */
public final class DataProviderFactory implements l7.c_2<NetworkFileLoader> {
  private final RepositoryModule module;

  private final n8.a_2<Application> provider;

  public DataProviderFactory(RepositoryModule module, n8.a_2<Application> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public NetworkFileLoader get() {
    return provideInstance(module, provider);
  }

  public static NetworkFileLoader provideInstance(RepositoryModule module,
      n8.a_2<Application> provider) {
    // The Application is taken from the provider on each call rather than stored here.
    return proxyProvide(module, provider.get());
  }

  public static DataProviderFactory create(RepositoryModule module,
      n8.a_2<Application> provider) {
    return new DataProviderFactory(module, provider);
  }

  public static NetworkFileLoader proxyProvide(RepositoryModule instance, Application application) {
    return f_2.c(instance.provideFilesRemoteDataSource(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
