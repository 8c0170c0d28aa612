/*
 * Shows a list of products in a RecyclerView, one StoreItemBinding row per product. Taps on a
 * row's balance cost or coin cost go to the OnBuyProduct listener, along with the product and the
 * Int that the row's view passes back. The adapter keeps the list it was given and never replaces
 * it, so new data needs a new adapter.
 */
package com.selvetia.android.ui.store

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvetia.android.data.models.Product
import com.selvetia.android.databinding.StoreItemBinding

class StoreAdapter(
    private val products: List<Product>,
    private val onBuy:OnBuyProduct
) :
    RecyclerView.Adapter<StoreAdapter.StoreVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreVH {
        val binding = StoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoreVH(binding)

    }

    override fun onBindViewHolder(holder: StoreVH, position: Int) {
        holder.bind(products[position])
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * This is an inner class so that bind can reach the adapter's onBuy listener.
     */
    inner class StoreVH(private val binding: StoreItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(product: Product) = binding.apply {

            itemProduct.setTypeUI(product.type)

            itemProduct.addQuantities(product.type, product.quantities)

            // Each cost callback forwards its own Int as position. StoreFragment uses that value
            // as an index into the product's per-option lists, not as the row index.
            itemProduct.setCostBalance(product.balanceCost){ onBuy.actionBuy(product,it)}

            itemProduct.setCostCoin(product.britoCoinCost){onBuy.actionRedeem(product,it)}

        }

    }

    interface OnBuyProduct{
        fun actionBuy(product: Product,position: Int)
        fun actionRedeem(product: Product,position: Int)
    }

}
