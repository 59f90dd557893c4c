/*
 * Shows podcasts as rows of the station layout with title and picture only, clearing and hiding
 * the subtitle on every bind. Each row's view carries its Podcast in the tag. One shared click
 * listener reads it back and passes it to the podcast list listener, and does nothing when that
 * listener is null.
 */
package net.zalmeza.ria60it.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import net.zalmeza.ria60it.databinding.FragmentStationBinding
import net.zalmeza.ria60it.model.Podcast

class MyPodcastRecyclerViewAdapter(
    private val mValues: List<Podcast>,
    private val mListener: PodcastsFragment.OnPodcastListFragmentInteractionListener?
) : RecyclerView.Adapter<MyPodcastRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FragmentStationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.binding.stationTitle.text = item.title
        // Cleared and hidden explicitly so a recycled row never shows leftover subtitle text.
        holder.binding.stationSubtitle.text = ""
        holder.binding.stationSubtitle.visibility = View.GONE
        Glide.with(holder.itemView.context).load(item.picture).into(holder.binding.stationImageView)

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
     * One instance serves all rows; the tag set in onBindViewHolder tells which podcast was
     * tapped.
     */
    private val mOnClickListener: View.OnClickListener = View.OnClickListener { v ->
        val item = v.tag as Podcast
        mListener?.onPodcastListFragmentInteraction(item)
    }

}
