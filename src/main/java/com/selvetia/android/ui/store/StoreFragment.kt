/*
 * Store screen that lets the user buy or redeem products. It opens the coin, help or ticket
 * screens from the balance widget, and observes StoreViewModel before asking it to load coins and
 * products. Each product list that arrives builds a fresh StoreAdapter with this fragment as its
 * listener, so row taps return through actionBuy and actionRedeem. Buying opens BuyTicketsActivity
 * with the chosen option's price, id and sku. Redeeming shows a confirm dialog that can call
 * processPurchase for one unit. The loading, error and success LiveData drive the progress layout
 * and the dialogs.
 */
package com.selvetia.android.ui.store

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvetia.android.R
import com.selvetia.android.data.enums.ProductType
import com.selvetia.android.data.enums.TypeCoinSelection
import com.selvetia.android.data.models.InventoryData
import com.selvetia.android.data.models.Product
import com.selvetia.android.databinding.FragmentStoreBinding
import com.selvetia.android.ui.brito_coin.BritoCoinActivity
import com.selvetia.android.ui.brito_help.BritoHelpActivity
import com.selvetia.android.ui.brito_ticket.BritoTicketActivity
import com.selvetia.android.ui.buy_tickets.BuyTicketsActivity
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.validateToggle

class StoreFragment : Fragment(),StoreAdapter.OnBuyProduct {

    var isClearImage = false

    // ----------- View Binding -----------------------------------
    private lateinit var binding: FragmentStoreBinding

    // ------- ViewModels-----------------------------
    private val viewModel by lazy { ViewModelProvider(this)[StoreViewModel::class.java] }


    // ------- Overriden Functions-----------------------------

    // Inflates the fragment
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Required initializations for fragment
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.balanceWidget.setListener { navigateToProperView(it) }
        observers()
        viewModel.getUserBritoCoins()
        viewModel.getProducts()
    }

    // --------- Class Functions-----------------------------

    // Opens the screen for the selected coin or ticket type
    private fun navigateToProperView(typeSelection: TypeCoinSelection) {
        // Any other selection opens nothing.
        when (typeSelection) {
            TypeCoinSelection.ADD_BRITO_HELP -> {
                requireContext().startActivity(Intent(requireContext(), BritoHelpActivity::class.java))
            }
            TypeCoinSelection.ADD_BRITO_COIN -> {
                requireContext().startActivity(Intent(requireContext(), BritoCoinActivity::class.java))
            }
            TypeCoinSelection.ADD_VIP_TICKET -> {
                requireContext().startActivity(Intent(requireContext(), BritoTicketActivity::class.java))
            }
            else -> {}
        }
    }

    // Observes any relevant information
    private fun observers() {
        // Observing with viewLifecycleOwner ties each observer to the view, so observers stop when
        // the view is destroyed and are added again on the next onViewCreated.
        viewModel.userBritoCoinsLiveData.observe(viewLifecycleOwner) { inventoryData ->
            updateBritoCoinQuantity(inventoryData)


        }
        viewModel.productsLiveData.observe(viewLifecycleOwner) {


            viewModel.isMagicToggleActive()


            // A new layout manager and adapter are set on every emission, so the previous list is
            // replaced rather than updated.
            binding.rvProducts.layoutManager = LinearLayoutManager(requireContext())
            binding.rvProducts.adapter = StoreAdapter(it,this)

        }

        viewModel.liveDataProgressLoading.observe(viewLifecycleOwner){
            binding.layoutProgress.visibility = if(it) View.VISIBLE else View.GONE
        }

        viewModel.liveDataError.observe(viewLifecycleOwner){
            // An empty error string shows no dialog.
            if(it.isNotEmpty())
                Utils.showDialog(requireContext(),it)
        }

        // The emitted value is not read; any emission shows the success dialog.
        viewModel.successPurchase.observe(viewLifecycleOwner){
            Utils.showDialog(requireContext(), getString(R.string.successfully_redeemed))
        }


    }

    // Updates Brito coin quantity
    private fun updateBritoCoinQuantity(inventoryData: InventoryData?): TextView = binding.tvTitleBritoHelpCount.apply { setText(inventoryData?.quantityParsed ?: "0") }

    /**
     * The same position indexes balanceCost, id and sku, so those lists must line up per option.
     * For example, a price of "COP 12.500" is sent as "12500". If balanceCost is null, productCost
     * is put as null.
     */
    private fun navigateToBuy(product: Product, position: Int){
        val intent = Intent(requireContext(),BuyTicketsActivity::class.java)
        intent.putExtra("productType",product.type)
        intent.putExtra("isFromStore",true)
        // Strips the currency prefix and thousands separators from the price
        intent.putExtra("productCost",
            product.balanceCost?.get(position)?.replace("COP ","")
                ?.replace(".","")
        )
        intent.putExtra("productId",product.id[position])
        intent.putExtra("productItem_Id", product.sku[position])
        startActivity(intent)
    }

    private fun showAlertRedeem(product: Product, position: Int){

        // The wording depends on the type. Tickets and helps use the singular string only when the
        // quantity parses to exactly 1, so "1" reads as ticket and "3" as tickets. Coin and
        // balance both use cop_single passed through validateToggle. toInt throws if the quantity
        // is not a whole number. Because the when is an expression with no else, it must name
        // every ProductType.
        val quantity = when(product.type){
            ProductType.VIP_TICKET ->
                "${product.quantities[position]} ${getString(if (product.quantities[position].toInt()==1) R.string.ticket else R.string.tickets)}"
            ProductType.BRITO_COIN ->
                "${product.quantities[position]} ${getString(R.string.cop_single).validateToggle()}"
            ProductType.BRITO_HELP ->
                "${product.quantities[position]} ${getString(if (product.quantities[position].toInt()==1) R.string.brito_help else R.string.brito_helps)}"
            ProductType.BALANCE ->
                "${product.quantities[position]} ${getString(R.string.cop_single).validateToggle()}"
        }

        // The message takes this option's coin cost, which is null when britoCoinCost is null,
        // followed by the quantity text built above.
        val message = getString(R.string.you_are_going_to_redeem,product.britoCoinCost?.get(position),quantity)

        // The positive button, labelled exit, only closes the dialog. The negative button,
        // labelled confirm, calls processPurchase with the option's id and a count of 1.
        AlertDialog.Builder(requireContext(),R.style.AlertDialogTheme)
            .setTitle(R.string.congratulations)
            .setMessage(message)
            .setPositiveButton(getString(R.string.exit)){_,_ ->

            }
            .setNegativeButton(getString(R.string.confirm)){_,_ ->
                viewModel.processPurchase(product.id[position],1)
            }
            .show()
    }

    /**
     * Called from StoreAdapter rows when the balance cost is tapped. The position is the Int from
     * that row's callback.
     */
    override fun actionBuy(product: Product, position: Int) {
        navigateToBuy(product,position)
    }

    /**
     * Called when the coin cost is tapped. It asks for confirmation instead of navigating.
     */
    override fun actionRedeem(product: Product, position: Int) {
        showAlertRedeem(product,position)
    }

}
