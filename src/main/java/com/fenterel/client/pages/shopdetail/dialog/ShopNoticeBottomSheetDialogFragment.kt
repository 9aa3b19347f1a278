/*
 * Shows notice text in a full-screen dialog window. The window's own overlay view covers the
 * screen, and the content sheet sits at the bottom. The companion show skips empty input and
 * passes the lines as a string list argument. onViewCreated joins the lines into one text, picks a
 * close icon, wires dismissal and clamps the scroll area after its first layout. onStart turns off
 * the window dim and background, so only the layout is visible.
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
import com.fenterel.client.R
import com.fenterel.client.databinding.DialogShopNoticeBottomSheetBinding

/**
 * 门店公告底部弹层
 */
class ShopNoticeBottomSheetDialogFragment : DialogFragment() {

    private var _binding: DialogShopNoticeBottomSheetBinding? = null
    private val binding get() = _binding!!

    private val noticeLines: List<String> by lazy {
        // Read lazily from the arguments set in show; a missing argument yields an empty list.
        arguments?.getStringArrayList(ARG_NOTICE_LINES).orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogShopNoticeBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A blank line separates the lines, e.g. "A" and "B" become "A", an empty line, then "B".
        binding.tvContent.text = noticeLines.joinToString(separator = "\n\n")
        // 取第一个存在的关闭图标资源
        val closeDrawableId = listOf("shop_close", "ic_dialog_close")
            .map { name ->
                resources.getIdentifier(name, "drawable", requireContext().packageName)
            }
            .firstOrNull { it != 0 }
        // getIdentifier returns 0 for a missing name, so the first drawable that exists is used;
        // if neither exists, the icon from the layout stays.
        closeDrawableId?.let { binding.ivClose.setImageResource(it) }

        binding.ivClose.setOnClickListener { dismiss() }
        binding.layoutOverlay.setOnClickListener { dismiss() }
        // An empty listener makes the sheet consume its own taps, so they do not fall through to
        // views behind it, such as the overlay.
        binding.layoutSheet.setOnClickListener { }

        // 55% of the screen height, e.g. 2400 px gives 1320 px; the listener removes itself first,
        // so the clamp is checked only at the first layout.
        val maxHeightPx = (resources.displayMetrics.heightPixels * 0.55f).toInt()
        binding.scrollContent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.scrollContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (binding.scrollContent.height > maxHeightPx) {
                    binding.scrollContent.layoutParams = binding.scrollContent.layoutParams.apply {
                        height = maxHeightPx
                    }
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setDimAmount(0f)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM)
            // Reassigning the attributes applies the bottom-sheet animation style to the window.
            attributes = attributes?.apply {
                windowAnimations = R.style.BottomDialogAnimation
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_NOTICE_LINES = "arg_notice_lines"

        fun show(fragmentManager: FragmentManager, noticeLines: List<String>) {
            // No dialog is shown for an empty notice list.
            if (noticeLines.isEmpty()) return
            ShopNoticeBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(ARG_NOTICE_LINES, ArrayList(noticeLines))
                }
            }.show(fragmentManager, "ShopNoticeBottomSheetDialogFragment")
        }
    }
}
