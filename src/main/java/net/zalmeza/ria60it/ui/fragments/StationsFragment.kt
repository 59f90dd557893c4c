/*
 * Shows stations fetched from a URL in a list or a grid, with pull-to-refresh and a retry dialog
 * when a fetch fails. newInstance stores the column count, URL and title as arguments, and
 * onCreate reads them back. onCreateView builds the binding, starts API.getStations and attaches
 * an adapter over the stations list. The single callback refills that list and redraws it, or
 * stops the spinner and calls showError. The host activity must implement
 * OnListFragmentInteractionListener, which onAttach checks.
 */
package net.zalmeza.ria60it.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import net.zalmeza.ria60it.R
import net.zalmeza.ria60it.api.API
import net.zalmeza.ria60it.api.ApiCallback
import net.zalmeza.ria60it.databinding.FragmentStationListBinding
import net.zalmeza.ria60it.model.Station

private const val ARG_TITLE = "title"

class StationsFragment : Fragment() {

    /**
     * Non-null only while the view exists; reading the binding getter outside that window throws.
     */
    private var _binding: FragmentStationListBinding? = null
    private val binding get() = _binding!!
    private var columnCount = 1
    private var url: String = ""
    private var title: String = ""
    private var listener: OnListFragmentInteractionListener? = null
    private val api = API()
    /**
     * Shared by reference with the adapter, so updates use clear and addAll rather than a new
     * list.
     */
    private var stations: MutableList<Station> = mutableListOf()
    /**
     * Used by the initial load, pull-to-refresh and the retry button. The null-safe binding access
     * covers replies that arrive after onDestroyView, when only the data is updated.
     */
    private val callback: ApiCallback<List<Station>> = object : ApiCallback<List<Station>> {
        override fun onSuccess(model: List<Station>) {
            _binding?.swipeRefreshLayout?.isRefreshing = false
            stations.clear()
            stations.addAll(model)
            _binding?.list?.adapter?.notifyDataSetChanged()
        }

        // The error text is not used; showError shows fixed string resources.
        override fun onError(error: String) {
            _binding?.swipeRefreshLayout?.isRefreshing = false
            showError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key reads as 0, which takes the single-column branch.
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            // Requires a url argument, unlike title: a Bundle without it throws here. newInstance
            // always stores one.
            url = it.getString(ARG_URL)!!
            title = it.getString(ARG_TITLE) ?: ""
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).supportActionBar?.title = title
        _binding = FragmentStationListBinding.inflate(inflater, container, false)
// Set the adapter
        if (columnCount <= 1) {
            // The fetch starts before the adapter exists. This works because the callback fills
            // stations, which the adapter wraps once it is created.
            _binding?.let {
                it.swipeRefreshLayout.isRefreshing = true
                api.getStations(url, callback)
                // A columnCount of 0 or 1 gives a vertical list; 2 would give a two-column grid.
                it.list.layoutManager = LinearLayoutManager(context)
                it.list.adapter = MyStationRecyclerViewAdapter(stations, listener)
                // A pull shows the spinner automatically, and the callback hides it. Each refresh
                // repeats the same url and callback.
                it.swipeRefreshLayout.setOnRefreshListener {
                    api.getStations(url, callback)
                }
            }
        } else {
            _binding?.let {
                it.swipeRefreshLayout.isRefreshing = true
                api.getStations(url, callback)
                it.list.layoutManager = GridLayoutManager(context, columnCount)
                it.list.adapter = MyStationRecyclerViewAdapter(stations, listener)
                it.swipeRefreshLayout.setOnRefreshListener {
                    api.getStations(url, callback)
                }
            }
        }
        return _binding?.root
    }

    /**
     * Late callbacks then find _binding null and skip all view updates.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Fails fast when the host does not implement the interface. The listener reaches the adapter
     * in onCreateView.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnListFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Implemented by the host activity. The adapter receives it, and the reported Station may be
     * null.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: Station?)
    }

    /**
     * Skipped when the fragment has no context. The dialog cannot be cancelled by tapping outside
     * it. Retry restores the spinner and repeats the fetch through the same callback, so a further
     * failure opens another dialog.
     */
    fun showError() {
        context?.let {
            val builder = AlertDialog.Builder(it)
            builder.setMessage(it.getString(R.string.base_error))
                .setCancelable(false)
                .setPositiveButton(it.getString(R.string.base_retry)) {
                        _, _ ->
                    _binding?.swipeRefreshLayout?.isRefreshing = true
                    api.getStations(url, callback)
                }
                .setNegativeButton(it.getString(R.string.tracks_dialog_cancel)) { dialog, _ ->
                    dialog.cancel() }
            val alert = builder.create()
            alert.setTitle(it.getString(R.string.base_error_title))
            alert.show()
        }
    }
    companion object {
        const val ARG_COLUMN_COUNT = "column-count"
        const val ARG_URL = "url"

        /**
         * Arguments set here are kept across fragment recreation and read back in onCreate.
         */
        @JvmStatic
        fun newInstance(columnCount: Int, url: String, title: String): StationsFragment {
            val fragment = StationsFragment()
            val args = Bundle()
            args.putInt(ARG_COLUMN_COUNT, columnCount)
            args.putString(ARG_URL, url)
            args.putString(ARG_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }

}
