// Stand-in for dagger.android.support.AndroidSupportInjection (dagger-android-support 2.23.2 is
// not in the build): injects a support Fragment through the first HasSupportFragmentInjector among
// its parent fragments, its activity and the application, as the real class does.
package dagger.android.support;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public final class AndroidSupportInjection {
    private AndroidSupportInjection() {
    }

    public static void inject(Fragment fragment) {
        if (fragment == null) {
            throw new NullPointerException("fragment");
        }
        HasSupportFragmentInjector hasInjector = findHasFragmentInjector(fragment);
        // Dagger's class logs, at debug level, which object supplied the injector before this
        // step; the stub logs nothing.
        AndroidInjector<Fragment> injector = hasInjector.supportFragmentInjector();
        if (injector == null) {
            throw new NullPointerException(hasInjector.getClass() + ".supportFragmentInjector() returned null");
        }
        injector.inject(fragment);
    }

    private static HasSupportFragmentInjector findHasFragmentInjector(Fragment fragment) {
        Fragment parent = fragment;
        while ((parent = parent.getParentFragment()) != null) {
            if (parent instanceof HasSupportFragmentInjector) {
                return (HasSupportFragmentInjector) parent;
            }
        }
        Activity activity = fragment.getActivity();
        if (activity instanceof HasSupportFragmentInjector) {
            return (HasSupportFragmentInjector) activity;
        }
        Application application = activity == null ? null : activity.getApplication();
        if (application instanceof HasSupportFragmentInjector) {
            return (HasSupportFragmentInjector) application;
        }
        throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
    }
}
