/*
 * Runs the shop search screen, from launch setup through typing to leaving the page. onCreate
 * fills the routed fields by injection and falls back to the cached city config for the hint and
 * default link. It then wires the input box and loads the hot, nearby-mall, area and rank sections
 * from one getSearchBase call. Typing starts a debounced suggestion request, and every way of
 * searching ends in excuteSearch. excuteSearch saves the entry to history and opens either a
 * hybrid page for a valid scheme URL or the Flutter result page for the keyword. onResume and
 * onStop record enter and leave events, with the time spent in between.
 */
package com.fenterel.client.pages.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.raldelor.library.track.MTrack
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.activity.search.adapter.SearchAdapter
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.CityConfigBean
import com.fenterel.client.bean2.SearchSmartBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.databinding.SearchActivityBinding
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.hybridimp.uri.SchemeHelper
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RxKtSchedulers
import com.fenterel.client.util.KeyBoardUtil
import com.fenterel.client.util.SystemUtil
import com.fenterel.client.util.track.MTrackUtil
import com.fenterel.client.widget.StatusBarCompat
import com.fenterel.client.widget.decoration.SimpleLineDecoration
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/shop/search")
class SearchActivity : BaseActivity() {
    /**
     * The type only chooses which extra Umeng event excuteSearch fires. TYPE_SMART has no branch
     * there, so it gets just the generic execute event.
     */
    enum class SearchType {
        TYPE_INPUT, TYPE_HISTORY, TYPE_HOT, TYPE_SMART
    }

    //首页传过来的默认跳转链接
    @Autowired(name = "schemeUrl", desc = "首页传过来的默认跳转链接", required = false)
    @JvmField
    var schemeUrl : String? = null
    //首页传过来的默认关键字
    @Autowired(name = "tipKeyWord", desc = "首页传过来的默认关键字", required = false)
    @JvmField
    var tipKeyWord : String? = null
    //从搜索结果页带回来的关键字
    @Autowired(name = "keyWord", desc = "从搜索结果页带回来的关键字", required = false)
    @JvmField
    var keyWord : String? = null

    /**
     * This binding is assigned in onCreate before any other method touches views. Every listener
     * and callback reads the live search text through it.
     */
    private lateinit var binding: SearchActivityBinding
    private var mAdapter: SearchAdapter? = null
    //进入页面时间
    private var mEnterPageTimeLong = 0L
    //搜索协程
    private var mSearchJob: Job? = null

    //埋点
    @Autowired(name = "mReferPageId", desc = "首页传过来的默认关键字", required = true)
    @JvmField
    var mReferPageId: String = ""

