/*
 * Shows an admin the games they have created and lets them start, edit or delete each one.
 * onCreate binds the layout, attaches the adapter and registers observers on the view model, and
 * onResume asks for the list again. Row actions come back from the adapter through actionToDo.
 * Start and delete go to the view model, while edit opens CreateGameActivity with the game as
 * JSON. The observers put fetched lists into the adapter, toggle the progress layout and show
 * result dialogs.
 */
package com.selvetia.android.ui.admin.createdGameList

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.selvetia.android.R
import com.selvetia.android.data.models.GameAction
import com.selvetia.android.data.models.GameCreatedList
import com.selvetia.android.data.models.ScheduledGamesItem
import com.selvetia.android.databinding.ActivityCreatedGameListBinding
import com.selvetia.android.ui.admin.createGame.CreateGameActivity
import com.selvetia.android.utils.extensions.showMyDialog
import com.selvetia.android.utils.extensions.showMyDialogWithAction
import kotlinx.coroutines.Dispatchers

class CreatedGameListActivity : AppCompatActivity() {

    private lateinit var viewModel: CreatedGameListActivityViewModel
    private lateinit var binding: ActivityCreatedGameListBinding

    /**
     * Built on first access in initRecycler, starting empty. Its callback sends each row's game
     * and chosen action to actionToDo.
     */
    private val gamesAdapter: CreatedGamesAdapter by lazy {
        CreatedGamesAdapter(ArrayList()) { game, action ->
            actionToDo(game, action)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreatedGameListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initRecycler()
        iniViewModel()
    }

    private fun iniViewModel() {
        // Built directly with this activity and the IO dispatcher, so every onCreate makes a new
        // instance.
        viewModel = CreatedGameListActivityViewModel(this, Dispatchers.IO)
        viewModel.messageViewModel.observe(this, observerMessageViewModel)
        viewModel.game.observe(this, observerGameCreated)
        viewModel.deleteGame.observe(this, observerDeleteGame)
        viewModel.startGame.observe(this, observerStartGame)
        // Hidden here when the request ends, and also by observerGameCreated once a list arrives.
        viewModel.stateProgressRequest.observe(this, {
            binding.layoutProgress.visibility = if (it) View.VISIBLE else View.GONE
        })
        viewModel.messageViewModelString.observe(this, {
            this.showMyDialog(it)
        })
    }

    private fun initRecycler() {
        binding.recyclerGames.layoutManager = LinearLayoutManager(this)
        binding.recyclerGames.adapter = gamesAdapter
    }

    internal fun actionToDo(game: ScheduledGamesItem?, gameAction: GameAction) {
        when (gameAction) {
            is GameAction.StartGame -> startGame(game)
            is GameAction.EditGame -> editGame(game)
            is GameAction.DeleteGame -> deleteGame(game)
        }
    }

    /**
     * Refreshes the list each time the screen returns, for example after an edit. onCreate has set
     * viewModel by then.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getCreatedGameList()
    }

    private fun startGame(game: ScheduledGamesItem?) {
        viewModel.startGame(game)
    }

    private fun editGame(game: ScheduledGamesItem?) {
        goToEditGame(game)
    }

    /**
     * The view model gets a copy of the adapter's list, and the list it returns replaces the
     * adapter's at once. The success dialog comes separately through the deleteGame LiveData.
     */
    private fun deleteGame(game: ScheduledGamesItem?) {
        val allListTmp = viewModel.deleteGame(game, gamesAdapter.gameList.toMutableList())
        gamesAdapter.gameList = allListTmp
    }

    /**
     * Gson turns a null game into the JSON text "null". CLEAR_TOP closes activities above an
     * existing CreateGameActivity in the task.
     */
    private fun goToEditGame(game: ScheduledGamesItem?): Intent {
        val intent = Intent(this, CreateGameActivity::class.java)
        intent.putExtra("EDITABLE_GAME", Gson().toJson(game))
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        return intent
    }

    private val observerMessageViewModel = Observer<Int> {
        this.showMyDialog(it)
    }

    private val observerGameCreated = Observer<GameCreatedList> {
        binding.layoutProgress.visibility = View.GONE
        // A null result or null scheduledGames leaves the adapter's current rows as they are.
        it?.scheduledGames?.let { list ->
            gamesAdapter.gameList = list.toMutableList()
        }
    }

    private val observerStartGame = Observer<String> {
        // Finishes this screen from the dialog's action once the start is confirmed.
        this.showMyDialogWithAction(R.string.successful_start_game) { finish() }
    }

    private val observerDeleteGame = Observer<String> {
        this.showMyDialog(R.string.game_delete_successful)
    }
}
