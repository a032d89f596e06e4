/*
 * Handles a bookmark row's delete tap: removes the matching database record, drops the row from
 * azkarList, refreshes the adapter and shows the empty state once no bookmarks remain.
 */
package app.quran.adapters

import android.view.View
import com.app.quran.ui.activities.bookmark.db.MyDatabase

class BookmarkDeleteListener(val adapter: BookmarkAdapter,val position:Int):View.OnClickListener {
    override fun onClick(v: View) {
        var db = MyDatabase.getDatabase(adapter.activity)!!
        var dao =db.dao()
        dao?.let {
            // delete matches on PageNumber, so the row's page is passed, not its id.
            it.delete(BookmarkAdapter.azkarList[position]!!.pageNumber)
        }
        var index =v.tag as Int
        adapter.position = index
        (BookmarkAdapter.azkarList as ArrayList<*>).removeAt(index)
        adapter.notifyDataSetChanged()
        if (BookmarkAdapter.azkarList.isEmpty()) {
            adapter.activity.showEmptyState()
        }
    }

}
