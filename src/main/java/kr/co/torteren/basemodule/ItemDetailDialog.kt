/*
 * Shows one list item full-screen as a DialogFragment, with its title, text and image, plus an
 * optional banner image. setData stores both values before showing. The inner Dialog reads them
 * once in onCreate, loads the images with Glide, and wires the profile button and the banner to
 * the listener's onClickCall and onClick.
 */
package kr.co.torteren.basemodule

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import kr.co.torteren.basemodule.common.RoundFullImageView
import kr.co.torteren.basemodule.data.ListBannerData
import kr.co.torteren.basemodule.data.ListItemData

class ItemDetailDialog : DialogFragment() {
    private var listItemData: ListItemData? = null
    private var bannerData : ListBannerData? = null
    var userActionListener: UserActionListener? = null


    interface UserActionListener {
        fun onClickCall(data: ListItemData)
        fun onClick(data: ListBannerData)
    }


    inner class InnerDialog(context: Context) : Dialog(context) {
        protected override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.let {
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                // This must come before setContentView, because Android requires window features
                // to be requested first.
                it.requestFeature(Window.FEATURE_NO_TITLE)
            }

            setContentView(R.layout.item_detail_dialog)
            val wlp : WindowManager.LayoutParams? = window?.attributes
            wlp?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            // MATCH_PARENT in both directions makes the window fill the screen. The transparent
            // background set next leaves only what the layout itself draws.
            wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp?.height = WindowManager.LayoutParams.MATCH_PARENT
            window?.attributes = wlp
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Without item data, the title, text and image stay as inflated, and the profile
            // button gets no click handler.
            listItemData?.let {
                val title = findViewById<TextView>(R.id.title)
                title.text = it.title

                val content = findViewById<TextView>(R.id.content)
                content.text = it.cont


                // RESOURCE caches the decoded, transformed image on disk rather than the source
                // data, so reopening the dialog can reuse it.
                Glide.with(context)
                    .load(it.file_uri)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(findViewById<RoundFullImageView>(R.id.image))

                val profileButton = findViewById<ImageView>(R.id.profile_btn)
                profileButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The item is read again at click time, so the one reported is whatever
                        // setData last stored. Nothing is sent if it has since been cleared.
                        listItemData?.let {
                            userActionListener?.onClickCall(it)
                        }
                    }

                })

            }

            // The banner handed in with setData is shown under the item, and a tap on it reports it
            // through onClick. Without a banner, nothing is shown.
            bannerData?.let { banner ->
                val bannerView = findViewById<ImageView>(R.id.banner)
                bannerView.visibility = View.VISIBLE
                Glide.with(context)
                    .load(banner.file_uri)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(bannerView)
                bannerView.setOnClickListener { userActionListener?.onClick(banner) }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity, the default Dialog is returned, and none of the item,
        // banner or listener wiring happens.
        activity?.let { return InnerDialog(it) }
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Both are read when the dialog is created; the banner may be null.
     */
    fun setData(data : ListItemData?, banner : ListBannerData?) {
        listItemData = data
        bannerData = banner
    }
}
