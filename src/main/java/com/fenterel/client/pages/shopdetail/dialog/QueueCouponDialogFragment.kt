/*
 * Shows a centered dialog with a title line and a scrollable coupon list. The companion show puts
 * the title and a serializable copy of the list into the arguments, and the lazy properties read
 * them back. setupViews binds the title, close button and adapter, and clamps the list's height
 * after its first layout. onStart sizes the window once it exists, and the view binding is only
 * valid between onCreateView and onDestroyView.
 */
package com.fenterel.client.pages.shopdetail.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenterel.client.R
import com.fenterel.client.databinding.DialogQueueCouponListBinding

/**
 * 排队优惠券列表弹窗
 * 显示优惠券列表，列表最大高度为 300dp
 */
class QueueCouponDialogFragment : DialogFragment() {

    private var _binding: DialogQueueCouponListBinding? = null
    /**
     * Throws if read after onDestroyView has cleared the binding.
     */
    private val binding get() = _binding!!
    /**
     * Kept on the fragment, so a recreated view reuses the same adapter and setupViews only
     * reloads its data.
     */
    private var adapter: QueueCouponAdapter? = null

    private val titlePrefix: String by lazy {
        arguments?.getString(ARG_TITLE_PREFIX).orEmpty()
    }

    /**
     * A missing argument, or one that is not the expected list, yields an empty list, so the
     * dialog opens with no rows.
     */
    private val couponList: List<QueueCouponItem> by lazy {
        (arguments?.getSerializable(ARG_COUPON_LIST) as? ArrayList<QueueCouponItem>)
            ?: emptyList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 使用 BottomDialogStyle 主题
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogQueueCouponListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        // 强制设置背景为透明，并将对话框居中显示
        dialog?.window?.apply {
            // 设置完全透明的背景
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            
            // 设置对话框居中，宽度为屏幕宽度的 85%
            val screenWidth = resources.displayMetrics.widthPixels
            // 85% of the screen width, e.g. 1080 px gives 918 px; the height follows the content.
            val dialogWidth = (screenWidth * 0.85).toInt()
            setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    private fun setupViews() {
        // 设置标题文案
        binding.tvTitlePrefix.text = titlePrefix

        // 关闭按钮点击事件
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // RecyclerView 最大高度限制为 300dp
        val density = resources.displayMetrics.density
        // e.g. density 3 gives 900 px.
        val maxHeightPx = (300 * density).toInt()
        
        binding.rvCouponList.apply {
            layoutManager = LinearLayoutManager(context)
            val couponAdapter = this@QueueCouponDialogFragment.adapter ?: QueueCouponAdapter().also {
                this@QueueCouponDialogFragment.adapter = it
            }
            this.adapter = couponAdapter
            
            // 设置最大高度
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Runs once: the listener removes itself after the first global layout, so later
                // growth of the list is not checked again.
                override fun onGlobalLayout() {
                    if (height > maxHeightPx) {
                        layoutParams.height = maxHeightPx
                        // Assigning the same params object back makes the view request a new
                        // layout with the new height.
                        layoutParams = layoutParams
                    }
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        // 显示优惠券数据
        adapter?.setData(couponList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_TITLE_PREFIX = "arg_title_prefix"
        private const val ARG_COUPON_LIST = "arg_coupon_list"

        fun show(
            fragmentManager: FragmentManager,
            titlePrefix: String,
            couponList: List<QueueCouponItem>
        ) {
            QueueCouponDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE_PREFIX, titlePrefix)
                    // Wrapped in an ArrayList so it can go into the Bundle as a Serializable; the
                    // items are Serializable too.
                    putSerializable(ARG_COUPON_LIST, ArrayList(couponList))
                }
            }.show(fragmentManager, "QueueCouponDialogFragment")
        }
    }
}
