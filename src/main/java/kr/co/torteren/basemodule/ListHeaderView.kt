/*
 * Builds the list header: it inflates a layout holding a banner image, a logo and login and join
 * text buttons, sizes the banner from the screen width and wires the clicks. All three
 * constructors run the same setup, so any change to it has to be made in each of them.
 * BannerController and ResourceManager are read while the view is built, so headerBanner and
 * main_logo must be set before a header is created. The banner, login and join click handlers read
 * BannerController again when tapped. Login and join only report a URL through urlListener and
 * leave navigation to its owner.
 */
package kr.co.torteren.basemodule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kr.co.torteren.basemodule.common.CommonUtils
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleView
import kr.co.torteren.basemodule.data.Header

class ListHeaderView : FrameLayout, IFlexibleView<Header> {

    /**
     * Receives the login or join URL when one of those buttons is tapped; the view opens nothing
     * for them by itself.
     */
    interface UrlListener {
        fun url(uri: String?)
    }

    var urlListener: UrlListener? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.list_header_view, this)
        // Banner height is the screen width in pixels times a fixed ratio, truncated by toInt, so
        // on a 1080 px wide screen it comes to 333 px; the width of -1 is MATCH_PARENT.
        val screenWidth = context.resources.displayMetrics.widthPixels.toDouble()
        findViewById<AppCompatImageView>(R.id.banner).apply { layoutParams = LinearLayout.LayoutParams(-1, (screenWidth * 0.30833333333333335).toInt()) }

        //  banner image를 클릭하면 다음을 수행한다.
        findViewById<AppCompatImageView>(R.id.banner).apply {
            this.setOnClickListener {
                // headerBanner is read at tap time, not captured, so a banner replaced in
                // BannerController after construction changes where a tap goes but not the image
                // loaded below; a null banner or a null banner_uri makes the tap do nothing.
                BannerController.headerBanner?.let {
                    // moveToNextAction receives the URI plus a fallback that opens it in
                    // WebViewActivity; whether the fallback runs is decided inside
                    // moveToNextAction.
                    it.banner_uri?.let { uri ->
                        CommonUtils.moveToNextAction(context, uri) { context.startActivity(WebViewActivity.createIntent(context, uri)) }
                    }
                }
            }
        }

        // main_logo is used as a drawable resource ID here, so ResourceManager must be filled in
        // before the view is built.
        findViewById<AppCompatImageView>(R.id.main_logo).setImageResource(ResourceManager.main_logo)

        // The banner image is loaded only if a header banner exists at construction; Glide ties
        // the request to this context's lifecycle and caches the decoded resource on disk. Without
        // a banner, the banner view keeps the visibility set in the layout.
        BannerController.headerBanner?.let { header ->
            Glide.with(context).load(header.file_uri).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(findViewById(R.id.banner))
            findViewById<AppCompatImageView>(R.id.banner).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.login).setOnClickListener {
            // urlListener and the main data are read at click time, so urlListener may be set after
            // construction. If it is null nothing happens, and missing main data passes null to url.
            urlListener?.url(BannerController.mainData?.login_url)
        }
        findViewById<TextView>(R.id.join).setOnClickListener {
            urlListener?.url(BannerController.mainData?.join_url)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.list_header_view, this)
        val screenWidth = context.resources.displayMetrics.widthPixels.toDouble()
        findViewById<AppCompatImageView>(R.id.banner).apply { layoutParams = LinearLayout.LayoutParams(-1, (screenWidth * 0.30833333333333335).toInt()) }

        //  banner image를 클릭하면 다음을 수행한다.
        findViewById<AppCompatImageView>(R.id.banner).apply {
            this.setOnClickListener {
                BannerController.headerBanner?.let {
                    it.banner_uri?.let { uri ->
                        CommonUtils.moveToNextAction(context, uri) { context.startActivity(WebViewActivity.createIntent(context, uri)) }
                    }
                }
            }
        }

        findViewById<AppCompatImageView>(R.id.main_logo).setImageResource(ResourceManager.main_logo)

        BannerController.headerBanner?.let { header ->
            Glide.with(context).load(header.file_uri).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(findViewById(R.id.banner))
            findViewById<AppCompatImageView>(R.id.banner).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.login).setOnClickListener {
            urlListener?.url(BannerController.mainData?.login_url)
        }
        findViewById<TextView>(R.id.join).setOnClickListener {
            urlListener?.url(BannerController.mainData?.join_url)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.list_header_view, this)
        val screenWidth = context.resources.displayMetrics.widthPixels.toDouble()
        findViewById<AppCompatImageView>(R.id.banner).apply { layoutParams = LinearLayout.LayoutParams(-1, (screenWidth * 0.30833333333333335).toInt()) }

        //  banner image를 클릭하면 다음을 수행한다.
        findViewById<AppCompatImageView>(R.id.banner).apply {
            this.setOnClickListener {
                BannerController.headerBanner?.let {
                    it.banner_uri?.let { uri ->
                        CommonUtils.moveToNextAction(context, uri) { context.startActivity(WebViewActivity.createIntent(context, uri)) }
                    }
                }
            }
        }

        findViewById<AppCompatImageView>(R.id.main_logo).setImageResource(ResourceManager.main_logo)

        BannerController.headerBanner?.let { header ->
            Glide.with(context).load(header.file_uri).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(findViewById(R.id.banner))
            findViewById<AppCompatImageView>(R.id.banner).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.login).setOnClickListener {
            urlListener?.url(BannerController.mainData?.login_url)
        }
        findViewById<TextView>(R.id.join).setOnClickListener {
            urlListener?.url(BannerController.mainData?.join_url)
        }
    }

    override fun setData(data: Header) {
    }
}
