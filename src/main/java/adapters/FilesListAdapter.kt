/*
 * Lists attachment files by name with a fixed attachment icon, reusing row views through a
 * ViewHolder stored as the view's tag. setFiles replaces the backing list, turning null into an
 * empty list, and must run before the list asks for its count because files is lateinit.
 */
package adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.databinding.FeedAttachmentItemBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.domain.FilesBean

class FilesListAdapter(context: Context) : ArrayAdapter<Any>(context, 0) {
  private val inflater: LayoutInflater
  private lateinit var files: List<FilesBean>

  init {
    this.inflater = LayoutInflater.from(context)
  }

  /**
   * Does not notify the list, so new files appear only after the caller refreshes it.
   */
  fun setFiles(files: List<FilesBean>?) {
    if (files == null) {
      this.files = emptyList()
    } else {
      this.files = files
    }
  }

  override fun getCount(): Int {
    return files.size
  }

  override fun getItem(position: Int): Any {
    return files[position]
  }

  override fun getView(position: Int, view: View?, parent: ViewGroup): View {
    val holder: ViewHolder
    var v = view
    if (v == null) {
      val binding = FeedAttachmentItemBinding.inflate(inflater)
      v = binding.getRoot()
      holder = ViewHolder(binding)
      v.setTag(holder)
    } else {
      // A recycled view always carries the ViewHolder tag set when it was inflated above.
      holder = v.tag as ViewHolder
    }

    var fileName = files.get(position).fileName
    if (TextUtils.isEmpty(fileName)) {
      // files without a name get a placeholder name
      files[position].fileName = "No_fileName_this_for_test.txt"
      fileName = files.get(position).fileName
    }
    holder.binding.title.setText(fileName)
    holder.binding.icon.setImageResource(R.drawable.icon_attachment)

    return v!!
  }

  protected inner class ViewHolder(val binding: FeedAttachmentItemBinding)
}
