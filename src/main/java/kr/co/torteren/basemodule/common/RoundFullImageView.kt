/*
 * An image view that clips its drawing to a rounded rectangle with the same radius on all four
 * corners, taken from the card_view_radius dimension. The clip is built in onDraw before the image
 * is drawn, so the rounding follows the view's current width and height.
 */
package kr.co.torteren.basemodule.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kr.co.torteren.basemodule.R

class RoundFullImageView : AppCompatImageView {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * Lazy, so the dimension is read once, on first use in onDraw, and reused after that.
     */
    val radius by lazy {
        CommonUtils.getPx(context, R.dimen.card_view_radius).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        path.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius),
            Path.Direction.CW
        )
        // Clipping before super.onDraw keeps the whole image inside the rounded outline.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
