/*
 * Loads startup data through four sequential network requests. It keeps the intro image on screen
 * until the last request succeeds, then shows a two-column list of items, banners and a header.
 * Responses are written into BannerController and the adapter's item manager. Holders read from
 * those when rows are bound or tapped. Every subscription is gathered in one CompositeDisposable
 * and cleared when the activity is destroyed. The list is attached only after the main request
 * succeeds, so the item manager already holds the profile data by then.
 */
package kr.co.torteren.basemodule

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.main_activity.*

import kr.co.torteren.basemodule.common.CommonUtils
import kr.co.torteren.basemodule.common.flexiable.AbstractFlexibleAdapter
import kr.co.torteren.basemodule.common.flexiable.AbstractFlexibleDefaultHolderImpl
import kr.co.torteren.basemodule.common.flexiable.AbstractFlexibleViewHolder
import kr.co.torteren.basemodule.common.flexiable.FlexibleGridLayoutManager
import kr.co.torteren.basemodule.common.flexiable.FlexibleItemDecoration
import kr.co.torteren.basemodule.data.Header
import kr.co.torteren.basemodule.data.ListBannerData
import kr.co.torteren.basemodule.data.ListItemData
import kr.co.torteren.basemodule.retrofit.RetrofitUtils

class BaseMainActivity : AppCompatActivity() {
    /**
     * Created on first access, which is the profile response in doProfileRequest, before uiRun
     * attaches it to the RecyclerView.
     */
    private val adapter by lazy {
        Adapter()
    }

