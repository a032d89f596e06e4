package app.ui.home

import com.app.quran.ui.activities.home.HomeActivity

/**
 * Orders surah names by how alike they are to [query], the most alike first.
 */
class SurahMatchComparator(private val activity: HomeActivity, private val query: String) : Comparator<String> {
    /**
     * The arguments are swapped, b before a, which gives a descending order: the name with the
     * higher score comes first.
     */
    override fun compare(a: String, b: String): Int =
        HomeActivity.similarity(activity, b, query).compareTo(HomeActivity.similarity(activity, a, query))
}
