package subcomponents;

import dagger.android.AndroidInjector;

import com.teldetro.mobile.iv.recipient.ui.message.MessagesFragment;

/**
 * Screen subcomponent for {@link MessagesFragment}, reached through the application's dispatching injector.
 * Its builder is seeded with the screen instance through {@link Builder#setFragment}.
 */
public interface MessageComponent extends AndroidInjector<MessagesFragment> {

    @Override
    void inject(MessagesFragment fragment);

    abstract class Builder extends AndroidInjector.Builder<MessagesFragment> {

        @Override
        public abstract MessageComponent build();

        public abstract void setFragment(MessagesFragment fragment);

        @Override
        public void seedInstance(MessagesFragment fragment) {
            setFragment(fragment);
        }
    }
}
