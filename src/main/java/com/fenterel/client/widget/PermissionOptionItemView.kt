/*
 * Displays one permission row with a name, a description and a state that shows either an allowed
 * view or a settings view. The constructor chain ends in the four-argument super, inflates the
 * binding, then passes any XML attributes through the public setters.
 */
package com.fenterel.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.fenterel.client.R
import com.fenterel.client.databinding.PermissionsOptionItemLayoutBinding
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible

class PermissionOptionItemView : FrameLayout {
    private lateinit var binding : PermissionsOptionItemLayoutBinding

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        binding = PermissionsOptionItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // Without attributes no setter runs, so the texts and visibilities of the inflated layout
        // stay as they are.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.PermissionOptionItemView)
            setPermissionName(a.getString(R.styleable.PermissionOptionItemView_permissions_name))
            setPermissionDesc(a.getString(R.styleable.PermissionOptionItemView_permissions_desc))
            // A missing state attribute defaults to false, which shows the settings view.
            setState(a.getBoolean(R.styleable.PermissionOptionItemView_permissions_state, false))
            a.recycle()
        }
    }

    fun setState(allow: Boolean) {
        // For either value, one state view gets visible() and the other gets gone().
        if (allow) {
            binding.stateAllowTv.visible()
            binding.stateSettingTv.gone()
        } else {
            binding.stateAllowTv.gone()
            binding.stateSettingTv.visible()
        }
    }

    fun setPermissionName(name: String?) {
        binding.permissionNameTv.text = name
    }

    fun setPermissionDesc(desc: String?) {
        binding.permissionDescTv.text = desc
    }
}
