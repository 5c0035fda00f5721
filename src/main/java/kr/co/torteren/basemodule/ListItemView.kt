/*
 * Shows one list entry as a title, a content text and a thumbnail, with fixed live and play icons.
 * Each constructor inflates the same layout, sets the thumbnail height from a fixed width rather
 * than from the screen, and puts a click handler on the whole view. setData stores the item and
 * fills the views. The click handler reads that stored item, so taps before the first setData call
 * do nothing, and taps after a rebind report the latest item.
 */
package kr.co.torteren.basemodule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.FrameLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kr.co.torteren.basemodule.common.RoundImageView
import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleView
import kr.co.torteren.basemodule.data.ListItemData

class ListItemView : LinearLayout, IFlexibleView<ListItemData> {

    interface UserActionListener {
        fun onClick(data: ListItemData): Unit
    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.list_item_view, this)
        // A fixed 221 dp in pixels, not the screen width, that the image height is scaled from. At
        // density 3.0 it is 663 px, giving an image height of about 888 px.
        val baseWidth = (221 * context.resources.displayMetrics.density).toDouble()
        findViewById<RoundImageView>(R.id.image).apply { layoutParams = FrameLayout.LayoutParams(-1, (baseWidth * 1.3393939393939394).toInt()) }
        // userActionListener is also read at click time, so it can be attached after construction;
        // with no listener the tap is dropped.
        setOnClickListener {
            listItemData?.let { userActionListener?.onClick(it) }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.list_item_view, this)
        val baseWidth = (221 * context.resources.displayMetrics.density).toDouble()
        findViewById<RoundImageView>(R.id.image).apply { layoutParams = FrameLayout.LayoutParams(-1, (baseWidth * 1.3393939393939394).toInt()) }
        setOnClickListener {
            listItemData?.let { userActionListener?.onClick(it) }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.list_item_view, this)
        val baseWidth = (221 * context.resources.displayMetrics.density).toDouble()
        findViewById<RoundImageView>(R.id.image).apply { layoutParams = FrameLayout.LayoutParams(-1, (baseWidth * 1.3393939393939394).toInt()) }
        setOnClickListener {
            listItemData?.let { userActionListener?.onClick(it) }
        }
    }

    var userActionListener: UserActionListener? = null
    var listItemData: ListItemData? = null

    /**
     * Can be called again when the view is bound to another item: both icons are reset, and the
     * new thumbnail load into the image view replaces Glide's earlier request for that same view.
     */
    override fun setData(data: ListItemData) {
        listItemData = data
        findViewById<TextView>(R.id.title).text = data.title
        findViewById<TextView>(R.id.content).text = data.cont
        findViewById<ImageView>(R.id.main_live).setImageResource(R.drawable.main_live1)
        findViewById<ImageView>(R.id.main_btnplay).setImageResource(R.drawable.main_btn1)

        //  썸네일을 표시한다.
        Glide.with(context).load(data.file_uri).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(findViewById(R.id.image))
    }
}