    /**
     * The order matters here. Injection must run before initExtra and initView, which read the
     * injected fields. initExtra also runs before initView attaches the TextWatcher, so a
     * prefilled keyWord does not start a suggestion request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //需要在 setContentView 调用前
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
        binding = SearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ARouter.getInstance().inject(this)
        initExtra()
        initView()

        initSearchBase()

        // This fixed id is the same one passed to the enter and leave tracking calls in onResume
        // and onStop.
        this.referPageId = "03000002"
    }

    private fun initView() {
        StatusBarCompat.setStatusBarStyle(this, StatusBarCompat.StatusBarStyle.WHITE_BLACK)

        //输入框
        val searchEt = binding.topLayout.searchEt
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
            // The text is read from the field rather than from s, and trimmed. A value of only
            // spaces therefore hides the clear button and gives a blank suggestion query.
            override fun afterTextChanged(s: Editable?) {
                val key = binding.topLayout.searchEt.text.toString().trim()
                binding.topLayout.clearBtn.visibility = if (TextUtils.isEmpty(key)) View.GONE else View.VISIBLE
                //联想搜索
                startSearchByKeyword()
            }
        })

        searchEt.setOnClickListener {
            MobclickAgent.onEvent(searchEt.context, UMEvent.EVENT_SEARCH_SEARCHET.key,
                    UMEvent.EVENT_SEARCH_SEARCHET.name_)
        }
        // IME_NULL covers the Enter key, and returning true consumes the action. The logged
        // keyword is the typed text, so it is empty when clickSearch fell back to tipKeyWord.
        searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                clickSearch()
                val eventVo = EventVo()
                eventVo.page = "search_normal"
                eventVo.etype = 1
                eventVo.event = "keyboard_search"
                eventVo.keyword = binding.topLayout.searchEt.text.toString().trim()
                BigdataUtils.save(eventVo)
                true
            } else false
        }
        // Unlike clickSearch, the icon ignores tipKeyWord, does nothing for blank input and leaves
        // the keyboard open.
        binding.topLayout.searchIcon.setOnClickListener {
            val key = binding.topLayout.searchEt.text.toString().trim()
            if (binding.topLayout.searchEt.text.toString().trim().isNotEmpty()) {
                val smartBean = SearchSmartBean()
                smartBean.key = key
                excuteSearch(SearchType.TYPE_INPUT, smartBean)
            }
        }
        //清空输入框
        binding.topLayout.clearBtn.setOnClickListener {
            // Clearing the text fires the TextWatcher. That hides the clear button and, after the
            // 200 ms debounce, hides the suggestion list. The hint then falls back the same way
            // initExtra chooses it.
            binding.topLayout.searchEt.setText("")
            if (tipKeyWord.isNullOrEmpty()) {
                binding.topLayout.searchEt.hint = "输入餐厅、菜系、商圈"
            } else {
                binding.topLayout.searchEt.hint = tipKeyWord
            }
        }

        binding.topLayout.mTvSearch.setOnClickListener {
            clickSearch()
        }

        //历史记录点击后执行搜索
        binding.searchHistoryView.excuteSearch = { searchType, smartBean ->
            excuteSearch(searchType, smartBean)
        }

        //自动唤起键盘
        binding.topLayout.searchEt.postDelayed({
            // The focus and keyboard request is posted 500 ms later instead of running directly
            // inside initView.
            binding.topLayout.searchEt.requestFocus()
            KeyBoardUtil.showKeyBoard(this@SearchActivity, binding.topLayout.searchEt)
        }, 500)

        //联想相关搜索结果
        val mRvSearch = binding.mRvSearch
        mRvSearch.layoutManager = LinearLayoutManager(this)
        mRvSearch.addItemDecoration(SimpleLineDecoration(this, 15F, R.color.color_f6f8fc_gray))
        mAdapter = SearchAdapter()
        mRvSearch.adapter = mAdapter

        // Each child view gets the referrer id once, by value. This works only because injection
        // has already run in onCreate.
        binding.searchHistoryView.mReferPageId = mReferPageId
        binding.searchHotView.mReferPageId = mReferPageId
        binding.searchNearMallView.mReferPageId = mReferPageId
        binding.recommendArearView.mReferPageId = mReferPageId
        binding.searchRankView.mReferPageId = mReferPageId
        binding.topLayout.mIvBack.setOnClickListener {
            onBackPressed();
        }
    }

    override fun onBackPressed(){
        super.onBackPressed()
        ActivityCompat.finishAfterTransition(this);
    }

    override fun onResume() {
        // History is refreshed before super.onResume. Searches saved by excuteSearch show up when
        // the user comes back from a result page.
        binding.searchHistoryView.refreshHistory()
        super.onResume()

        //埋点，进入
        mEnterPageTimeLong = System.currentTimeMillis()
        MTrackUtil.track("mw.app.homesearch.enter", "03000002")

        //自动唤起键盘
        binding.topLayout.searchEt.postDelayed({
            // The keyboard is reopened only when text is present, such as a keyword carried back
            // from the result page. The cursor is placed after the last character.
            if (binding.topLayout.searchEt.text.isNotEmpty()) {
                binding.topLayout.searchEt.requestFocus()
                binding.topLayout.searchEt.setSelection(binding.topLayout.searchEt.text.length)
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.topLayout.searchEt, InputMethodManager.SHOW_IMPLICIT)
                binding.topLayout.searchEt.postDelayed({
                    // If the implicit show request did not take effect within 200 ms, the keyboard
                    // is toggled on by force.
                    if (!imm.isAcceptingText) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }, 200)
            }
        }, 300)
    }

    override fun onStop() {
        super.onStop()

        //埋点，离开
        val map = hashMapOf<String, Any>()
        // The duration uses Long integer division, so it is whole seconds rounded down. For
        // example, 4500 ms gives 4.
        map["during"] = (System.currentTimeMillis() - this.mEnterPageTimeLong) / 1000
        MTrackUtil.track("mw.app.homesearch.leave", "03000002", map)
    }

    private fun initExtra() {
        // 缺少默认关键字或跳转链接时读取城市配置中的 search tip
        if (tipKeyWord.isNullOrEmpty() || schemeUrl.isNullOrEmpty()) {
            val cityConfigBean = CityConfigBean.onReadCache()
            if (cityConfigBean != null){
                val searchTip = cityConfigBean.searchTip
                if (searchTip != null) {
                    tipKeyWord = searchTip.key
                    schemeUrl = searchTip.url
                }
            }
        }
        // The order of precedence is a returned keyword as real text, then the tip as a hint, then
        // the fixed default hint.
        if (!keyWord.isNullOrEmpty()){
            binding.topLayout.searchEt.setText(keyWord)
        } else if (!tipKeyWord.isNullOrEmpty()) {
            binding.topLayout.searchEt.hint = tipKeyWord
        } else {
            binding.topLayout.searchEt.hint = "输入餐厅、菜系、商圈"
        }
    }

    /**
     * 点击搜索
     */
    private fun clickSearch() {
        // Typed text always wins. Blank text falls back to tipKeyWord, and adding schemeUrl marks
        // the bean keytype 7 with that URL. That lets excuteSearch open the link when SchemeHelper
        // accepts it.
        SystemUtil.closeSoftInput(this)
        val keyword = binding.topLayout.searchEt.text.toString().trim()
        val smartBean = SearchSmartBean()
        smartBean.key = keyword
        if (!TextUtils.isEmpty(keyword)) {
            //点击搜索流程
            excuteSearch(SearchType.TYPE_INPUT, smartBean)
        } else if (!TextUtils.isEmpty(tipKeyWord)) {
            smartBean.key = tipKeyWord
            //优先使用返回的搜索链接
            if (!TextUtils.isEmpty(schemeUrl)) {
                smartBean.keytype = 7
                smartBean.url = schemeUrl
                MTrack.withAction().setName("search-trial").addProperties("key", tipKeyWord?:"").addProperties("url", schemeUrl?:"").track()
            }
            excuteSearch(SearchType.TYPE_INPUT, smartBean)
        } else {
            // Here the bean carries an empty key. If it reaches goSearchResult, the empty key
            // stops navigation.
            excuteSearch(SearchType.TYPE_INPUT, smartBean)
        }
    }

