/*
 * Declares the local-filter fragment layout's views: an icon, two lists, a segmented radio group
 * with five options, and a label and value text pair. It keeps no variables or logic; a concrete
 * subclass passes the views into the protected constructor, which stores each in a final field,
 * and the inflate overloads produce that subclass through the data binding runtime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.iv.recipient.R;
import com.teldetro.mobile.widget.SegmentedRadioGroup;

public abstract class LocalFilterFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ListView filterList;

    @NonNull
    public final ListView resultList;

    @NonNull
    public final RadioButton filterOption1;

    @NonNull
    public final RadioButton filterOption2;

    @NonNull
    public final RadioButton filterOption3;

    @NonNull
    public final RadioButton filterOption4;

    @NonNull
    public final RadioButton filterOption5;

    @NonNull
    public final SegmentedRadioGroup segmentedGroup;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    /**
     * The two ListViews, five RadioButtons and two TextViews share types, so a swap in argument
     * order still compiles but puts the wrong view in a field.
     */
    protected LocalFilterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView iconImage, ListView filterList, ListView resultList,
                                         RadioButton filterOption1, RadioButton filterOption2,
                                         RadioButton filterOption3, RadioButton filterOption4,
                                         RadioButton filterOption5, SegmentedRadioGroup segmentedGroup,
                                         TextView labelText, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.filterList = filterList;
        this.resultList = resultList;
        this.filterOption1 = filterOption1;
        this.filterOption2 = filterOption2;
        this.filterOption3 = filterOption3;
        this.filterOption4 = filterOption4;
        this.filterOption5 = filterOption5;
        this.segmentedGroup = segmentedGroup;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @NonNull
    public static LocalFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent, which is null unless the app has set
        // one.
        return inflate(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LocalFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable Object component) {
        // Inflates fragment_local_filter against the optional parent, attaching only when
        // attachToRoot is true; the cast holds only if the mapper returns a subclass of this type.
        return (LocalFilterFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_local_filter, root, attachToRoot, component);
    }
}
