/*
 * Shows a list of VOD items in a RecyclerView, reusing the station row layout. Each row gets its
 * title and a Glide-loaded picture, and the subtitle line is emptied and hidden on every bind.
 * Taps go through one shared click listener that reads the VOD from the row's tag and passes it to
 * the optional listener.
 */
package net.zalmeza.ria60it.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import net.zalmeza.ria60it.databinding.FragmentStationBinding
import net.zalmeza.ria60it.model.VOD

/**
 * [RecyclerView.Adapter] that can display a [VOD] and makes a call to the
 * specified [VODFragment.OnVODListFragmentInteractionListener].
 *
 */
class MyVODRecyclerViewAdapter(
    private val mValues: List<VOD>,
    private val mListener: VODFragment.OnVODListFragmentInteractionListener?

) : RecyclerView.Adapter<MyVODRecyclerViewAdapter.ViewHolder>() {


    private val mOnClickListener: View.OnClickListener = View.OnClickListener { view ->
        val item = view.tag as VOD
        mListener?.onVODListFragmentInteraction(item)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FragmentStationBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position];
        holder.binding.stationTitle.text = item.title
        // Cleared and hidden on every bind because the shared layout has a subtitle field that VOD
        // rows never fill.
        holder.binding.stationSubtitle.text = ""
        holder.binding.stationSubtitle.visibility = View.GONE

        Glide.with(holder.itemView.context).load(item.picture).into(holder.binding.stationImageView)
        with(holder.itemView) {
            // The tag carries the bound VOD to mOnClickListener, and rebinding a recycled row
            // replaces it.
            tag = item
            setOnClickListener(mOnClickListener)
        }

    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val binding: FragmentStationBinding) : RecyclerView.ViewHolder(binding.root) {
        override fun toString(): String {
            return super.toString() + " '" + binding.stationTitle.text + "'"
        }
    }
}
