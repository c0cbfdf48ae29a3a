package subcomponents;

import dagger.android.AndroidInjector;

import com.teldetro.mobile.iv.recipient.ui.SplashActivity;

/**
 * Screen subcomponent for {@link SplashActivity}, reached through the application's dispatching injector.
 * Its builder is seeded with the screen instance through {@link Builder#setActivity}.
 */
public interface SplashComponent extends AndroidInjector<SplashActivity> {

    @Override
    void inject(SplashActivity activity);

    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {

        @Override
        public abstract SplashComponent build();

        public abstract void setActivity(SplashActivity activity);

        @Override
        public void seedInstance(SplashActivity activity) {
            setActivity(activity);
        }
    }
}
