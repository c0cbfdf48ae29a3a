/*
 * Stand-in for dagger.android.support.HasSupportFragmentInjector from the dagger-android-support
 * artifact (2.23.2), which is not served. Same contract: the application hands out the injector
 * for androidx fragments.
 */
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
