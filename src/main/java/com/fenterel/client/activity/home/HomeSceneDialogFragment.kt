/*
 * A centered popup that shows one image with rounded corners and opens a link when the image is
 * tapped. `instance` stores both URLs in the arguments, so they survive recreation and are read
 * lazily. A flag in the companion object, shared by all instances, records whether a popup is on
 * screen. Callers can check it through `isShowing()` before showing another.
 */
package com.fenterel.client.activity.home

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenterel.client.databinding.DialogFragmentHomeSceneBinding
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.util.DM
import com.fenterel.client.util.glide.GlideApp

class HomeSceneDialogFragment : DialogFragment() {
    companion object {
        /**
         * One flag for all instances, changed only by the show(), dismiss() and onDismiss() overrides below.
         */
        private var isShowing = false

        /**
         * Both URLs go into the argument Bundle rather than fields, so a fragment that the
         * framework recreates still has them.
         */
        fun instance(imageUrl: String, clickUrl: String): HomeSceneDialogFragment {
            val popup = HomeSceneDialogFragment()
            val bundle = Bundle()
            bundle.putString("imageUrl", imageUrl)
            bundle.putString("clickUrl", clickUrl)
            popup.arguments = bundle
            return popup
        }

        /**
         * This reflects the last `show`, `dismiss` or `onDismiss` call on any instance, not on one
         * particular popup.
         */
        fun isShowing(): Boolean {
            return isShowing
        }
    }

    val imageUrl by lazy {
        // Falls back to "" when there are no arguments or the key is missing.
        arguments?.getString("imageUrl") ?: ""
    }
    val clickUrl by lazy {
        arguments?.getString("clickUrl") ?: ""
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            val layoutParams = window?.attributes
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            // WRAP_CONTENT height lets the image set the popup's height, unlike the full-screen
            // guide.
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams?.gravity = Gravity.CENTER
            window?.attributes = layoutParams
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Set only after `super.show` returns without throwing.
        isShowing = true
    }

    override fun dismiss() {
        super.dismiss()
        isShowing = false
    }

    /**
     * Dismissals that do not go through `dismiss()`, such as back or an outside tap, also clear
     * the flag here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
    }

    private lateinit var binding: DialogFragmentHomeSceneBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogFragmentHomeSceneBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GlideApp.with(requireActivity()).asBitmap()
            .load(imageUrl)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(DM.dpToPx(10f).toInt())
                )
            )
            .into(binding.mIvImage)
        binding.mIvImage.setOnClickListener {
            dismiss()
            // The popup is dismissed before `clickUrl` is opened, and an empty `clickUrl` is still
            // passed to `HybridActivity`.
            HybridActivity.launch(requireActivity(), clickUrl, false)
        }
        binding.mIvClose.setOnClickListener {
            dismiss()
        }
    }
}
