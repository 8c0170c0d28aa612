/*
 * Exercises the home screen's ranking tab against ranking data written to the database. rankingTab
 * signs in, seeds the today, month and all branches, grants location permissions, opens the tab
 * and returns its fragment. The list, rows and podium helpers then read back what the RecyclerView
 * shows. One test checks that each filter lists its own users in position order with earnings
 * formatted as COP amounts, and that the first podium photo opens the fullscreen picture viewer.
 * The other checks that live writes reach only the selected filter and that empty podium places
 * hide their photos.
 */
package com.selvetia.android.ranking

import android.Manifest
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selvetia.android.AppTest
import com.selvetia.android.R
import com.selvetia.android.ui.home.HomeActivity
import com.selvetia.android.ui.image_viewer.FullscreenPictureActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tall screen, so that every row of the short lists is laid out. */
@Config(qualifiers = "h1200dp")
class RankingTest : AppTest() {

    /**
     * Builds one ranking entry in the shape stored under a period branch; the picture URL is built
     * from the name, so a test can tell which user's photo a click opened.
     */
    private fun user(position: Int, name: String, earnings: Long) =
        mapOf("position" to position, "name" to name, "pictureUrl" to "https://img.example/$name.png", "earnings" to earnings)

    /** Signs in, writes ranking/{today|month|all} and opens the ranking tab. */
    private fun rankingTab(ranking: Map<String, Any>): Fragment {
        signIn()
        done(db.getReference("ranking").setValue(ranking))
        // Granted before HomeActivity is launched, so both location permissions are already held
        // when the home screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = launch(HomeActivity::class.java).get()
        home.findViewById<View>(R.id.imageView_ranking).performClick()
        // The tab is found by its fragment tag; the !! fails the test here if the click on the
        // ranking icon did not add it.
        return home.supportFragmentManager.findFragmentByTag("RANKING")!!
    }

    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * Keeps only the position and name texts of each row by dropping labels that start with COP,
     * so the result reads as position, name, position, name.
     */
    private fun Fragment.rows() = texts(list()).filter { !it.startsWith("COP") }
    /**
     * The podium views are looked up in the list's first child, so this only works while the list
     * is scrolled to the top.
     */
    private fun Fragment.podium(id: Int) = list().getChildAt(0).findViewById<View>(id)

    @Test
    fun filtersListPodiumAndUsersAndPodiumPhotoOpensPicture() {
        val ranking = rankingTab(mapOf(
            "today" to mapOf("k1" to user(2, "Beto", 500), "k2" to user(1, "Carla", 1500), "k3" to user(3, "Dani", 100)),
            "month" to mapOf("k1" to user(1, "Eva", 2000000)),
            "all" to mapOf("k1" to user(1, "Fede", 7), "k2" to user(2, "Gina", 5))))
        // Today's entries are stored under keys whose positions are 2, 1 and 3, so this order
        // shows the list is sorted by the position field, not by key.
        waitFor(30, what = "today's rows") { ranking.rows() == listOf("1", "Carla", "2", "Beto", "3", "Dani") }
        // Earnings of 1500 are shown as COP 1.500, with a dot grouping the thousands.
        assert("COP 1.500" in texts(ranking.list()))

        ranking.podium(R.id.imageView_user_first_place).performClick()
        val picture = nextStarted(ranking.requireActivity(), 30)
        assertEquals(FullscreenPictureActivity::class.java.name, picture.component!!.className)
        assertEquals("https://img.example/Carla.png", picture.getStringExtra("pictureUrl"))
        val viewer = launch(FullscreenPictureActivity::class.java, picture).get()
        // The viewer got a picture URL from the intent, so its no-picture placeholder stays GONE.
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.imageView_no_picture).visibility)

        ranking.requireView().findViewById<View>(R.id.textView_month).performClick()
        waitFor(30, what = "month's rows") { ranking.rows() == listOf("1", "Eva") }
        // 2000000 shows as COP 2.000.000, with a dot before every group of three digits.
        assert("COP 2.000.000" in texts(ranking.list()))
        ranking.requireView().findViewById<View>(R.id.textView_beginning).performClick()
        waitFor(30, what = "all-time rows") { ranking.rows() == listOf("1", "Fede", "2", "Gina") }
    }

    @Test
    fun onlyTheSelectedFilterFollowsChangesAndEmptyPlacesHidePhotos() {
        // Today has only one user and there is no all branch, so the second and third podium
        // places start empty.
        val ranking = rankingTab(mapOf("today" to mapOf("k1" to user(1, "Ana", 10)), "month" to mapOf("k1" to user(1, "Beto", 20))))
        waitFor(30, what = "today's rows") { ranking.rows() == listOf("1", "Ana") }
        assertEquals(View.VISIBLE, ranking.podium(R.id.imageView_user_first_place).visibility)
        // Empty places are INVISIBLE rather than GONE, so they keep their space in the podium
        // layout.
        assertEquals(View.INVISIBLE, ranking.podium(R.id.imageView_user_second_place).visibility)
        assertEquals(View.INVISIBLE, ranking.podium(R.id.imageView_user_third_place).visibility)

        // Written after the tab is open, so the new row can only appear through a live update of
        // the selected filter.
        done(db.getReference("ranking/today/k2").setValue(user(2, "Carla", 5)))
        waitFor(30, what = "today's change") { ranking.rows() == listOf("1", "Ana", "2", "Carla") }
        assertEquals(View.VISIBLE, ranking.podium(R.id.imageView_user_second_place).visibility)

        ranking.requireView().findViewById<View>(R.id.textView_month).performClick()
        waitFor(30, what = "month's rows") { ranking.rows() == listOf("1", "Beto") }
        // With month selected, this write to today must leave the list alone.
        done(db.getReference("ranking/today/k3").setValue(user(3, "Dani", 1)))
        // idle(500) gives any listener time to deliver the write before the list is checked.
        idle(500)
        assertEquals(listOf("1", "Beto"), ranking.rows())
    }
}
