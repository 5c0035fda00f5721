/*
 * Displays one banner image in a list row. init inflates the banner layout into this FrameLayout
 * and attaches a click handler. setData stores the banner and loads its image with Glide, and a
 * tap reports the stored banner through the listener.
 */
package kr.co.torteren.basemodule

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kr.co.torteren.basemodule.common.flexiable.inteface.IFlexibleView
import kr.co.torteren.basemodule.data.ListBannerData

class ListBannerItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0):
    FrameLayout(context, attrs, defStyleAttr), IFlexibleView<ListBannerData> {
    private var listBannerData : ListBannerData? = null
    var userActionListener : UserActionListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.list_banner_view, this)

        val imageView = findViewById<ImageView>(R.id.banner)
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The banner is read at tap time, so taps before setData do nothing, and later
                // setData calls change what is reported.
                listBannerData?.let {
                    userActionListener?.onClick(it)
                }
            }
        })


    }

    override fun setData(data: ListBannerData) {
        listBannerData = data

        Log.e("test", " banner " + data.file_uri)

        Glide.with(context)
            .load(data.file_uri)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(findViewById<ImageView>(R.id.banner))
    }


    interface UserActionListener {
        fun onClick(data : ListBannerData)
    }
}
