/*
 * An image view whose drawing is clipped so that only the top two corners are rounded with the
 * card_view_radius dimension, while the bottom corners stay square.
 */
package kr.co.torteren.basemodule.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kr.co.torteren.basemodule.R

class RoundImageView : AppCompatImageView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    val radius by lazy {
        CommonUtils.getPx(context, R.dimen.card_view_radius).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        // The radii are x,y pairs in the order top-left, top-right, bottom-right, bottom-left. The
        // four radius values therefore round the top corners, and the zeros leave the bottom ones
        // square.
        path.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
            Path.Direction.CW
        )
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
