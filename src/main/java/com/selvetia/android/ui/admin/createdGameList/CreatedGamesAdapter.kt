/*
 * Shows scheduled games in a RecyclerView, one card per game, and sends each button tap back
 * through actionToDo with the game and a GameAction. Only assigning gameList makes the adapter
 * redraw. onCreateViewHolder inflates the card, and onBindViewHolder passes the item at that
 * position and the callback to ViewHolder.bind, which fills the views.
 */
package com.selvetia.android.ui.admin.createdGameList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.selvetia.android.R
import com.selvetia.android.data.enums.GameMode
import com.selvetia.android.data.models.GameAction
import com.selvetia.android.data.models.ScheduledGamesItem
import com.selvetia.android.databinding.GameCreatedItemBinding
import com.selvetia.android.utils.Utils
import com.selvetia.android.utils.extensions.copyToClipboard
import kotlin.properties.Delegates

class CreatedGamesAdapter(
    gameList: List<ScheduledGamesItem> = arrayListOf(),
    private val actionToDo: (ScheduledGamesItem?, GameAction) -> Unit
) : RecyclerView.Adapter<CreatedGamesAdapter.ViewHolder>() {

    /**
     * Every assignment, even of an equal list, redraws all rows, because the observer ignores the
     * old and new values.
     */
    var gameList: List<ScheduledGamesItem> by Delegates.observable(gameList) { _, _, _ ->
        notifyDataSetChanged()
    }

    class ViewHolder(private val binding: GameCreatedItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            game: ScheduledGamesItem?,
            actionToDo: (ScheduledGamesItem?, GameAction) -> Unit
        ) {
            // For a null game the text views keep what a recycled holder showed before, but the
            // buttons below are still wired and pass null to actionToDo.
            if (game != null) {


                // The VIP gradient is used only when gameMode equals GameMode.VIP_MODE.value; any
                // other mode, null included, gets the default gradient.
                setBackgroundContainer(
                    if (game.gameMode == GameMode.VIP_MODE.value)
                        R.drawable.background_gradient_vip
                    else
                        R.drawable.background_gradient
                )

                binding.tvStartedGame.isVisible = game.startedAt.isNullOrEmpty().not()


                binding.tvId.isVisible = game.gameKey.isNullOrEmpty().not()
                // Null parts become empty, so key "K1" with mode "M" gives "K1 (M)", and a null
                // key with mode "M" gives " (M)".
                binding.tvId.text = binding.root.context
                    .getString(R.string.id_create_game_with_date,
                        "${game.gameKey?:""} (${game.gameMode ?:""})")
                binding.tvId.setOnClickListener {
                    // "Selvetia" is copied only when gameKey is null.
                    copyToClipboard(it.context, R.string.copy_clipboard, game.gameKey ?: "Selvetia")

                }

                // A null format, a null date (parsed as the text "null") or any parse error yields
                // null, so tvDate keeps its earlier text.
                runCatching { Utils.getSimpleDateFormatWithTimeZone()?.parse(game.scheduleDateString.toString()) }
                    .getOrNull()?.let {
                        binding.tvDate.text =
                            binding.root.context.getString(
                                R.string.date_format_create_game_with_date,
                                Utils.getDateToShow(it)
                            )
                    }
                // A null prize clears tvPrice's text.
                binding.tvPrice.text = game.prize?.let {
                    binding.root.context.getString(R.string.price, "$it")
                } ?: ""
                // A null count clears the text, the same as for prize.
                binding.tvQuestionCount.text = game.numberOfQuestions?.let {
                    binding.root.context.getString(R.string.questions, "$it")
                } ?: ""
            }
            // Listeners are set again on each bind so that a recycled holder reports the game it
            // now shows.
            binding.btnStartGame.setOnClickListener {
                actionToDo(game, GameAction.StartGame)
            }
            binding.btnEditGame.setOnClickListener {
                actionToDo(game, GameAction.EditGame)
            }
            binding.btnDeleteGame.setOnClickListener {
                actionToDo(game, GameAction.DeleteGame)
            }
        }

        private fun setBackgroundContainer(bg: Int) {
            binding.clItem.background =
                ContextCompat.getDrawable(binding.root.context, bg)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding = GameCreatedItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.game_created_item, parent, false)
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(gameList[position], actionToDo)
    }

    override fun getItemCount(): Int {
        return gameList.size
    }
}
