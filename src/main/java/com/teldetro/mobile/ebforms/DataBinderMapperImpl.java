/*
 * Turns an inflated view into the binding class for its layout in the forms module, and maps
 * between layout ids, layout tags and binding variable ids. getDataBinder first translates the
 * resource id into a local constant, then checks the view's tag before building the binding.
 * Layouts not listed here return null, which lets the framework try the mappers from
 * collectDependencies. getLayoutId runs the same table the other way, from tag to resource id.
 */
package com.teldetro.mobile.ebforms;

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
 * Data-binding mapper of the forms module: the form screen, its question pages and option rows, and
 * the screen shown after sending.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
   * the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMFORM = 1;

  private static final int LAYOUT_ACTIVITYFORMSUCCESS = 2;

  private static final int LAYOUT_FRAGMENTFORMMULTIPLE = 3;

  private static final int LAYOUT_FRAGMENTFORMSINGLE = 4;

  private static final int LAYOUT_FRAGMENTFORMTEXTAREA = 5;

  private static final int LAYOUT_ITEMMULTIPLEENTRY = 6;

  private static final int LAYOUT_ITEMSINGLEENTRY = 7;

  /**
   * Maps resource id to local constant; its seven entries match the seven constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_form, LAYOUT_ACTIVITYCUSTOMFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_form_success, LAYOUT_ACTIVITYFORMSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_form_multiple, LAYOUT_FRAGMENTFORMMULTIPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_form_single, LAYOUT_FRAGMENTFORMSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_form_text_area, LAYOUT_FRAGMENTFORMTEXTAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multiple_entry, LAYOUT_ITEMMULTIPLEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_single_entry, LAYOUT_ITEMSINGLEENTRY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a resource id that is not one of the seven layouts reads 0, skips the block and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root view's tag is what selects the binding class, so a missing tag is treated as an
      // error.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCUSTOMFORM: {
          // The tag is the layout name with a _0 suffix; a matching layout id with any other tag
          // throws rather than falling back to some class.
          if("layout/activity_custom_form_0".equals(tag)) {
            return new app.form.ui.CustomFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_form is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORMSUCCESS: {
          if("layout/activity_form_success_0".equals(tag)) {
            return new databinding.CheckInIntervalFragmentImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_form_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORMMULTIPLE: {
          if("layout/fragment_form_multiple_0".equals(tag)) {
            return new app.form.ui.QuestionPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_form_multiple is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORMSINGLE: {
          if("layout/fragment_form_single_0".equals(tag)) {
            return new app.form.ui.FormSingleWithQuestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_form_single is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORMTEXTAREA: {
          if("layout/fragment_form_text_area_0".equals(tag)) {
            return new app.form.ui.FormTextAreaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_form_text_area is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMULTIPLEENTRY: {
          if("layout/item_multiple_entry_0".equals(tag)) {
            return new app.form.ui.ItemMultipleEntryImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_multiple_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINGLEENTRY: {
          if("layout/item_single_entry_0".equals(tag)) {
            return new app.form.ui.ItemSingleEntryImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_single_entry is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With no views there is nothing to bind.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For several roots only the first view's tag is checked; no case here builds a multi-view
      // binding, so this still returns null after the check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "no layout" value the lookup above uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in the table, so only 0 and 1 resolve.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is consulted for bindings this one does not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the catch-all that refreshes every binding variable; id 1 is the item variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      // Each key is the layout name plus _0 and must equal the tag tested in getDataBinder, or
      // getLayoutId and binding creation disagree.
      sKeys.put("layout/activity_custom_form_0", R.layout.activity_custom_form);
      sKeys.put("layout/activity_form_success_0", R.layout.activity_form_success);
      sKeys.put("layout/fragment_form_multiple_0", R.layout.fragment_form_multiple);
      sKeys.put("layout/fragment_form_single_0", R.layout.fragment_form_single);
      sKeys.put("layout/fragment_form_text_area_0", R.layout.fragment_form_text_area);
      sKeys.put("layout/item_multiple_entry_0", R.layout.item_multiple_entry);
      sKeys.put("layout/item_single_entry_0", R.layout.item_single_entry);
    }
  }
}