    /**
     * Holds every request subscription. onDestroy clears it so a late response cannot reach a
     * destroyed activity's views.
     */
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        // Shown alone while the request chain runs; uiRun later hides it in favour of the main
        // view.
        intro.setImageResource(ResourceManager.intro)
        requestRun()
    }

    /**
     * Entry point for the first load and for every retry from the error alert, so a retry always
     * repeats all four requests.
     */
    private fun requestRun() {
        doBannerRequest()
    }

    private fun doBannerRequest() {
        // First of four chained requests: banner, profile, header, then main. Each one starts the
        // next only from its success consumer. A failure anywhere stops the chain and shows an
        // alert whose confirm starts it again from here.
        disposable += RetrofitUtils.instance.service
            .getBannerApiMaybe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    // A null response or null list keeps the previous bannerList but still moves
                    // on, so missing banners do not stop the chain.
                    it?.let {
                        it.list?.let {
                            BannerController.bannerList = it
                        }
                    }
                    doProfileRequest()
                },
                Consumer {
                    showRequestError()
                })
    }

    private fun doProfileRequest() {
        disposable += RetrofitUtils.instance.service
            .getProfileApiMaybe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    // The profile response becomes the list content before the adapter is
                    // attached.
                    adapter.itemManager.setData(it)
                    doHeaderRequest()
                },
                Consumer {
                    showRequestError()
                })
    }

    private fun doHeaderRequest() {
        disposable += RetrofitUtils.instance.service
            .getBannerApiTopMaybe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    Log.e("test", " header request ${it?.data?.file_uri}")
                    // A null body stores null, replacing any earlier header banner.
                    BannerController.headerBanner = it?.data
                    doMainRequest()
                },
                Consumer {
                    showRequestError()
                })
    }

    private fun doMainRequest() {
        disposable += RetrofitUtils.instance.service
            .getMainApiMaybe()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    // Stored even when null; uiRun runs regardless of whether data arrived.
                    BannerController.mainData = it?.data
                    uiRun()
                },
                Consumer {
                    showRequestError()
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
    }

    private fun uiRun() {
        initAdapter()

        // Created on the main thread here, because uiRun is reached only from main-thread
        // callbacks, so the posted runnable can touch views.
        val handler = Handler()
        handler.postDelayed(Runnable {
            intro.visibility = View.GONE
            // The swap happens 1000 ms after the adapter is attached, so the intro stays up at
            // least one second after data loads.
            main.visibility = View.VISIBLE
        }, 1000)

    }

    private fun initAdapter() {
        // The span count of 2 here and in the decoration below must match, or the spacing would be
        // computed for the wrong column layout.
        val layoutManager = FlexibleGridLayoutManager(this, 2, adapter.itemManager)
        recyclerView.layoutManager = layoutManager
        val decoration = FlexibleItemDecoration(adapter.itemManager, 2)
        decoration.horiSpacing = CommonUtils.getPx(this, R.dimen.item_horizon)
        // The same dimension serves as the gap between columns and the outer left and right edges,
        // so both look even.
        decoration.setContentHoriEdge(CommonUtils.getPx(this, R.dimen.item_horizon))
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = adapter
    }

    /**
     * Matched in onRequestPermissionsResult; a result with any other code is ignored.
     */
    private val requestCodePhonePermission = 11

    private fun moveToCall(phone: String?) {
        try {
            // ACTION_CALL needs the call permission; without it the SecurityException is swallowed
            // and nothing happens.
            startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
        } catch (ignore: SecurityException) {
        }
    }

    internal fun moveToUrl(url: String?) {
        // A null url does nothing. Callers may still pass empty strings, which go on to
        // CommonUtils.
        if (url == null) return

        CommonUtils.moveToNextAction(this, url) {
            // Passed to CommonUtils.moveToNextAction as the action that opens the url in
            // WebViewActivity.
            startActivity(WebViewActivity.createIntent(this, url))
        }
    }

    internal fun showAlert() {
        val alert = CustomAlert()
        // Shown from the detail dialog when an item has no phone number.
        alert.setData("알림", "현재 라이브 방송 중인 컨텐츠가 없습니다.")
        alert.show(supportFragmentManager, "alert")
    }


    private fun showRequestError() {
        val alert = CustomAlert()
        alert.setData("알림", "서버에 연결할 수 없습니다. 확인을 누르면 다시 시도합니다.")
        // Confirming restarts the whole chain from the banner request.
        alert.listener = object : CustomAlert.UserActionListener {
            override fun onConfirm() {
                requestRun()
            }
        }
        // A request may fail after the activity has saved its state, in the background.
        supportFragmentManager.beginTransaction().add(alert, "alert").commitAllowingStateLoss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == requestCodePhonePermission) {
            // An empty result array, as after a cancelled request, counts as denied and closes the
            // activity.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 권한 얻음
                uiRun()
            } else {
                finish()
            }
        }

    }


    inner class Adapter :
        AbstractFlexibleAdapter<ItemManager>(ItemManager()) {

        /**
         * Each of the three view types gets its own holder type; any other type yields null.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): AbstractFlexibleViewHolder<*>? {
            when (viewType) {
                ItemManager.LIST_ITEM -> {
                    return ItemHolder(
                        ListItemView(this@BaseMainActivity),
                        viewType
                    )
                }
                ItemManager.LIST_BANNER -> {
                    return BannerHolder(
                        ListBannerItemView(this@BaseMainActivity),
                        viewType
                    )
                }
                ItemManager.LIST_HEADER -> {
                    return HeaderBannerItemHolder(
                        ListHeaderView(this@BaseMainActivity),
                        viewType
                    )
                }
            }
            return null
        }


        inner class HeaderBannerItemHolder(itemView: ListHeaderView, viewType: Int) :
            AbstractFlexibleDefaultHolderImpl<ListHeaderView, Header>(itemView, viewType) {

            init {
                itemView.urlListener = object : ListHeaderView.UrlListener {
                    override fun url(uri: String?) {
                        // Null or empty header links are dropped before moveToUrl.
                        if (!uri.isNullOrEmpty()) {
                            moveToUrl(uri)
                        }

                    }

                }
            }
        }


        inner class ItemHolder(itemView: ListItemView, viewType: Int) :
            AbstractFlexibleDefaultHolderImpl<ListItemView, ListItemData>(itemView, viewType) {
            init {
                itemView.userActionListener = object : ListItemView.UserActionListener {
                    override fun onClick(data: ListItemData) {

                        // A new dialog is built on every tap, with the tapped item and a random
                        // banner taken from BannerController at that moment.
                        val dialog = ItemDetailDialog()
                        dialog.setData(data, BannerController.getRandomBanner())
                        dialog.userActionListener = object :
                            ItemDetailDialog.UserActionListener {
                            override fun onClick(data: ListBannerData) {
                                moveToUrl(data.banner_uri)
                            }

                            override fun onClickCall(data: ListItemData) {
                                val tel = data.tel
                                // With no number the user sees the alert. Otherwise the number is
                                // handed to moveToUrl, so CommonUtils decides how it is opened.
                                if (tel.isNullOrEmpty()) {
                                    showAlert()
                                } else {
                                    moveToUrl(tel)
                                }
                            }

                        }
                        dialog.show(supportFragmentManager, "detail")
                    }

                }
            }

            override fun onBindData(itemView: ListItemView, data: ListItemData) {
                // The base binding runs first, then the view fills itself from the item.
                super.onBindData(itemView, data)
                itemView.setData(data)
            }
        }


        inner class BannerHolder(itemView: ListBannerItemView, viewType: Int) :
            AbstractFlexibleDefaultHolderImpl<ListBannerItemView, ListBannerData>(
                itemView,
                viewType
            ) {
            init {
                itemView.userActionListener = object : ListBannerItemView.UserActionListener {
                    override fun onClick(data: ListBannerData) {
                        // A null banner_uri is ignored by moveToUrl's null check.
                        moveToUrl(data.banner_uri)
                    }
                }
            }

            override fun onBindData(itemView: ListBannerItemView, data: ListBannerData) {
                super.onBindData(itemView, data)
                itemView.setData(data)
            }
        }

    }

}
