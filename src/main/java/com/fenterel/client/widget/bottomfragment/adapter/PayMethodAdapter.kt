/*
 * Lists payment options as rows and keeps one selected index, which setData first points at the
 * entry whose payApp equals lastPayApp. Clicking a row's selector moves the index and rebinds all
 * rows. selectedPay reads the entry at that index.
 */
package com.fenterel.client.widget.bottomfragment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.R
import com.fenterel.client.databinding.ItemPayMethodBinding
import com.fenterel.client.entity.PayConfigEntity
import com.fenterel.client.util.click.FastClickUtil

class PayMethodAdapter(private val lastPayApp : String) :
    RecyclerView.Adapter<PayMethodAdapter.VH>() {
    private val list = mutableListOf<PayConfigEntity.PayBean>()
    /**
     * Index into list of the chosen row. It starts at 0 and carries over between setData calls.
     */
    private var selectPosition:Int = 0

    fun setData(list:List<PayConfigEntity.PayBean>){
        this.list.clear()
        this.list.addAll(list)
        // If several beans match lastPayApp, the last one wins; with no match, selectPosition
        // keeps its previous value while it is still in range, otherwise it falls back to 0.
        list.forEachIndexed { index, bean ->
            if (bean.payApp == lastPayApp) selectPosition = index
        }
        if (selectPosition >= list.size) selectPosition = 0
        notifyDataSetChanged()
    }
    class VH(binding: ItemPayMethodBinding) : RecyclerView.ViewHolder(binding.root) {
        val mIvPayIcon = binding.mIvPayIcon
        val mTvPayTitle = binding.mTvPayTitle
        val mIvPay = binding.mIvPay

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemPayMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(
        holder: VH,
        position: Int
    ) {
        val bean = list[position]
        holder.mIvPayIcon.setImageResource(getPayIcon(bean.payApp))
        // The title is the bean's type followed by 支付, so a type of 微信 gives 微信支付.
        holder.mTvPayTitle.text = "${bean.type}支付"
        holder.mIvPay.isSelected = position == selectPosition
        holder.mIvPay.setOnClickListener {
            // Clicks for which FastClickUtil.isFastClick(200) returns true are ignored. Otherwise
            // notifyDataSetChanged rebinds every row, so the previously selected row's selector
            // loses isSelected.
            if (!FastClickUtil.isFastClick(200)){
                selectPosition = holder.adapterPosition
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Maps WX and ALI to their icons. Any other payApp, including null, gives 0.
     */
    private fun getPayIcon(payApp:String?):Int{
        return when(payApp){
            "WX"->R.drawable.ic_pay_wx
            "ALI"->R.drawable.ic_pay_zfb
            else->0
        }
    }

    /**
     * Reading this with an empty list throws, so read it only after setData has supplied at least
     * one entry.
     */
    val selectedPay get() = list[selectPosition]
}
