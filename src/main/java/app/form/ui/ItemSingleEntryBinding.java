/*
 * Declares the binding for one single-choice row: a RadioButton field plus a bindable
 * FormVariableOptions item. Subclasses implement setItem so that assigning an item updates the
 * button. The static inflate helpers inflate the row layout into an optional parent and cast the
 * result, letting an adapter build one row per option.
 */
package app.form.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.model.FormVariableOptions;

import app.resources2.FormLayoutIds;

public abstract class ItemSingleEntryBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton radioButton;
    @Bindable
    protected FormVariableOptions item;
    protected ItemSingleEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton radioButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
    }
    /**
     * Implementations must store the item and schedule a rebind so the RadioButton text tracks it.
     */
    public abstract void setItem(@Nullable FormVariableOptions item);

    @Nullable
    public FormVariableOptions getItem() {
        return item;
    }
    /**
     * Falls back to the default DataBindingComponent.
     */
    @NonNull
    public static ItemSingleEntryBinding inflate (@NonNull LayoutInflater inflater, @Nullable ViewGroup root,boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSingleEntryBinding inflate (@NonNull LayoutInflater inflater,@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only provides layout params and the caller adds the row
        // itself.
        return ((ItemSingleEntryBinding)ViewDataBinding.inflateInternal(inflater, FormLayoutIds.item_single_entry, root, attachToRoot, component));
    }
}
