/*
 * Picks the binding class for each of this module's five layouts from the layout id and the root
 * view's tag, and maps tags back to layout ids for the framework. A resource id is first turned
 * into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. The tag must then equal the layout's
 * name with a _0 suffix, or an IllegalArgumentException is thrown. Unlisted layouts give null, so
 * the base adapters mapper from collectDependencies is consulted next.
 */
package com.teldetro.mobile.ebgui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.teldetro.mobile.iv.recipient.R;

/**
 * Data-binding mapper of the ebgui module: the shared app bar and the navigation menu, and the app
 * layouts that the app's own mapper does not list (the migrated organizations screen and the
 * header and footer that fragment_profile includes).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Numbered from 1 because 0 is what SparseIntArray.get returns for a missing key.
   */
  private static final int LAYOUT_APPBAR = 1;

  private static final int LAYOUT_INCLUDEPROFILEFOOTER = 2;

  private static final int LAYOUT_INCLUDEPROFILEHEADER = 3;

  private static final int LAYOUT_ACTIVITYMIGRATEDORGANIZATIONS = 4;

  private static final int LAYOUT_NAVCONTEXT = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar, LAYOUT_APPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_profile_footer, LAYOUT_INCLUDEPROFILEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_profile_header, LAYOUT_INCLUDEPROFILEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_migrated_organizations, LAYOUT_ACTIVITYMIGRATEDORGANIZATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_context, LAYOUT_NAVCONTEXT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id outside the five layouts reads 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A root without a tag cannot be matched to a binding class, so it is treated as an error
        // rather than a miss.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPBAR: {
          if("layout/app_bar_0".equals(tag)) {
            return new appbar.AppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPROFILEFOOTER: {
          if("layout/include_profile_footer_0".equals(tag)) {
            return new app.databinding.ProfileFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_profile_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEPROFILEHEADER: {
          if("layout/include_profile_header_0".equals(tag)) {
            return new app.databinding.ProfileHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_profile_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMIGRATEDORGANIZATIONS: {
          if("layout/activity_migrated_organizations_0".equals(tag)) {
            // The binding classes come from several packages; only the layout and its tag tie each
            // one to its case.
            return new databinding.MigratedOrganizationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_migrated_organizations is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVCONTEXT: {
          if("layout/nav_context_0".equals(tag)) {
            return new databinding.NavContextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_context is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no root to inspect.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; no case here builds a multi-view binding, so null is
      // returned whenever a tag is present.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the shared "no such layout" value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, the catch-all "_all", is known; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library's own mapper handles the bindings this one does not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      // Keys must stay equal to the tags tested in getDataBinder, or getLayoutId and binding
      // creation disagree.
      sKeys.put("layout/app_bar_0", R.layout.app_bar);
      sKeys.put("layout/include_profile_footer_0", R.layout.include_profile_footer);
      sKeys.put("layout/include_profile_header_0", R.layout.include_profile_header);
      sKeys.put("layout/activity_migrated_organizations_0", R.layout.activity_migrated_organizations);
      sKeys.put("layout/nav_context_0", R.layout.nav_context);
    }
  }
}
