/*
 * Maps this module's layout resource ids to their generated binding classes for the androidx data
 * binding library. getDataBinder first turns a layout id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch then checks that the root view's tag is the expected
 * "layout/<name>_0" string and builds the binding paired with that layout. getLayoutId works the
 * other way, from a tag string back to a layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString names binding variables through InnerBrLookup. collectDependencies supplies
 * the mappers of other modules, and all tables are static and filled once at class initialization.
 */
package com.teldetro.mobile.incidentchatmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res.LayoutIds;

import app.binding.DraleRelFragmentBindingImpl;
import app.binding.ContactSelectedItemBindingImpl;
import app.binding.ChatContainerBindingImpl;
import app.binding.ChatAvatarsBinding;
import app.binding.ViewPagerRefreshBinding;
import app.binding.ContactSelectItemBinding;
import app.binding.ActivityContactsBinding;
import app.binding.NewChatParticipantBindingImpl;
import app.binding.PdfViewerBindingImpl;
import app.binding.TitleNameBindingImpl;
import app.binding.LinearContainerBindingImpl;
import app.binding.ChatAccountDropdownBindingImpl;
import app.binding.VideoChatBindingImpl;
import app.binding.PdfPageViewerBindingImpl;
import app.binding.BottomSheetDialogBindingImpl;
import app.binding.IncomingCallBindingImpl;
import app.binding.CallScreenBindingImpl;
import app.binding.IncomingCallDialogBindingImpl;
import app.binding.FragmentChatDetailsBindingImpl;
import app.binding.ViewChatFilterDialogBindingImpl;
import app.binding.FragmentChatMainBindingImpl;
import app.binding.GroupNameBindingImpl;
import app.binding.SelectedContactsBindingImpl;
import app.binding.AddParticipantsBindingImpl;

