/*
 * Binds rows of a shared on-air item layout from one of two lists, picked by the isSongOnair flag
 * fixed at construction: MainScreen entries when false, SongOnair tracks when true.
 * onBindViewHolder fills the title, subtitle and artwork for the chosen type and stores the item
 * in the row view's tag. A single click listener reads that tag back and forwards it to the
 * matching listener callback. getItemCount reads the same flag, so the list that is not selected
 * is never read.
 */
package net.zalmeza.ria60it.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import net.zalmeza.ria60it.databinding.ListItemOnairBinding
import net.zalmeza.ria60it.model.MainScreen
import net.zalmeza.ria60it.model.SongOnair

class MyMainScreenRecyclerViewAdapter(
    var mValues: List<MainScreen>,
    var songValues: List<SongOnair>,
    private val mListener: OnAirFragment.OnSectionInteractionListener?,
    private val isSongOnair: Boolean = false
) : RecyclerView.Adapter<MyMainScreenRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ListItemOnairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Indexes only the list the flag selects, and position stays in range because getItemCount
        // sizes by that same list.
        val item = if (isSongOnair)songValues[position] else mValues[position]

        if(isSongOnair){
            item as SongOnair
            holder.binding.stationTitle.text = item.trackName
            holder.binding.stationSubtitle.text = item.artistName
            Glide.with(holder.itemView.context).load(item.artworkUrl).into(holder.binding.songImageView)

            // Both image views are set on every bind because a recycled row may still show the
            // other mode's image.
            holder.binding.songImageView.visibility = View.VISIBLE
            holder.binding.stationImageView.visibility = View.GONE
        }
        else{
            item as MainScreen

            holder.binding.stationTitle.text = item.title
            holder.binding.stationSubtitle.text = item.subtitle
            Glide.with(holder.itemView.context).load(item.picture).into(holder.binding.stationImageView)

            holder.binding.songImageView.visibility = View.GONE
            holder.binding.stationImageView.visibility = View.VISIBLE
        }

        // Runs after either branch, so an empty artist name or subtitle collapses the line instead
        // of leaving a blank gap.
        if (holder.binding.stationSubtitle.text.isEmpty())
            holder.binding.stationSubtitle.visibility = View.GONE
        else
            holder.binding.stationSubtitle.visibility = View.VISIBLE

        with(holder.itemView) {
            tag =  item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = if (isSongOnair) songValues.size else mValues.size

    inner class ViewHolder(val binding: ListItemOnairBinding) : RecyclerView.ViewHolder(binding.root) {
        override fun toString(): String {
            return super.toString() + " '" + binding.stationTitle.text + "'"
        }
    }

    /**
     * Shared by all rows; the cast matches what onBindViewHolder stored in the tag for the same
     * flag value.
     */
    private val mOnClickListener: View.OnClickListener = View.OnClickListener { v ->
        if(isSongOnair) {
            val item = v.tag as SongOnair
            mListener?.onSongOnair(item)
        }
        else{
            val item = v.tag as MainScreen
            mListener?.onMainScreen(item)
        }
    }

}
