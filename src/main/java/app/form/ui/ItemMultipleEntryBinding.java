/*
 * Declares the binding for one multiple-choice row: a CheckBox field and a bindable
 * FormVariableOptions item. Subclasses implement setItem to store the item and schedule the view
 * update. The static inflate methods inflate the row layout into an optional parent and cast the
 * result, which suits list adapters that create one row per option.
 */
package app.form.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.model.FormVariableOptions;

import app.resources2.FormLayoutIds;

public abstract class ItemMultipleEntryBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @Bindable
    protected FormVariableOptions item;
    protected ItemMultipleEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
    }
    /**
     * Implementations must store the item and request a rebind so the CheckBox text follows it.
     */
    public abstract void setItem(@Nullable FormVariableOptions item);

    @Nullable
    public FormVariableOptions getItem() {
        return item;
    }
    /**
     * Uses the default DataBindingComponent.
     */
    @NonNull
    public static ItemMultipleEntryBinding inflate (@NonNull LayoutInflater inflater, @Nullable ViewGroup root,boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMultipleEntryBinding inflate (@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the row is added to root; when false, root only supplies
        // layout params.
        return ((ItemMultipleEntryBinding)ViewDataBinding.inflateInternal(inflater, FormLayoutIds.item_multiple_entry, root, attachToRoot, component));
    }
}
