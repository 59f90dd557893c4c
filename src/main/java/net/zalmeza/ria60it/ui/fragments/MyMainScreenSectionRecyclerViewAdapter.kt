/*
 * Builds the on-air screen as a vertical list of sections: one row per MainScreenList in mValues,
 * then an optional recently played row and an optional saved tracks row when the Radio flags
 * enable them. Each section row hosts its own nested RecyclerView, whose adapter is rebuilt on
 * every bind. Recently played and saved tracks come from the default Realm, and their change
 * listeners refresh the cached lists and ask for just that row to be rebound. getItemCount assigns
 * the row positions of the two extra sections, and both the listeners and onBindViewHolder rely on
 * those positions.
 */
package net.zalmeza.ria60it.ui.fragments

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm
import io.realm.RealmResults

import net.zalmeza.ria60it.R
import net.zalmeza.ria60it.databinding.ListItemOnairSectionBinding
import net.zalmeza.ria60it.model.MainScreen
import net.zalmeza.ria60it.model.MainScreenList
import net.zalmeza.ria60it.model.Radio
import net.zalmeza.ria60it.model.SongOnair

class MyMainScreenSectionRecyclerViewAdapter(
    private val context: Context,
    private val radio: Radio,
    val mValues: MutableList<MainScreenList>,
    private val mListener: OnAirFragment.OnSectionInteractionListener?
) : RecyclerView.Adapter<MyMainScreenSectionRecyclerViewAdapter.ViewHolder>() {

    /**
     * Point to the child adapters created at the latest bind of each extra section and are
     * replaced on each bind.
     */
    var recentlyPlayedAdapter: MyMainScreenRecyclerViewAdapter? = null
    var savedTracksAdapter: MyMainScreenRecyclerViewAdapter? = null
    /**
     * Row positions of the extra sections, set by getItemCount; -1 means not yet assigned, which
     * matches no row and makes the change listeners skip notifying.
     */
    private var recentlyPlayedSection = -1
    private var savedTracksSection = -1
    private var recentlyPlayedList: MutableList<MainScreen> = mutableListOf()
    private var savedTracksList: MutableList<SongOnair> = mutableListOf()
    lateinit var recentlyPlayedResult: RealmResults<MainScreen>
    lateinit var savedTracksResult: RealmResults<SongOnair>

    /**
     * Both Realm queries run once here. Later updates arrive through the change listeners
     * registered here, which refresh the list and rebind its row.
     */
    init {
        recentlyPlayedResult = Realm.getDefaultInstance().where(MainScreen::class.java).findAll()
        // Sorting by date ascending and then reversing puts the newest entry first.
        recentlyPlayedList = recentlyPlayedResult.sort("date").toMutableList().asReversed()

        savedTracksResult = Realm.getDefaultInstance().where(SongOnair::class.java).findAll()

        // Caps the saved tracks shown on this screen at 10: with 25 stored, only the 10 newest
        // remain; with 4, all 4 show.
        val maxToShow = if (savedTracksResult.size <= 10) savedTracksResult.size else 10
        savedTracksList = savedTracksResult.sort("date").toMutableList().asReversed().subList(0, maxToShow)

        // Runs on each change to the results. It rebuilds the list newest first and rebinds the row.
        recentlyPlayedResult.addChangeListener{
            recentlyPlayedList = it.sort("date").toMutableList().asReversed()
            if (recentlyPlayedSection >= 0) notifyItemChanged(recentlyPlayedSection)
        }

        savedTracksResult.addChangeListener{
            // Same 10-item cap as above.
            val maxToShow = if (savedTracksResult.size <= 10) savedTracksResult.size else 10
            savedTracksList = it.sort("date").toMutableList().asReversed().subList(0, maxToShow)
            if (savedTracksSection >= 0) notifyItemChanged(savedTracksSection)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ListItemOnairSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Positions below mValues.size are the listed sections; positions past it fall through to
        // the two checks below.
        if (position < mValues.size) {
            val item = mValues[position]

            holder.binding.sectionHeader.visibility = if (item.titleVisible) View.VISIBLE else View.GONE

            // Color.parseColor throws on a malformed color string; the exception is only printed,
            // and the title keeps the color the view already had.
            try {
                holder.binding.sectionTitle.setTextColor(Color.parseColor(item.titleColor))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            holder.binding.sectionTitle.text = item.title
            // A sectionType starting with "list_" lays its items out in a two-column vertical
            // grid; any other type scrolls horizontally.
            holder.binding.onairItems.layoutManager = if(item.sectionType.startsWith("list_"))
                GridLayoutManager(holder.binding.onairItems.context, 2, LinearLayoutManager.VERTICAL, false)
            else
                LinearLayoutManager(holder.binding.onairItems.context, LinearLayoutManager.HORIZONTAL, false)


            holder.binding.onairItems.adapter = MainScreenRecyclerViewAdapter(item, mListener)
            // Reset here because a recycled holder may have been a saved tracks row with these
            // views shown.
            holder.binding.seeAll.visibility = View.GONE
            holder.binding.noContent.visibility = View.GONE
        }

        // Recently played
        if (position == recentlyPlayedSection) {

            // The header is forced visible because a recycled holder may come from a section with
            // titleVisible false.
            holder.binding.sectionHeader.visibility = View.VISIBLE
            holder.binding.sectionTitle.text = context.getString(R.string.mainscreen_section_recentlyPlayed)
            holder.binding.seeAll.visibility = View.GONE
            holder.binding.onairItems.layoutManager = LinearLayoutManager(holder.binding.onairItems.context, LinearLayoutManager.HORIZONTAL, false)

            // The child adapter is built from the list as it stands, on every bind.
            recentlyPlayedAdapter = MyMainScreenRecyclerViewAdapter(recentlyPlayedList, mutableListOf(), mListener)
            holder.binding.onairItems.adapter = recentlyPlayedAdapter

            if (recentlyPlayedList.isEmpty()) {
                holder.binding.textViewNoContent.text = context.getString(R.string.mainscreen_noContent)
                holder.binding.noContent.visibility = View.VISIBLE
            } else {
                holder.binding.noContent.visibility = View.GONE
            }
        }

        //Saved tracks
        if (position == savedTracksSection) {

            holder.binding.sectionHeader.visibility = View.VISIBLE
            holder.binding.sectionTitle.text = context.getString(R.string.mainscreen_section_savedSong)
            holder.binding.seeAll.visibility = View.VISIBLE
            holder.binding.onairItems.layoutManager = LinearLayoutManager(holder.binding.onairItems.context, LinearLayoutManager.HORIZONTAL, false)

            savedTracksAdapter = MyMainScreenRecyclerViewAdapter(mutableListOf(), savedTracksList, mListener, true)
            holder.binding.onairItems.adapter = savedTracksAdapter

            // With no saved tracks, the nested list stays empty and the no-tracks message shows
            // instead.
            if (savedTracksList.isEmpty()) {

                holder.binding.textViewNoContent.text = context.getString(R.string.mainscreen_noTracks)
                holder.binding.noContent.visibility = View.VISIBLE
            } else {
                holder.binding.noContent.visibility = View.GONE
            }

            // The see-all action passes the section title string to the listener.
            holder.binding.seeAll.setOnClickListener{
                mListener?.onSeeAllInteraction(context.getString(R.string.mainscreen_section_savedSong))
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra sections take the positions right after mValues in a fixed order. With 3
        // sections and both flags on, recently played is at 3, saved tracks at 4, and the count is
        // 5; with only saveTrack on, saved tracks is at 3 and the count is 4.
        var count = mValues.size

        if(radio.recentlyPlayed){
            recentlyPlayedSection = count
            count += 1
        }

        if(radio.saveTrack){
            savedTracksSection = count
            count +=1
        }

        return count
    }

    inner class ViewHolder(val binding: ListItemOnairSectionBinding) : RecyclerView.ViewHolder(binding.root) {
        override fun toString(): String {
            return super.toString() + " '" + binding.sectionTitle.text + "'"
        }
    }
}
