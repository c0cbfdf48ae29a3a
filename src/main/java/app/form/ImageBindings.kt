/*
 * Lets layouts bind android:src to a drawable resource id.
 */
package app.form

import android.widget.ImageView
import androidx.databinding.BindingAdapter

@BindingAdapter("android:src")
fun setImageSource(imageView: ImageView, src: Int) {
    imageView.setImageResource(src)
}
