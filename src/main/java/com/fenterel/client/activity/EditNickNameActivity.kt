/*
 * Edits a nickname and returns it to the caller. ARouter injects the current name from the
 * "nickName" extra, it is prefilled, and the save button returns non-empty text with RESULT_CODE
 * under EXTRA_KEY_NICKNAME. Callers start the screen with launch, which uses REQUEST_CODE, and
 * read the answer in onActivityResult through getEditNickName. binding is lateinit, and onCreate
 * assigns it before initViews touches it.
 */
package com.fenterel.client.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.databinding.LayoutEditNicknameBinding
import com.fenterel.client.widget.ImmTopBar

import kotlin.jvm.JvmField

@Route(path = "/user/edit_nickname")
class EditNickNameActivity : BaseActivity() {
    @Autowired(name = "nickName", required = true)
    @JvmField
    var nickName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initViews, which reads nickName to prefill the input.
        ARouter.getInstance().inject(this)
        binding = LayoutEditNicknameBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        initViews()
    }

    private lateinit var binding: LayoutEditNicknameBinding

    internal fun initViews() {
        binding.topBar.root.showBackBtn(true)
        binding.topBar.root.setTitle("编辑昵称")
        binding.topBar.root.showTextBtn(true)
        binding.topBar.root.setTextBtnText("保存")
        binding.topBar.root.setTextBtnTextColor(ContextCompat.getColor(this, R.color.cor1_F03C3C))
        binding.topBar.root.setOnClickTopBtnListener(object: ImmTopBar.OnClickTopBtnListener(){
            override fun onClickTextBtn(view: View) {
                val nickname = binding.nickNameInput.text.toString()
                // Empty input shows a toast and keeps the page open. The text is not trimmed, so a
                // name of only spaces is accepted.
                if (TextUtils.isEmpty(nickname)){
                    showToast("请输入昵称")
                    return
                }
                val intent = Intent()
                intent.putExtra(EXTRA_KEY_NICKNAME, nickname)
                // Uses the custom code 63 instead of RESULT_OK, and getEditNickName accepts only
                // that code.
                setResult(RESULT_CODE, intent)
                finish()
            }
        })

        // Focus is requested only when there is a name to prefill.
        if (!TextUtils.isEmpty(nickName)) {
            binding.nickNameInput.setText(nickName)
            binding.nickNameInput.requestFocus()
        }

        binding.clearBtn.setOnClickListener {
            binding.nickNameInput.setText("")
        }
    }

    companion object {
        val RESULT_CODE = 63
        val EXTRA_KEY_NICKNAME = "nickName"
        private const val REQUEST_CODE = 62

        /** Opens the editor on nickName; the new name comes back through getEditNickName. */
        @JvmStatic
        fun launch(activity: Activity, nickName: String?) {
            val intent = Intent(activity, EditNickNameActivity::class.java)
            intent.putExtra(EXTRA_KEY_NICKNAME, nickName)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        /** The saved name when this result is the editor's, else null. */
        @JvmStatic
        fun getEditNickName(requestCode: Int, resultCode: Int, data: Intent?): String? {
            // Example: request 62 with result 63 returns the extra. A back press gives a result of
            // 0, which returns null.
            if (requestCode != REQUEST_CODE || resultCode != RESULT_CODE) return null
            return data?.getStringExtra(EXTRA_KEY_NICKNAME)
        }
    }
}
