/*
 * Binds saved bookmarks to list rows in BookmarkActivity, each showing a surah name, a number
 * worked out from the page, and a delete button. Rows come from the shared azkarList, not from the
 * list handed to ArrayAdapter, so the two must hold the same items for the row count to match.
 * Each delete button carries its row index to BookmarkDeleteListener, which changes azkarList.
 */
package app.quran.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import norsaren.Bookmark
import com.app.quran.ui.activities.bookmark.BookmarkActivity
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

class BookmarkAdapter(context: Context?, resource :Int,list:List<Bookmark>?):ArrayAdapter<Bookmark>(context,resource,list){

companion object{
    /**
     * Shared by every adapter instance and by BookmarkDeleteListener; it must be assigned before
     * the first getView call.
     */
    lateinit var azkarList: List<Bookmark?>
}
    /** The row's views, kept on the row's tag. */
    class Holder {
        var deleteButton: ImageView? = null
        var rowText: TextView? = null
        var serialText: TextView? = null
    }
    /**
     * Must be set before getView runs; it supplies the inflater here and the database and empty
     * state in the listener.
     */
    lateinit var activity: BookmarkActivity
    var position= 0
    var currentItem: Bookmark?= null
    override fun getView(pos: Int, convertView: View?, parent: ViewGroup): View?
    {
        var holder: Holder
        var  layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        currentItem = azkarList.get(pos)
        var view:View ?
        if(convertView == null){
            holder = Holder()
            view = layoutInflater.inflate(R.layout.bookmark_content,parent,false)
            // A new row keeps its Holder on its tag, but the views are still looked up again below
            // on every bind.
            view!!.tag = holder
        }else{
            holder= convertView.tag as Holder
            view = convertView
        }

        position = pos
        holder.deleteButton = view.findViewById(R.id.delete) as ImageView
        holder.rowText = view.findViewById(R.id.tv_row) as TextView
        holder.serialText = view.findViewById(R.id.tv_serial) as TextView
        holder.rowText!!.text = ""+currentItem!!.surahName
        // pageNumber is the reader's pager position; the printed page is 850 minus it, as the
        // reader's bookmark dialog shows it.
        holder.serialText!!.text = ""+(850 - currentItem!!.pageNumber)+"."

        holder.deleteButton!!.setTag(position)
        holder.deleteButton!!.setOnClickListener( BookmarkDeleteListener(this,pos))
        return view


    }
}
