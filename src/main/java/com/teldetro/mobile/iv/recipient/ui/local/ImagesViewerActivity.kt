/*
 * Shows a list of images full screen in a swipeable ViewPager, starting at a given index. The
 * three companion start functions put the launch extras into the intent. onCreate reads those
 * extras, rebuilds the list from local paths when paths are given, and then either attaches an
 * ImagesAdapter or finishes when there is nothing to show. For each page the adapter inflates a
 * photo view and picks one of three loaders from contactId and the bean's path. The shared
 * callback then shows the bitmap and hides the progress bar, or disables the view on failure.
 */
package com.teldetro.mobile.iv.recipient.ui.local

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.databinding.ActivityImagesViewerBinding
import app.databinding.PhotoViewItemBinding
import app.event.util.ImageLoader
import app.filecache.FileCacheManager
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.domain.FilesBean
import com.teldetro.mobile.iv.recipient.ui.base.BaseActivity
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.util.file.CBImageCallback
import javax.inject.Inject

class ImagesViewerActivity : BaseActivity() {
    private lateinit var binding: ActivityImagesViewerBinding
    /**
     * Comes from "key_images" or is rebuilt from imagePaths; the adapter reads its size and items.
     */
    private var images: ArrayList<FilesBean>? = null
    private var imagePaths: ArrayList<String>? = null
    private var position: Int = 0
    /**
     * Only start sets orgId, contactId and region.
     */
    private var orgId: String? = null
    private var contactId: String? = null
    /**
     * as? gives null when the extra is absent, and the adapter then falls back to
     * Account.Region.US.
     */
    private var region: Account.Region? = null

    @Inject
    lateinit var imageLoader: ImageLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImagesViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        images = intent.getParcelableArrayListExtra("key_images")
        // Defaults to 0; the jump to this page is not animated.
        position = intent.getIntExtra("key_position", 0)
        contactId = intent.getStringExtra("key_contact_id")
        orgId = intent.getStringExtra("key_org_id")
        region = intent.getSerializableExtra("key_region") as? Account.Region?

        // Local image paths, when given, replace the images list
        imagePaths = intent.getStringArrayListExtra("key_images_path")
        // Paths take priority over "key_images". For example, startWithPaths with two paths builds
        // two beans that hold only a path, so with no contactId the adapter loads both as local
        // images.
        if (imagePaths?.isNotEmpty() == true) {
            images = ArrayList()
            imagePaths!!.forEach {
                val file = FilesBean()
                file.path = it
                images?.add(file)
            }
        }

        // A missing or empty list finishes at once. Injection runs only here, so imageLoader is set
        // only when an adapter exists.
        if (images?.isNotEmpty() == true) {
            EBApplication.instance.component.inject(this)
            binding.vpImages.adapter = ImagesAdapter()
            binding.vpImages.setCurrentItem(position, false)
        } else {
            finish()
        }
    }

    companion object {

        /**
         * Passes org, contact and region, so every page loads through FileCacheManager.
         */
        fun start(context: Context, imageList: ArrayList<FilesBean>, position: Int, orgId: String, contactId: String, region: Account.Region) {
            val intent = Intent(context, ImagesViewerActivity::class.java)
            intent.putParcelableArrayListExtra("key_images", imageList)
            intent.putExtra("key_position", position)
            intent.putExtra("key_org_id", orgId)
            intent.putExtra("key_contact_id", contactId)
            intent.putExtra("key_region", region)
            context.startActivity(intent)
        }

        /**
         * Sends no contactId, so beans with a path load from disk and the others load through
         * imageLoader by accountId.
         */
        fun startWithFiles(context: Context, imageList: ArrayList<FilesBean>, position: Int) {
            val intent = Intent(context, ImagesViewerActivity::class.java)
            intent.putParcelableArrayListExtra("key_images", imageList)
            intent.putExtra("key_position", position)
            context.startActivity(intent)
        }

        /**
         * Sends only paths and a position; onCreate turns the paths into FilesBean entries.
         */
        fun startWithPaths(context: Context, imageList: ArrayList<String>, position: Int) {
            val intent = Intent(context, ImagesViewerActivity::class.java)
            intent.putStringArrayListExtra("key_images_path", imageList)
            intent.putExtra("key_position", position)
            context.startActivity(intent)
        }
    }

    inner class ImagesAdapter : PagerAdapter() {

        /**
         * instantiateItem returns the page's root view as its key, so an equality check matches
         * page to view.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        /**
         * Returns 0 when images is null.
         */
        override fun getCount(): Int = images?.size ?: 0

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemBinding = PhotoViewItemBinding.inflate(LayoutInflater.from(container.context), container, false)
            // The adapter exists only when images is non-empty.
            val bean = images?.get(position)
            val callback = object : CBImageCallback {
                // On failure the progress bar stays visible and the photo view is disabled.
                override fun imageLoadedFail(message: String) {
                    itemBinding.photoView.isEnabled = false
                }

                override fun imageLoadedOk(bitmap: Bitmap) {
                    itemBinding.photoView.setImageBitmap(bitmap)
                    itemBinding.progressBar.visibility = View.GONE
                }
            }
            bean?.let {
                // An empty contactId picks a local load when a path exists and a cached account
                // load otherwise; a non-empty contactId always uses FileCacheManager.
                if (TextUtils.isEmpty(contactId)) {
                    if (!TextUtils.isEmpty(it.path)) {
                        ImageLoader.loadLocalImage(it.path, itemBinding.photoView, callback)
                    } else {
                        // Only this branch needs the injected imageLoader, and injection runs
                        // before the adapter is set.
                        imageLoader.loadImageIntoViewCached(it.accountId, itemBinding.photoView, bean, callback)
                    }
                } else {
                    FileCacheManager.loadImage(
                        itemBinding.photoView,
                        bean,
                        orgId ?: "",
                        contactId ?: "",
                        region ?: Account.Region.US,
                        callback
                    )
                }
            }
            // The page must be added to the container before it is returned; destroyItem later
            // removes this same view.
            container.addView(itemBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return itemBinding.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The cast holds because instantiateItem returned a View.
            container.removeView(`object` as View)
        }
    }
}
