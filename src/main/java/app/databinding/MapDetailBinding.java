/*
 * Abstract binding for a detail screen made of three ShadeImageView images, a details container
 * inside a NestedScrollView, a divider, an image, an EBMapView and a title. Besides the view
 * fields it keeps three @Bindable Boolean flags. Subclasses implement setShowDetails and
 * setShowMap, and the getters return the stored values.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.teldetro.mobile.mapengine.EBMapView;
import com.teldetro.mobile.widget.ShadeImageView;

public abstract class MapDetailBinding extends ViewDataBinding {
  @NonNull
  public final ShadeImageView firstShadeImage;

  @NonNull
  public final ShadeImageView secondShadeImage;

  @NonNull
  public final ShadeImageView thirdShadeImage;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EBMapView mapView;

  @NonNull
  public final TextView titleText;

  /**
   * These are boxed Booleans, so null is a possible value and a getter returns null until a value
   * is stored.
   */
  @Bindable
  protected Boolean mShowDetails;

  @Bindable
  protected Boolean mShowMap;

  @Bindable
  protected Boolean mShowImages;

  /**
   * All nine views arrive already located and are final, so they cannot be swapped after
   * construction.
   */
  protected MapDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShadeImageView firstShadeImage, ShadeImageView secondShadeImage,
      ShadeImageView thirdShadeImage, LinearLayout detailsContainer, NestedScrollView scrollView,
      View divider, ImageView imageView, EBMapView mapView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstShadeImage = firstShadeImage;
    this.secondShadeImage = secondShadeImage;
    this.thirdShadeImage = thirdShadeImage;
    this.detailsContainer = detailsContainer;
    this.scrollView = scrollView;
    this.divider = divider;
    this.imageView = imageView;
    this.mapView = mapView;
    this.titleText = titleText;
  }

  /**
   * Implemented by the concrete binding; this class only provides the read side through
   * getShowDetails.
   */
  public abstract void setShowDetails(@Nullable Boolean showDetails);

  @Nullable
  public Boolean getShowDetails() {
    return mShowDetails;
  }

  public abstract void setShowMap(@Nullable Boolean showMap);

  @Nullable
  public Boolean getShowMap() {
    return mShowMap;
  }
}
