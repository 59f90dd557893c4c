/*
 * Shows a list of Station rows in a RecyclerView. onCreateViewHolder inflates a row binding, and
 * onBindViewHolder fills the title, subtitle and Glide-loaded image for each position. One shared
 * click listener hands the tapped row's Station to the optional listener, and the Station travels
 * from bind to click through the row view's tag.
 */
package net.zalmeza.ria60it.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import net.zalmeza.ria60it.databinding.FragmentStationBinding
import net.zalmeza.ria60it.model.Station

/**
 * [RecyclerView.Adapter] that can display a [Station] and makes a call to the
 * specified [StationsFragment.OnListFragmentInteractionListener].
 *
 */
class MyStationRecyclerViewAdapter(
    private val mValues: List<Station>,
    private val mListener: StationsFragment.OnListFragmentInteractionListener?
) : RecyclerView.Adapter<MyStationRecyclerViewAdapter.ViewHolder>() {

    /**
     * One instance serves every row and reads the item from the clicked view's tag, so a recycled
     * row reports the item it was last bound to; with a null listener, taps do nothing.
     */
    private val mOnClickListener: View.OnClickListener

    init {
        mOnClickListener = View.OnClickListener { view ->

            val item = view.tag as Station
            mListener?.onListFragmentInteraction(item)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FragmentStationBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.binding.stationTitle.text = item.title
        holder.binding.stationSubtitle.text = item.subtitle
        // Both branches are needed because holders are reused: a row first bound with an empty
        // subtitle would otherwise stay hidden for a later station that has one.
        if (item.subtitle.isEmpty()) holder.binding.stationSubtitle.visibility = View.GONE else holder.binding.stationSubtitle.visibility = View.VISIBLE

        Glide
            .with(holder.itemView.context)
            .load(item.picture)
            .into(holder.binding.stationImageView)

        with(holder.itemView) {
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
