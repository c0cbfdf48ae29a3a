/*
 * Shows logo images in a ViewPager that advances on its own every loop_ms milliseconds. setImages
 * starts the pager on a placeholder and asks the injected ImageLoader for each image. Each image
 * that loads is handed to refreshWithImage, which drops the placeholder, rebuilds the adapter with
 * the images loaded so far, and restarts or stops auto-play. Auto-play is a message on the main
 * looper that advances one page and reposts itself; touching the pager stops it and lifting the
 * finger restarts it. Positions start near the middle of a range of MAX_ITEM items.
 */
package com.teldetro.mobile.iv.recipient.view.loopview

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.teldetro.mobile.iv.recipient.EBApplication
import com.teldetro.mobile.iv.recipient.domain.OrganizationLogosBean
import com.teldetro.mobile.util.ScreenUtil
import com.teldetro.mobile.util.file.CBImageCallback
import app.databinding.LoopViewPagerBinding
import app.event.util.ImageLoader
import javax.inject.Inject
import looppager.LoopImage
import looppager.LoopPagerAdapter

class LoopViewPager @JvmOverloads constructor(
        mContext: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {
    private lateinit var binding: LoopViewPagerBinding
    private var adapter: LoopPagerAdapter? = null
    private var defaultImage = LoopImage(null, "def_logo", null, null)
    var loop_ms = 5000L
    private var images = mutableListOf<LoopImage>()
    private val creationContext: Context
    @JvmField
    @Inject
    var imageLoader: ImageLoader? = null

    /**
     * Each message advances one page with animation and posts the next; at position MAX_ITEM - 1
     * nothing is posted, so auto-play stops until startLoop is called again.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            if (msg.what == MSG_WHAT_AUTO_PLAY) {
                if (binding.viewPager.currentItem < MAX_ITEM - 1) {
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)//自动播放
                    //延迟发送下一次自动播放的信息
                    sendEmptyMessageDelayed(MSG_WHAT_AUTO_PLAY, loop_ms)
                }
            }

        }
    }

    init {
        creationContext = mContext
        isClickable = true
        // Injection runs before the layout is inflated and fills imageLoader; if imageLoader stays
        // null, no images are requested.
        EBApplication.getInstance().component.inject(this)
        binding = LoopViewPagerBinding.inflate(LayoutInflater.from(getContext()), this, true)

        // The replaced scroller makes every page change, including the automatic ones, take its
        // own fixed duration.
        val scroller = ViewPagerScroller.getOrCreate(mContext)
        scroller.attachTo(binding.viewPager)
        binding.viewPager.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                val action = event.getAction()
                when (action) {
                    MotionEvent.ACTION_DOWN -> stopLoop() //取消播放
                    MotionEvent.ACTION_MOVE -> stopLoop() //取消播放
                    // Returning false lets the ViewPager still handle the swipe. Other actions,
                    // ACTION_CANCEL included, leave the loop as it is.
                    MotionEvent.ACTION_UP -> startLoop() //继续播放
                    else -> return false
                }
                return false
            }
        })

    }

    private fun loadImages(images: List<LoopImage>) {
        val width = ScreenUtil.dp2px(context, 130f)
        // Images are requested 130 dp wide and twice that high.
        val height = width * 2
        // Captures the list in use when loading starts. setImages replaces images with a new list,
        // so callbacks from an earlier call fail the identity check and are dropped.
        val target = this.images
        images.map { image ->
            var logo = OrganizationLogosBean(image.logoName)
            val callback: CBImageCallback = object : CBImageCallback {
                override fun imageLoadedOk(bitmap: Bitmap) {
                    if (target !== this@LoopViewPager.images) return
                    image.bitmap = bitmap
                    refreshWithImage(image)
                }

                override fun imageLoadedFail(message: String) {}
            }
            // fileId is used when present, otherwise logoName; an image with neither is not
            // requested. Images are appended in the order their loads finish, not in input order.
            if (image.fileId != null) imageLoader?.loadSizedImage(image.fileId, width, height, logo, callback)
            else {
                image.logoName?.let { imageLoader?.loadLogoSized(image.region, it, width, height, logo, callback) }
            }
        }
    }

    private fun refreshWithImage(image: LoopImage) {
        images.add(image)
        // Removing the placeholder does nothing after the first loaded image.
        images.remove(defaultImage)
        adapter = LoopPagerAdapter(context, images)
        binding.viewPager.adapter = adapter
        var item = BASE_ITEM
        if (images.size > 1) {
            binding.viewPager.swipingEnabled = true
            // Starts on the largest multiple of images.size not above BASE_ITEM: with 4 images,
            // 16383 % 4 = 3, which gives 16380.
            item = BASE_ITEM - BASE_ITEM % images.size
            startLoop()
        } else {
            binding.viewPager.swipingEnabled = false
            stopLoop()
        }
        binding.viewPager.currentItem = item
    }

    fun startLoop() {
        // Removing pending messages first keeps at most one auto-play message queued; with one
        // image or none, nothing is posted.
        if (images.size > 1) {
            mHandler.removeMessages(MSG_WHAT_AUTO_PLAY)
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_AUTO_PLAY, loop_ms)
        }
    }

    fun stopLoop() {
        mHandler.removeMessages(MSG_WHAT_AUTO_PLAY)
    }


    companion object {
        private const val MSG_WHAT_AUTO_PLAY = 5
        private const val MAX_ITEM = 32767
        private const val BASE_ITEM = MAX_ITEM / 2
    }

    fun setImages(list: List<LoopImage>?) {
        images = mutableListOf()
        images.add(defaultImage)
        adapter = LoopPagerAdapter(context, images)
        binding.viewPager.adapter = adapter
        // The placeholder is the only entry here, so swiping is off and the pager starts at
        // BASE_ITEM.
        binding.viewPager.swipingEnabled = images.size != 1
        binding.viewPager.currentItem = (if (images.size == 0) BASE_ITEM else BASE_ITEM - BASE_ITEM % images.size)
        if (!list.isNullOrEmpty()) loadImages(list)
    }
}