/**
 * Each supported layout appears in four places that must agree: a LAYOUT_ constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder and a tag entry in
 * InnerLayoutIdLookup. If one of these is missing, the layout either gets no binding (null) or its
 * tag can't be turned back into an id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, so 0
   * must mean "not a layout of this module". The values 1 to 24 must stay distinct so that no two
   * switch cases collide.
   */
  private static final int LAYOUT_ACTIVITYADDPARTICIPANTS = 1;

  private static final int LAYOUT_ACTIVITYCHAT = 2;

  private static final int LAYOUT_ACTIVITYNEWCHAT = 3;

  private static final int LAYOUT_ACTIVITYPARTICIPANTS = 4;

  private static final int LAYOUT_ACTIVITYPDFVIEWER = 5;

  private static final int LAYOUT_ACTIVITYSELECTCHATACCOUNT = 6;

  private static final int LAYOUT_ACTIVITYVIDEOCHAT = 7;

  private static final int LAYOUT_BOTTOMSHEETDIALOG = 8;

  private static final int LAYOUT_DIALOGVIDEOCONFIRM = 9;

  private static final int LAYOUT_FRAGMENTCHATDETAILS = 10;

  private static final int LAYOUT_FRAGMENTCHATMAIN = 11;

  private static final int LAYOUT_FRAGMENTCREATECHAT = 12;

  private static final int LAYOUT_FRAGMENTDIRECTORY = 13;

  private static final int LAYOUT_INCIDENTCHATFRAGMENT = 14;

  private static final int LAYOUT_ITEMCHATCONTACTSELECTED = 15;

  private static final int LAYOUT_ITEMCHATMAIN = 16;

  private static final int LAYOUT_ITEMINCIDENTCONTACT = 17;

  private static final int LAYOUT_ITEMNEWCHATPARTICIPANT = 18;

  private static final int LAYOUT_ITEMSELECTCHATACCOUNT = 19;

  private static final int LAYOUT_ITEMSELECTCHATACCOUNTDROPDOWN = 20;

  private static final int LAYOUT_PDFPAGEVIEWER = 21;

  private static final int LAYOUT_VIDEONOTIFICATION = 22;

  private static final int LAYOUT_VIDEONOTIFICATIONBIG = 23;

  private static final int LAYOUT_VIEWCHATFILTERDIALOG = 24;

  /**
   * Keyed by the resource ids from LayoutIds and valued by the LAYOUT_ constants. The initial
   * capacity of 24 matches the entries put below, and the array still grows if more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Runs once when the class is initialized, so the table is complete before any getDataBinder
    // call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_add_participants, LAYOUT_ACTIVITYADDPARTICIPANTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_new_chat, LAYOUT_ACTIVITYNEWCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_participants, LAYOUT_ACTIVITYPARTICIPANTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_pdf_viewer, LAYOUT_ACTIVITYPDFVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_select_chat_account, LAYOUT_ACTIVITYSELECTCHATACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_video_chat, LAYOUT_ACTIVITYVIDEOCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.bottom_sheet_dialog, LAYOUT_BOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_video_confirm, LAYOUT_DIALOGVIDEOCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_chat_details, LAYOUT_FRAGMENTCHATDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_chat_main, LAYOUT_FRAGMENTCHATMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_create_chat, LAYOUT_FRAGMENTCREATECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_directory, LAYOUT_FRAGMENTDIRECTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.incident_chat_fragment, LAYOUT_INCIDENTCHATFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_chat_contact_selected, LAYOUT_ITEMCHATCONTACTSELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_chat_main, LAYOUT_ITEMCHATMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_incident_contact, LAYOUT_ITEMINCIDENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_new_chat_participant, LAYOUT_ITEMNEWCHATPARTICIPANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_select_chat_account, LAYOUT_ITEMSELECTCHATACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_select_chat_account_dropdown, LAYOUT_ITEMSELECTCHATACCOUNTDROPDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.pdf_page_viewer, LAYOUT_PDFPAGEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.video_notification, LAYOUT_VIDEONOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.video_notification_big, LAYOUT_VIDEONOTIFICATIONBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.view_chat_filter_dialog, LAYOUT_VIEWCHATFILTERDIALOG);
  }

  /**
   * The list holds new instances of the base-adapter mapper and of two other modules' mappers, so
   * the library can resolve layouts through them that this mapper answers with null. The list
   * capacity of 3 matches the three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.teldetro.mobile.ebgui.DataBinderMapperImpl());
    result.add(new com.teldetro.mobile.modules.loggingmodule.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id that isn't put in the static block, get yields 0, the if below is skipped and the
    // method returns null. For example, LayoutIds.activity_chat yields 2, which is
    // LAYOUT_ACTIVITYCHAT.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this class owns, and for such a layout an untagged root
      // view throws RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and builds the class paired with that layout. Any
      // other tag, for example "layout/activity_chat_1" under activity_chat, throws an
      // IllegalArgumentException that names the layout and the tag received. Class names don't
      // always echo the layout name, so read the pairing from the case itself.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDPARTICIPANTS: {
          // equals is called on the literal, so a tag of another type, such as an Integer, simply
          // fails the test and reaches the throw.
          if("layout/activity_add_participants_0".equals(tag)) {
            return new AddParticipantsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_participants is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT: {
          if("layout/activity_chat_0".equals(tag)) {
            return new ChatContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWCHAT: {
          if("layout/activity_new_chat_0".equals(tag)) {
            return new ViewPagerRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPARTICIPANTS: {
          if("layout/activity_participants_0".equals(tag)) {
            return new ActivityContactsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_participants is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFVIEWER: {
          if("layout/activity_pdf_viewer_0".equals(tag)) {
            return new PdfViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTCHATACCOUNT: {
          if("layout/activity_select_chat_account_0".equals(tag)) {
            return new LinearContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_chat_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOCHAT: {
          if("layout/activity_video_chat_0".equals(tag)) {
            return new VideoChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIALOG: {
          if("layout/bottom_sheet_dialog_0".equals(tag)) {
            return new BottomSheetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIDEOCONFIRM: {
          if("layout/dialog_video_confirm_0".equals(tag)) {
            return new CallScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATDETAILS: {
          if("layout/fragment_chat_details_0".equals(tag)) {
            return new FragmentChatDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATMAIN: {
          if("layout/fragment_chat_main_0".equals(tag)) {
            return new FragmentChatMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATECHAT: {
          if("layout/fragment_create_chat_0".equals(tag)) {
            return new GroupNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIRECTORY: {
          if("layout/fragment_directory_0".equals(tag)) {
            return new SelectedContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_directory is invalid. Received: " + tag);
        }
        case  LAYOUT_INCIDENTCHATFRAGMENT: {
          if("layout/incident_chat_fragment_0".equals(tag)) {
            return new DraleRelFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for incident_chat_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATCONTACTSELECTED: {
          if("layout/item_chat_contact_selected_0".equals(tag)) {
            return new ContactSelectedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_contact_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMAIN: {
          if("layout/item_chat_main_0".equals(tag)) {
            return new ChatAvatarsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINCIDENTCONTACT: {
          if("layout/item_incident_contact_0".equals(tag)) {
            return new ContactSelectItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_incident_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWCHATPARTICIPANT: {
          if("layout/item_new_chat_participant_0".equals(tag)) {
            return new NewChatParticipantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_chat_participant is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTCHATACCOUNT: {
          if("layout/item_select_chat_account_0".equals(tag)) {
            return new TitleNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_chat_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTCHATACCOUNTDROPDOWN: {
          if("layout/item_select_chat_account_dropdown_0".equals(tag)) {
            return new ChatAccountDropdownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_chat_account_dropdown is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFPAGEVIEWER: {
          if("layout/pdf_page_viewer_0".equals(tag)) {
            return new PdfPageViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_page_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEONOTIFICATION: {
          if("layout/video_notification_0".equals(tag)) {
            return new IncomingCallDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEONOTIFICATIONBIG: {
          if("layout/video_notification_big_0".equals(tag)) {
            return new IncomingCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_notification_big is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHATFILTERDIALOG: {
          if("layout/view_chat_filter_dialog_0".equals(tag)) {
            return new ViewChatFilterDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_chat_filter_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every case in the
    // switch either returns or throws.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to the resource id, where a null tag or a tag
   * missing from InnerLayoutIdLookup gives 0. For example, "layout/fragment_chat_main_0" gives
   * LayoutIds.fragment_chat_main.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initializes InnerLayoutIdLookup, so the map is built only if a tag
    // lookup is ever made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a binding spread over several root views. A null or empty array returns null, and
   * a mapped layout whose first view has no tag throws. Every other path returns null too, so no
   * layout of this module gets a binding through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the name stored in InnerBrLookup for a binding variable id, for example 3 gives
   * "viewModel". Any id other than 0 to 3 gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class, so the variable-name table is built only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // The ids 0 to 3 form the whole table, so a new binding variable needs its id and name added
      // here, or its name resolves to null.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "model");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Holder class for the tag-to-id map used by getLayoutId. Its keys must match, character for
   * character, the tag literals tested in getDataBinder, or a tag one method accepts would be
   * unknown to the other.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Each value is the same LayoutIds constant that INTERNAL_LAYOUT_ID_LOOKUP maps for that
      // layout, so an id returned by getLayoutId, when passed to getDataBinder, reaches the case
      // that accepts this very tag.
      sKeys.put("layout/activity_add_participants_0", LayoutIds.activity_add_participants);
      sKeys.put("layout/activity_chat_0", LayoutIds.activity_chat);
      sKeys.put("layout/activity_new_chat_0", LayoutIds.activity_new_chat);
      sKeys.put("layout/activity_participants_0", LayoutIds.activity_participants);
      sKeys.put("layout/activity_pdf_viewer_0", LayoutIds.activity_pdf_viewer);
      sKeys.put("layout/activity_select_chat_account_0", LayoutIds.activity_select_chat_account);
      sKeys.put("layout/activity_video_chat_0", LayoutIds.activity_video_chat);
      sKeys.put("layout/bottom_sheet_dialog_0", LayoutIds.bottom_sheet_dialog);
      sKeys.put("layout/dialog_video_confirm_0", LayoutIds.dialog_video_confirm);
      sKeys.put("layout/fragment_chat_details_0", LayoutIds.fragment_chat_details);
      sKeys.put("layout/fragment_chat_main_0", LayoutIds.fragment_chat_main);
      sKeys.put("layout/fragment_create_chat_0", LayoutIds.fragment_create_chat);
      sKeys.put("layout/fragment_directory_0", LayoutIds.fragment_directory);
      sKeys.put("layout/incident_chat_fragment_0", LayoutIds.incident_chat_fragment);
      sKeys.put("layout/item_chat_contact_selected_0", LayoutIds.item_chat_contact_selected);
      sKeys.put("layout/item_chat_main_0", LayoutIds.item_chat_main);
      sKeys.put("layout/item_incident_contact_0", LayoutIds.item_incident_contact);
      sKeys.put("layout/item_new_chat_participant_0", LayoutIds.item_new_chat_participant);
      sKeys.put("layout/item_select_chat_account_0", LayoutIds.item_select_chat_account);
      sKeys.put("layout/item_select_chat_account_dropdown_0", LayoutIds.item_select_chat_account_dropdown);
      sKeys.put("layout/pdf_page_viewer_0", LayoutIds.pdf_page_viewer);
      sKeys.put("layout/video_notification_0", LayoutIds.video_notification);
      sKeys.put("layout/video_notification_big_0", LayoutIds.video_notification_big);
      sKeys.put("layout/view_chat_filter_dialog_0", LayoutIds.view_chat_filter_dialog);
    }
  }
}
