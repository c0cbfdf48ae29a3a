package subcomponents;

import dagger.android.AndroidInjector;

import app.crisis2.EventIncidentsFragment;

/**
 * Screen subcomponent for {@link EventIncidentsFragment}, reached through the application's dispatching injector.
 * Its builder is seeded with the screen instance through {@link Builder#setFragment}.
 */
public interface ServiceComponent extends AndroidInjector<EventIncidentsFragment> {

    @Override
    void inject(EventIncidentsFragment fragment);

    abstract class Builder extends AndroidInjector.Builder<EventIncidentsFragment> {

        @Override
        public abstract ServiceComponent build();

        public abstract void setFragment(EventIncidentsFragment fragment);

        @Override
        public void seedInstance(EventIncidentsFragment fragment) {
            setFragment(fragment);
        }
    }
}
