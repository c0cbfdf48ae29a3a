package subcomponents;

import dagger.android.AndroidInjector;

import com.teldetro.mobile.iv.recipient.ui.message.messagedetail.MessageDetailFragment;

/**
 * Screen subcomponent for {@link MessageDetailFragment}, reached through the application's dispatching injector.
 * Its builder is seeded with the screen instance through {@link Builder#setFragment}.
 */
public interface MessageDetailComponent extends AndroidInjector<MessageDetailFragment> {

    @Override
    void inject(MessageDetailFragment fragment);

    abstract class Builder extends AndroidInjector.Builder<MessageDetailFragment> {

        @Override
        public abstract MessageDetailComponent build();

        public abstract void setFragment(MessageDetailFragment fragment);

        @Override
        public void seedInstance(MessageDetailFragment fragment) {
            setFragment(fragment);
        }
    }
}
