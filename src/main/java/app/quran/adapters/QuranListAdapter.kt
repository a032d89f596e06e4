/*
 * Fills the surah, sajdah and juzz lists from parallel arrays indexed by row position. Which
 * constructor is called fixes mode and the row layout, and getView branches on mode to inflate and
 * fill a fresh row. The names array also goes to ArrayAdapter, so its length sets the row count.
 * Every other array must be at least that long, or binding a row throws.
 */
package app.quran.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.app.quran.ui.activities.quran.JuzzActivity
import com.app.quran.ui.activities.quran.SajdahsActivity
import com.app.quran.ui.activities.quran.SurahActivity
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

class QuranListAdapter : ArrayAdapter<String> {
    val activity: Activity
    private val names: Array<String>
    private val types:Array<String>
    private val images:Array<Int>
    /**
     * Holds Ints for the sajdah and surah lists but Strings for the juzz list, which is why the
     * juzz branch casts to String.
     */
    private val surahNumbers:Array<*>
    /**
     * 0 is juzz, 1 is sajdahs and 2 is surahs; getView treats any value other than 0 or 1 as the
     * surah layout.
     */
    val mode: Int
    /**
     * Reassigned on every getView call, so it only ever refers to the number view of the row bound
     * most recently.
     */
    private var numberView: TextView ?= null
    /**
     * Sajdah list: images hold drawable ids for each row's icon, and surahnumber is printed as the
     * row's number.
     */
    constructor (
        context:SajdahsActivity,
        itemname: Array<String>,
        itemType: Array<String>,
        imgid: Array<Int>,
        surahnumber: Array<Int>
    ) : super(context, R.layout.sajdahs_content, itemname) {
        this.mode = 1
        //          get reference to this activity
        this.activity = context
        this.names = itemname
        this.types = itemType
        this.images = imgid
        this.surahNumbers = surahnumber

    }
    /**
     * Surah list: same arrays as the sajdah list, bound to the surah layout, with an extra type
     * icon set in getView.
     */
    constructor (
        context:SurahActivity,
        itemname: Array<String>,
        itemType: Array<String>,
        imgid: Array<Int>,
        surahnumber: Array<Int>
    ) : super(context, R.layout.surah_content, itemname) {
        this.mode = 2
        //          get reference to this activity
        this.activity = context
        this.names = itemname
        this.types = itemType
        this.images = imgid
        this.surahNumbers = surahnumber

    }
        /**
         * Juzz list: numbers holds the text for each row's number field, and the Ints in imgs are
         * printed as text, not used as images.
         */
        constructor (
            context: JuzzActivity,
            itemname: Array<String>,
            itemType: Array<String>,
            numbers: Array<String>,
            imgs: Array<Int>,
        ) : super(context, R.layout.juzz_content, itemname) {
            this.mode = 0
            //          get reference to this activity
            this.activity = context
            this.names = itemname
            this.types = itemType
            this.surahNumbers = numbers
            this.images = imgs


        }


    /**
     * convertView is never reused, so each call inflates a new row; the parent is not passed, so
     * the layout's own root parameters are not applied.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup):View? {
        if(mode==0){
            val inflater = activity.layoutInflater
            val rowView = inflater.inflate(R.layout.juzz_content, null, true)
            //      this code gets references to objects in the row layout
            val nameTextField = rowView.findViewById(R.id.text) as TextView
            val typeTextField = rowView.findViewById(R.id.icon) as TextView
            val surahnumberTextField = rowView.findViewById(R.id.number) as TextView
            numberView = rowView.findViewById(R.id.parahNumber) as TextView
            //      this code sets the values of the objects to values from the arrays
            nameTextField.text = names[position]
            typeTextField.text = types[position]
            surahnumberTextField.text = surahNumbers[position] as String
            // For the juzz list the image value is shown as plain text, e.g. an imgs entry of 3
            // displays "3".
            numberView!!.text = images[position].toString()

            return rowView
        }else if(mode == 1){
            val inflater = activity.layoutInflater
            val rowView = inflater.inflate(R.layout.sajdahs_content, null, true)
            //      this code gets references to objects in the row layout
            val nameTextField = rowView.findViewById(R.id.text) as TextView
            val typeTextField = rowView.findViewById(R.id.type) as TextView
            val imageView = rowView.findViewById(R.id.icon) as ImageView
            numberView = rowView.findViewById(R.id.SurahNumber) as TextView
            //      this code sets the values of the objects to values from the arrays
            nameTextField.text = names[position]
            typeTextField.text = types[position]
            // Each images entry must be a valid drawable id, or setImageResource fails.
            imageView.setImageResource(images[position])
            numberView!!.text = surahNumbers[position].toString()

            return rowView
        }else{
            val inflater = activity.layoutInflater
            val rowView = inflater.inflate(R.layout.surah_content, null, true)
            //      this code gets references to objects in the row layout
            val nameTextField = rowView.findViewById(R.id.text) as TextView
            val typeTextField = rowView.findViewById(R.id.type) as TextView
            val imageView = rowView.findViewById(R.id.iconType) as ImageView
            val imageView2 = rowView.findViewById(R.id.icon) as ImageView
            numberView = rowView.findViewById(R.id.SurahNumber) as TextView
            //      this code sets the values of the objects to values from the arrays
            nameTextField.text = names[position]
            typeTextField.text = types[position]
            imageView2.setImageResource(images[position])
            // surahNumbers entries are printed with toString, so both Int and String entries
            // display.
            numberView!!.text = surahNumbers[position].toString()
            // these positions get the madni type icon
            if(position==1 || position==2 || position==3 ||position==4 || position==7|| position==8 || position==12 || position==21 || position==23 || position==32 || position==54
                || position==75|| position==97|| position==109 || position==46 || position==47 || position==48 || position==56 || position==57 || position==58 || position==59 || position==60 || position==61 || position==62 || position==63 || position==64 || position==65){
                imageView.setImageResource(R.drawable.madni)
            }
            return rowView

        }


    }
}
