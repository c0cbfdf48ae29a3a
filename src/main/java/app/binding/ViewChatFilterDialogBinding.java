/*
 * Declares the views of a chat filter dialog, four filter options as TextViews inside a
 * ScrollView, and inflates the view_chat_filter_dialog layout. Unlike the fragment bindings,
 * inflate here takes a parent and an attach flag and passes both to
 * ViewDataBinding.inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class ViewChatFilterDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView agoraCalls;

  @NonNull
  public final TextView allChats;

  @NonNull
  public final TextView contactChats;

  @NonNull
  public final TextView incidentChats;

  @NonNull
  public final ScrollView contentScroll;

  protected ViewChatFilterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agoraCalls, TextView allChats, TextView contactChats, TextView incidentChats,
      ScrollView contentScroll) {
    // The views are stored as the subclass passes them in; this class declares no variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.agoraCalls = agoraCalls;
    this.allChats = allChats;
    this.contactChats = contactChats;
    this.incidentChats = incidentChats;
    this.contentScroll = contentScroll;
  }

  @NonNull
  public static ViewChatFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the parent and attach flag pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewChatFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters. The cast relies on inflateInternal returning the binding mapped to this
    // layout.
    return (ViewChatFilterDialogBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.view_chat_filter_dialog, root, attachToRoot, component);
  }
}
