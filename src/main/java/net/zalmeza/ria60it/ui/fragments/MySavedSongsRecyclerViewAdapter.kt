/*
 * Lists saved songs in the station row layout, showing track name, artist and artwork. Each bind
 * swaps the station image for the saved-song image view and loads the artwork there with Glide.
 * The row view's tag holds the bound SongOnair, which one shared click listener reads back and
 * hands to the saved songs listener, if there is one.
 */
package net.zalmeza.ria60it.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import net.zalmeza.ria60it.databinding.FragmentStationBinding
import net.zalmeza.ria60it.model.SongOnair

class MySavedSongsRecyclerViewAdapter(
    private val mValues: List<SongOnair>,
    private val mListener: SavedSongsFragment.OnSavedSongsFragmentInteractionListener?
) : RecyclerView.Adapter<MySavedSongsRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FragmentStationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.binding.stationTitle.text = item.trackName
        holder.binding.stationSubtitle.text = item.artistName

        // The station image is hidden on every bind because this layout is shared with station
        // rows, and the artwork goes to songSavedImageView instead.
        holder.binding.stationImageView.visibility = View.GONE
        holder.binding.songSavedImageView.visibility = View.VISIBLE

        Glide.with(holder.itemView.context).load(item.artworkUrl).into(holder.binding.songSavedImageView)

        with(holder.itemView) {
            tag =  item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val binding: FragmentStationBinding) : RecyclerView.ViewHolder(binding.root) {
        override fun toString(): String {
            return super.toString() + " '" + binding.stationTitle.text + "'"
        }
    }

    /**
     * The cast holds because onBindViewHolder always stores a SongOnair in the tag.
     */
    private val mOnClickListener: View.OnClickListener = View.OnClickListener { v ->
        val item = v.tag as SongOnair
        mListener?.onSavedSongsListFragmentInteraction(item)
    }

}
