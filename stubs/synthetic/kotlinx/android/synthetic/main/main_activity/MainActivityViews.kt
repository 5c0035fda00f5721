// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which can't run
// with the Kotlin that builds this app: the views of main_activity that BaseMainActivity uses.
package kotlinx.android.synthetic.main.main_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import kr.co.torteren.basemodule.R

val Activity.intro: ImageView get() = findViewById(R.id.intro)
val Activity.main: View get() = findViewById(R.id.main)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
