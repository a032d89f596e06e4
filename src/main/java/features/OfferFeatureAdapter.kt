/*
 * Shows offer feature rows in a RecyclerView. The caller picks the row layout through itemLayout;
 * each holder inflates it once and caches its three child views, and binding fills the icon and
 * title and toggles the premium mark. New lists go through ListAdapter's submitList, which
 * compares them with the current list using FeatureDiff on a background thread before updating
 * rows.
 */
package features

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zendavia.jedy_core_sdk.data.models.OfferFeature
import quran.offline.alquran.holyquran.quranpak.quranmajeed.readquranoffline.holybookreading.alquranulkareem.R

/**
 * Feature rows of both offer pages. itemLayout is the row layout of the page's layout version;
 * every version has the ids offer_feature_icon, offer_feature_title and offer_feature_premium.
 */
class OfferFeatureAdapter(private val itemLayout: Int) :
    ListAdapter<OfferFeature, OfferFeatureAdapter.FeatureViewHolder>(FeatureDiff) {

    /**
     * Finds the three views once per inflated row, so binding a recycled row does no view lookups.
     */
    class FeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.offer_feature_icon)
        val title: TextView = view.findViewById(R.id.offer_feature_title)
        val premium: View = view.findViewById(R.id.offer_feature_premium)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder =
        FeatureViewHolder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false))

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val feature = getItem(position)
        holder.icon.setImageResource(feature.icon)
        holder.title.text = feature.title
        // The premium mark shows on what only a purchase unlocks.
        holder.premium.visibility = if (feature.premiumOnly) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Rows are matched by title, so two features with the same title count as one item for
     * animations. A changed icon or premium flag under the same title is redrawn in place, because
     * contents compare with OfferFeature's equals.
     */
    private object FeatureDiff : DiffUtil.ItemCallback<OfferFeature>() {
        override fun areItemsTheSame(oldItem: OfferFeature, newItem: OfferFeature) = oldItem.title == newItem.title
        override fun areContentsTheSame(oldItem: OfferFeature, newItem: OfferFeature) = oldItem == newItem
    }
}
