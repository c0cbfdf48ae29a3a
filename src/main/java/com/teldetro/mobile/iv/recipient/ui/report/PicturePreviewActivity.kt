/*
 * Shows a photo full screen with zoom and lets the user delete it. When the "from" extra names
 * NewMessageActivity or MessageDetailActivity, it decodes the file at "photo_path" into a single
 * held Bitmap, which is recycled before each new load and on destroy. The delete menu item opens a
 * confirmation dialog. For message photos the dialog also offers a checkbox, and only when it is
 * ticked are the image file and its thumbnail removed from disk. Confirming clears the
 * AttachmentUtils pictures, shows a success toast and finishes with result code 200.
 */
package com.teldetro.mobile.iv.recipient.ui.report

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Toast
import app.databinding.PicturePreviewBinding
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.ui.base.EBActionBarActivity
import com.teldetro.mobile.iv.recipient.ui.message.messagedetail.MessageDetailActivity
import com.teldetro.mobile.iv.recipient.util.ImageZoomTouchListener
import com.teldetro.mobile.util.AttachmentUtils
import com.teldetro.mobile.util.BitmapUtils
import com.teldetro.mobile.util.Constant
import java.io.File

class PicturePreviewActivity : EBActionBarActivity() {

    private lateinit var binding: PicturePreviewBinding
    
    /**
     * Set by the dialog's checkbox; it stays false unless the checkbox was shown and ticked.
     */
    private var deleteChecked: Boolean = false
    private var isFromMessage: Boolean = false
    /**
     * The decoded image this screen holds; recycleBitmap frees it and sets the field back to null.
     */
    private var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PicturePreviewBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupToolbar(binding.appBar.toolbar) { getString(R.string.image_preview_title) }
        recycleBitmap()
        val from = intent.getStringExtra("from")
        binding.pictureView.setOnTouchListener(ImageZoomTouchListener())
        // Any other or missing "from" value leaves the screen without an image and without the
        // delete checkbox.
        isFromMessage = NewMessageActivity.TAG == from
                || MessageDetailActivity.TAG == from
        if (isFromMessage) {
            showPhoto(intent.getStringExtra("photo_path"))
        }
    }

    private fun loadBitmap(path: String): Bitmap? {
        // Frees any earlier bitmap first, so two decoded images are never held at once.
        recycleBitmap()
        bitmap = BitmapUtils.createBitMapFromPath(path, 2)
        return bitmap
    }

    private fun recycleBitmap() {
        bitmap?.let {
            // A bitmap that was already recycled is left as it is.
            if (!it.isRecycled) {
                it.recycle()
                bitmap = null
            }
        }
    }

    private fun showPhoto(path: String?) {
        // A null path shows nothing; a path that fails to decode shows the image_fracture
        // placeholder.
        if (path != null) {
            bitmap = loadBitmap(path)
            if (bitmap != null) {
                binding.pictureView.setImageBitmap(bitmap)
            } else {
                binding.pictureView.setImageResource(R.drawable.image_fracture)
            }
        }
    }

    override fun onDestroy() {
        // Recycles before super.onDestroy so the pixel memory is released as the screen closes.
        recycleBitmap()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_picture_preview, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            topRightAction()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    protected fun topRightAction() {
        val dialog = AlertDialog.Builder(this)
        val checkBoxLayout = layoutInflater.inflate(R.layout.delete_picture_checkbox, null) as LinearLayout
        val cb = checkBoxLayout.findViewById<CheckBox>(R.id.ckb_delete)!!
        // Reads cb.isChecked rather than the lambda's isChecked; here both give the new state.
        cb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.id == R.id.ckb_delete) {
                deleteChecked = cb.isChecked
            }
        }
        // The checkbox is added only for message photos, so for other photos deleteChecked stays
        // false and no file is deleted.
        if (isFromMessage) {
            dialog.setView(checkBoxLayout)
        }
        dialog.setTitle(R.string.want_to_delete_this_picture)
                .setPositiveButton(android.R.string.ok) { dialog, which ->
                    AttachmentUtils.clearPicture()
                    // Without the tick, only the attachment pictures are cleared and the files on
                    // disk stay.
                    if (deleteChecked) {
                        val path = intent.getStringExtra("photo_path")
                        var id: String? = null
                        if (path != null) {
                            // Takes the name between the last "/" and ".jpg". Example:
                            // "photos/123.jpg" gives substring(7, 10), which is "123". Without
                            // ".jpg" after that slash, the whole name is used.
                            val slash = path.lastIndexOf("/")
                            val end = path.lastIndexOf(".jpg")
                            id = path.substring(slash + 1, if (end > slash) end else path.length)
                        }
                        // The thumbnail is stored under the same id, e.g. MESSAGE_THUMBS_PATH +
                        // "/123.jpg".
                        val thumbsPath = Constant.MESSAGE_THUMBS_PATH + "/" + id + ".jpg"
                        val imageFile = File(path)
                        val thumbsFile = File(thumbsPath)
                        // Each file is deleted only if it exists, so a missing thumbnail is
                        // skipped quietly.
                        if (imageFile.exists()) {
                            imageFile.delete()
                        }
                        if (thumbsFile.exists()) {
                            thumbsFile.delete()
                        }
                    }
                    Toast.makeText(this@PicturePreviewActivity, this@PicturePreviewActivity.resources.getString(R.string.delete_succeed), Toast.LENGTH_SHORT).show()
                    val intent = Intent(this@PicturePreviewActivity, NewMessageActivity::class.java)
                    // Result code 200 is returned whether or not files were deleted.
                    setResult(200, intent)
                    finish()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, which -> }
                .create().show()
    }

    companion object {
    }
}
