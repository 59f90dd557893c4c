/*
 * Lists songs stored in the default Realm, with larger date values first, in a list or a grid, and
 * keeps the list current as the database changes. onCreate runs the query once and copies the live
 * RealmResults into savedSongs. onCreateView gives that list to the adapter and registers a change
 * listener that refills it and redraws. onDestroyView removes the listener. The host must
 * implement OnSavedSongsFragmentInteractionListener, which onAttach checks.
 */
package net.zalmeza.ria60it.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import net.zalmeza.ria60it.R
import net.zalmeza.ria60it.model.SongOnair

private const val ARG_TITLE = "title"

class SavedSongsFragment : Fragment() {

    private var columnCount = 1
    private var title: String = ""
    private var listener: OnSavedSongsFragmentInteractionListener? = null
    /**
     * A copy of the query results. The adapter holds this exact list, so later updates replace its
     * contents instead of the reference.
     */
    private var savedSongs: MutableList<SongOnair> = mutableListOf()
    private var savedSongsAdapter: MySavedSongsRecyclerViewAdapter? = null
    /**
     * The live query. It is set in onCreate, so it is ready before onCreateView and onDestroyView
     * use it.
     */
    private lateinit var savedSongsResult: RealmResults<SongOnair>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            title = it.getString(ARG_TITLE) ?: ""
        }
        // Obtained on the main thread. Realm change listeners need a Looper thread, and the main
        // thread has one.
        val realm = Realm.getDefaultInstance()
        savedSongsResult = realm.where(SongOnair::class.java).sort("date", Sort.DESCENDING).findAll()
        // toMutableList copies the current rows into a plain list that the adapter can hold.
        savedSongs = savedSongsResult.toMutableList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).supportActionBar?.title = title
        val view = inflater.inflate(R.layout.fragment_savedsongs_list, container, false)

        // Set the adapter
        if (view is RecyclerView) {
            with(view) {
                // A columnCount of 0 or 1 gives a vertical list; any larger value gives a grid
                // with that many columns.
                layoutManager = when {
                    columnCount <= 1 -> LinearLayoutManager(context)
                    else -> GridLayoutManager(context, columnCount)
                }
                savedSongsAdapter = MySavedSongsRecyclerViewAdapter(savedSongs, listener)
                adapter = savedSongsAdapter
                // Realm calls this after writes that change the query result. The handler copies
                // the updated results into savedSongs and redraws the adapter.
                savedSongsResult.addChangeListener { savedSongsUpdated ->
                    savedSongs.clear()
                    savedSongs.addAll(savedSongsUpdated.toList())
                    savedSongsAdapter?.notifyDataSetChanged()
                }
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view's adapter is done with; onCreateView adds the listener again with a new one.
        savedSongsResult.removeAllChangeListeners()
    }

    /**
     * Throws unless the host implements the interface. The listener is passed to the adapter in
     * onCreateView.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnSavedSongsFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(
                context.toString() +
                        " must implement OnSavedSongsFragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnSavedSongsFragmentInteractionListener {
        /**
         * Receives a non-null SongOnair.
         */
        fun onSavedSongsListFragmentInteraction(songOnair: SongOnair)
    }

    companion object {
        const val ARG_COLUMN_COUNT = "column-count"

        /**
         * Takes no URL, because the data comes from the local Realm rather than the network.
         */
        @JvmStatic
        fun newInstance(columnCount: Int, title: String): SavedSongsFragment {
            val fragment = SavedSongsFragment()
            val args = Bundle()
            args.putInt(ARG_COLUMN_COUNT, columnCount)
            args.putString(ARG_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }
}
