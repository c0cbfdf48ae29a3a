/*
 * Robolectric tests that data binding inflates the framed-content layout with its container,
 * content frame and included toolbar bound to the right views, and that a string id kept in a
 * holder class names and resolves to the cancel string.
 */
package com.teldetro.mobile.iv.recipient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.databinding.FrameContentBinding;
import app.res.StringResources;

/**
 * The plain Application in Config stands in for the manifest's application class, so that class's
 * onCreate never runs here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBinderMapperImplTest {

  @Test
  public void inflatesBoundLayoutWithIncludedAppBar() {
    // Inflation resolves the layout's theme attributes against AppTheme through this wrapper.
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));

    ViewDataBinding binding =
        DataBindingUtil.inflate(inflater, R.layout.activity_actionbar_base_fragment, null, false);

    // The app's mapper builds this layout's binding; the app bar include is bound by the ebgui
    // mapper that the app's mapper depends on.
    assertTrue(binding instanceof FrameContentBinding);
    FrameContentBinding content = (FrameContentBinding) binding;
    View root = content.getRoot();
    // The layout's root view is itself the bound container.
    assertSame(root, content.container);
    assertSame(root.findViewById(R.id.fl_content), content.frame);
    assertSame(root.findViewById(R.id.toolbar), content.toolbar.toolbar);
    // The included app bar's root is a direct child of the layout root.
    assertSame(root, content.toolbar.getRoot().getParent());
  }

  @Test
  public void pinnedHolderIdResolvesToItsString() {
    Application app = ApplicationProvider.getApplicationContext();
    // app/res/StringResources keeps the number; public.xml pins it to the string of that name.
    assertEquals("cancel", app.getResources().getResourceEntryName(StringResources.cancel));
    // Equal text shows the holder's number and R.string.cancel give the same string.
    assertEquals(app.getString(R.string.cancel), app.getString(StringResources.cancel));
  }
}
