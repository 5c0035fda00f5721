/*
 * Shows a confirm-only alert: a DialogFragment whose own Dialog inflates the alert layout and
 * fills it with the title and content. Set these with setData, and set the listener, before
 * showing, because they are read once when the window is created. Tapping confirm dismisses the
 * alert and then calls onConfirm.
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
import android.widget.TextView

import androidx.fragment.app.DialogFragment

class CustomAlert : DialogFragment() {
    var title: String? = null
    var content: String? = null
    var listener: UserActionListener? = null

    interface UserActionListener {
        fun onConfirm()
    }

    inner class InnerDialog(context: Context) : Dialog(context) {
        protected override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            window?.let {
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                // requestFeature must run before setContentView, or Android throws, so the
                // no-title request comes first.
                it.requestFeature(Window.FEATURE_NO_TITLE)
            }

            setContentView(R.layout.custom_alert)

            val wlp : WindowManager.LayoutParams? = window?.attributes
            // This assignment replaces any window flags already set and leaves only the dim-behind
            // flag.
            wlp?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            wlp?.width = WindowManager.LayoutParams.WRAP_CONTENT
            wlp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = wlp
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = title

            val tvContent = findViewById<TextView>(R.id.tvContent)
            tvContent.text = content

            val confirmButton = findViewById<TextView>(R.id.confirm)
            confirmButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Dismissing with state loss allowed avoids an exception if the host has
                    // already saved its state. The listener runs after the dismiss is requested.
                    dismissAllowingStateLoss()
                    listener?.onConfirm()
                }
            })


        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity, the default Dialog is returned, and it has none of the
        // alert layout, text or button.
        activity?.let { return InnerDialog(it) }
        return super.onCreateDialog(savedInstanceState)
    }

    fun setData(title: String?, content: String?) {
        this.title = title
        this.content = content
    }
}
