/*
 * Lists episodes in rows inflated from the station layout binding, each showing a title, a
 * subtitle that is hidden when empty, and a picture loaded with Glide. Each bound row stores its
 * Episode in the view tag. One shared click listener reads the Episode back from the tag and
 * passes it to the optional listener.
 */
package net.zalmeza.ria60it.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import net.zalmeza.ria60it.databinding.FragmentStationBinding
import net.zalmeza.ria60it.model.Episode

/**
 * [RecyclerView.Adapter] that can display an [Episode].
 */
class MyEpisodeRecyclerViewAdapter(
    private val mValues: List<Episode>,
    private val mListener: EpisodeFragment.OnEpisodeListFragmentInteractionListener?
) : RecyclerView.Adapter<MyEpisodeRecyclerViewAdapter.ViewHolder>() {

    /**
     * One instance serves every row; it depends on onBindViewHolder having put an Episode in the
     * clicked view's tag before any click.
     */
    private val mOnClickListener: View.OnClickListener = View.OnClickListener { view ->
        val item = view.tag as Episode
        mListener?.onEpisodeListFragmentInteraction(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            FragmentStationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.binding.stationTitle.text = item.title
        holder.binding.stationSubtitle.text = item.subtitle
        // Both branches are needed because a recycled row may still be hidden from an earlier
        // episode that had an empty subtitle.
        if (item.subtitle.length == 0) holder.binding.stationSubtitle.visibility = View.GONE else holder.binding.stationSubtitle.visibility = View.VISIBLE
        Glide.with(holder.itemView.context).load(item.picture).into(holder.binding.stationImageView)

        with(holder.itemView) {
            // The tag is set before the listener is attached, so the shared listener always finds
            // the current item.
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val binding: FragmentStationBinding) : RecyclerView.ViewHolder(binding.root) {

        override fun toString(): String {
            // Adds the bound title in quotes to the default description, which helps tell holders
            // apart in logs.
            return super.toString() + " '" + binding.stationTitle.text + "'"
        }


    }


}
