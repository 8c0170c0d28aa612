/*
 * Turns the ranking list of one period into the ranking screen's state. Each load call replaces
 * the live subscription with one for the chosen period, sorts the users by position and maps them
 * into two parts: a podium with the pictures of the first three users, and the full list of rows.
 * An error becomes a news event that carries its message. Each subscription is also added to the
 * view model's disposables, so it is cleared along with the view model.
 */
package com.selvetia.android.ui.ranking.viewmodels

import com.selvetia.android.core.BaseViewModel
import com.selvetia.android.repository.FirebaseRepository
import com.selvetia.android.ui.ranking.data.RankingNews
import com.selvetia.android.ui.ranking.data.RankingTopPlacesUIModel
import com.selvetia.android.ui.ranking.data.RankingType
import com.selvetia.android.ui.ranking.data.RankingUIModel
import com.selvetia.android.ui.ranking.data.RankingUser
import com.selvetia.android.ui.ranking.data.RankingUserEntity
import com.selvetia.android.ui.ranking.data.RankingUserUIModel
import com.selvetia.android.utils.Utils
import io.reactivex.disposables.Disposable

/**
 * Follows the ranking list under "ranking/<type>" for the selected filter, ordered by position.
 */
internal class RankingViewModel : BaseViewModel<RankingUIModel, RankingNews>() {

    /**
     * The mapper ignores its first argument and copies position, picture, name and earnings from
     * each entity.
     */
    private val repository = FirebaseRepository<RankingUserEntity, RankingUser>(
        "ranking",
        RankingUserEntity::class.java
    ) { _, entity -> RankingUser(entity.position, entity.pictureUrl, entity.name, entity.earnings) }

    private var rankingDisposable: Disposable? = null

    fun getVersion(): String = Utils.getVersion()

    fun loadToday() = load(RankingType.TODAY)

    fun loadMonth() = load(RankingType.MONTH)

    fun loadAll() = load(RankingType.ALL)

    // Only the selected filter is followed; the previous one is dropped
    private fun load(@RankingType rankingType: String) {
        // Switching from today to month stops today's list, so its late updates can't overwrite
        // the month state.
        rankingDisposable?.dispose()
        rankingDisposable = repository.getListValuesForPath(rankingType).subscribe(
            { users -> onNextState(toUIModel(users.sortedBy { it.position })) },
            { error -> onNextNews(RankingNews.ShowErrorNews(error.message ?: "")) }
        ).also { disposables.add(it) }
    }

    /**
     * With only two users, getOrNull(2) gives null instead of throwing, so the third podium
     * picture stays empty.
     */
    private fun toUIModel(users: List<RankingUser>) = RankingUIModel(
        RankingTopPlacesUIModel(
            users.getOrNull(0)?.picture,
            users.getOrNull(1)?.picture,
            users.getOrNull(2)?.picture
        ),
        users.map { RankingUserUIModel(it.picture, it.name, it.earnings, it.position) }
    )
}