    //键盘联想
    private fun startSearchByKeyword() {
        //取消之前的请求
        mSearchJob?.cancel()
        // Each keystroke cancels the previous job, so only text left unchanged for 200 ms is sent.
        // Typing "a" then "ab" quickly gives one request, for "ab". The text is read again after
        // the delay.
        mSearchJob = lifecycleScope.launch(Dispatchers.Main) {
            delay(200)
            val keyWord = binding.topLayout.searchEt.text.toString().trim()
            if (!TextUtils.isEmpty(keyWord)) {
                requestKeywordSearch(keyWord)
                val eventVo = EventVo()
                eventVo.page = "search_normal"
                eventVo.etype = 0
                eventVo.event = "click_navi_searchbar_inputting"
                eventVo.keyword = keyWord
                BigdataUtils.save(eventVo)
            } else {
                // A blank field hides suggestions without sending a request.
                binding.mRvSearch.visibility = View.GONE
            }
        }
    }

    /**
     * 请求联想搜索
     */
    private fun requestKeywordSearch(keyWord: String) {
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["kw"] = keyWord
        Rest.api()
                .getSearchKeyword(paramMap)
                .compose(RxKtSchedulers.transform(this))
                .doOnNext { response ->
                    if (response.isSuccess && binding.topLayout.searchEt.text.toString().trim() == keyWord) {
                        binding.mRvSearch.visibility = View.VISIBLE
                        mAdapter?.setData(response.data, keyWord)
                    }
                }.doOnError { it.printStackTrace() }
                .subscribe({ }, { })
    }

    /**
     * 执行搜索逻辑
     */
    private fun excuteSearch(type: SearchType, smartBean: SearchSmartBean?) {
        // A null bean returns before history, navigation or tracking.
        if (smartBean == null) {
            return
        }
        binding.searchHistoryView.addToHistory(smartBean)
        //查看是否命中跳转路由，需要直接跳转.
        if (SchemeHelper.isValid(smartBean.url)) {
            HybridActivity.launch(this@SearchActivity, smartBean.url, false)
        } else {
            goSearchResult(smartBean)
        }

        //友盟
        if (type == SearchType.TYPE_INPUT) {
            MobclickAgent.onEvent(this, UMEvent.EVENT_SEARCH_INPUT.key, UMEvent.EVENT_SEARCH_INPUT.name_)
        } else if (type == SearchType.TYPE_HISTORY) {
            MobclickAgent.onEvent(this, UMEvent.EVENT_SEARCH_HISTORY.key, UMEvent.EVENT_SEARCH_HISTORY.name_)
        } else if (type == SearchType.TYPE_HOT) {
            MobclickAgent.onEvent(this, UMEvent.EVENT_SEARCH_HOT.key, UMEvent.EVENT_SEARCH_HOT.name_)
        }
        MobclickAgent.onEvent(this, UMEvent.EVENT_SEARCH_EXCUTE.key, UMEvent.EVENT_SEARCH_EXCUTE.name_)
    }

    /**
     * 跳转到完全搜索
     */
    private fun goSearchResult(keyWord: SearchSmartBean) {
        //keytype为1时直接跳转url，否则按关键字打开搜索结果页
        if (keyWord.keytype == 1) {
            if (!TextUtils.isEmpty(keyWord.url)) {
                HybridActivity.launch(this@SearchActivity, keyWord.url, false)
            }
        } else {
            if (TextUtils.isEmpty(keyWord.key)) return
            FlutterRouteManager.launchSearchResult(keyWord.key,1)
        }
    }

    override fun onDestroy() {
        // This stops a suggestion job that is still waiting out its delay.
        mSearchJob?.cancel()
        super.onDestroy()
    }

    private fun initSearchBase(){
        Rest.api().getSearchBase()
                .compose(RxKtSchedulers.transform(this))
                .doOnNext {
                    // Sections are filled only on a successful response. On failure they keep
                    // whatever they showed before.
                    if (it.isSuccess){
                        binding.searchHotView.setData(it.data.searchHotList)
                        binding.searchNearMallView.setData(it.data.mallInfo)
                        binding.recommendArearView.setData(it.data.area)
                        binding.searchRankView.setData(it.data.hotSaled.list, it.data.hotShops)

                    }
                }.doOnError {
                    it.printStackTrace()
                }.subscribe({ }, { })
    }

}
