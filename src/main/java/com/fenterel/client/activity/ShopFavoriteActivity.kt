/*
 * Shows four fragment pages in a ViewPager, titled goods, restaurants, brands and articles. The
 * tab strip opens on the page whose index is the injected type extra. onCreate injects the extras
 * before initView, so type is already set when the tab is selected. The restaurant and brand pages
 * are two instances of one fragment class, told apart by calling setListType with SHOP_LIST or
 * BRAND_LIST.
 */
package com.fenterel.client.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.base.BaseFragment
import com.fenterel.client.databinding.ShopfavoriteActivityBinding
import com.fenterel.client.fragment.favorite.FavoriteArticleFragment
import com.fenterel.client.fragment.favorite.FavoriteGoodsFragment
import com.fenterel.client.fragment.favorite.FavoriteShopListFragment
import com.fenterel.client.widget.viewpager.ViewPagerTab

import kotlin.jvm.JvmField

@Route(path = "/user/favorite", extras = 2)
class ShopFavoriteActivity: BaseActivity() {
    private lateinit var binding: ShopfavoriteActivityBinding

    companion object {
        private const val SHOP_LIST = 1
        private const val BRAND_LIST = 2
    }

    /**
     * Used directly as the starting page index. 0 to 3 select the pages in the order they are
     * listed in initView.
     */
    @JvmField
    @Autowired(name = "type", required = true)
    protected var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        binding = ShopfavoriteActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        val favoriteGoodsFragment = FavoriteGoodsFragment()
        val favoriteShopList = FavoriteShopListFragment().apply { setListType(SHOP_LIST) }
        val favoriteBrandList = FavoriteShopListFragment().apply { setListType(BRAND_LIST) }
        val favoriteArcitle = FavoriteArticleFragment()
        val listOf = ArrayList<BaseFragment>(listOf(favoriteGoodsFragment, favoriteShopList, favoriteBrandList, favoriteArcitle))
        with(binding) {
            viewPager.isEnabled = false
            // With four pages and a limit of 2, opening page 0 keeps pages 1 and 2 created, and
            // page 3 may be destroyed until the user nears it.
            viewPager.offscreenPageLimit = 2
            viewPager.adapter = ShopFavoriteAdapter(supportFragmentManager, listOf)
            tab.setViewPager(viewPager)
            tab.setCurrentItem(type)
        }
    }

    /**
     * Titles in texts are matched to fragments by index, so the fragment list must follow the same
     * order. A null FragmentManager throws at fm!!, and getTabTitle throws for any index past the
     * four titles.
     */
    class ShopFavoriteAdapter(
        fm: FragmentManager?,
        private val list: List<Fragment>
    ) : FragmentPagerAdapter(fm!!), ViewPagerTab.IPagerTabAdapter {
        private val texts = listOf("商品", "餐厅", "品牌", "文章")

        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getTabTitle(index: Int): String {
            return texts[index]
        }
    }
}
