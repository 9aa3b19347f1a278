/*
 * Shows a bottom sheet with two gender buttons and a cancel button. Each gender button passes its
 * own trimmed label text to onSelectGenderListener and then dismisses. Cancel only dismisses.
 */
package com.fenterel.client.widget.bottomfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenterel.client.databinding.SelectGenderBottomFragmentBinding

/**
 *选择性别的底部弹窗
 */

class SelectGenderBottomFragment : BottomFragment() {

    private lateinit var binding: SelectGenderBottomFragmentBinding
    /**
     * If this is left null, picking a gender still dismisses the sheet but notifies no one.
     */
    var onSelectGenderListener: ((String) -> Unit)? = null

    override fun onCreateBottomView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is stored in a lateinit field, so onViewCreated can use it only after this
        // inflation has assigned it.
        binding = SelectGenderBottomFragmentBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.boyBtn.setOnClickListener {
            onSelectGenderListener?.invoke(binding.boyBtn.text.toString().trim())
            dismiss()
        }
        binding.girlBtn.setOnClickListener {
            onSelectGenderListener?.invoke(binding.girlBtn.text.toString().trim())
            dismiss()
        }
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
    }
}
