/*
 * Fills the shared ResourceManager with this app's drawables, alert colour and app key, then
 * starts BaseMainActivity and closes itself.
 */
package kr.co.torteren.ab

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kr.co.torteren.basemodule.BaseMainActivity
import kr.co.torteren.basemodule.ResourceManager

class MainActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    //#### 아래 설정 수정 ####//
    ResourceManager.intro = R.drawable.intro
    ResourceManager.main_btnplay = R.drawable.main_btnplay
    ResourceManager.main_hotlive = R.drawable.main_hotlive
    ResourceManager.main_live = R.drawable.main_live1
    ResourceManager.main_logo = R.drawable.main_logo
    ResourceManager.profile_btn = R.drawable.profile_btn1
    ResourceManager.alert_color = "#ef6666"
    ResourceManager.appKey = getString(R.string.app_key)
    //#### END ####//
    val start = Intent(applicationContext, BaseMainActivity::class.java)
    startActivity(start)
    // Finishing removes this launcher from the back stack, so pressing back from BaseMainActivity
    // does not reopen it.
    finish()
  }

}
