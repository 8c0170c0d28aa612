/*
 * Shows a list of avatar image URLs, each loaded as a round image with a circle placeholder, and
 * marks the one equal to selectedAvatar with a visible check view. setData replaces the list and
 * redraws every row, and tapping a row sends its URL to the callback. The callback is copied into
 * each holder when that holder is created, so setting the adapter's callback later does not reach
 * holders that already exist.
 */
package com.selvetia.android.ui.adapter.avatar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvetia.android.R
import com.selvetia.android.databinding.ItemAvatarBinding
import com.selvetia.android.utils.extensions.loadImageUrlRoundWithPlaceHolder

/**
 * selectedAvatar is fixed at construction, so the marked avatar cannot change without a new
 * adapter.
 */
class AvatarAdapter(
    private val selectedAvatar: String?,
    var callback: ((String) -> Unit)? = null
) : RecyclerView.Adapter<AvatarAdapter.QuestionViewHolder>() {

    private val avatarList = ArrayList<String>()



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val binding = ItemAvatarBinding.inflate(LayoutInflater.from(parent.context), parent,false)
        return QuestionViewHolder(binding, callback)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val data = avatarList[position]
        holder.bind(data, selectedAvatar)
    }

    override fun getItemCount(): Int {
        return avatarList.size
    }

    fun setData(data: List<String>){
        avatarList.clear()
        avatarList.addAll(data)
        notifyDataSetChanged()
    }

    inner class QuestionViewHolder( private val binding: ItemAvatarBinding, var callback: ((String) -> Unit)? = null):
            RecyclerView.ViewHolder(binding.root) {
        fun bind(avatar:String, selectedAvatar:String?){
            // Whole-string equality decides the mark; a null selectedAvatar marks no row.
            binding.imageViewSelected.visibility = if(selectedAvatar == avatar) View.VISIBLE else View.GONE
            binding.imageViewUser.loadImageUrlRoundWithPlaceHolder(avatar, R.drawable.circle)
            // The listener is set again on each bind, so a recycled row reports the avatar it now
            // shows.
            binding.root.setOnClickListener {
                callback?.invoke(avatar)
            }

        }
    }


}
