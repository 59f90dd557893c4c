/*
 * Shows a list or grid of VOD shows fetched from a URL in its arguments, with pull-to-refresh and
 * a retry dialog on error. newInstance packs column count, URL and title into the arguments, which
 * onCreate reads back; onCreateView starts the first fetch and gives the adapter the shared vods
 * list. One callback serves every fetch: it replaces vods and notifies the adapter, or stops the
 * spinner and shows the error dialog. The host activity must implement the interaction listener,
 * which onAttach checks.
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
import net.zalmeza.ria60it.databinding.FragmentVodListBinding
import net.zalmeza.ria60it.model.VOD

private const val ARG_TITLE = "title"

/**
 * The VOD shows listed at url. A tap passes the show to the listener, which opens its episodes.
 */
class VODFragment : Fragment() {

    private var _binding: FragmentVodListBinding? = null
    private var columnCount = 1
    private var url: String = ""
    private var title: String = ""
    private var listener: OnVODListFragmentInteractionListener? = null
    private val api = API()
    /**
     * The adapter holds this same list, so the callback refreshes the screen by changing it in
     * place and notifying.
     */
    private val vods: MutableList<VOD> = mutableListOf()

    private val callback: ApiCallback<List<VOD>> = object : ApiCallback<List<VOD>> {
        override fun onSuccess(model: List<VOD>) {
            // The binding is null after onDestroyView, so a response arriving after the view is
            // gone still fills vods but touches no views.
            _binding?.swipeRefreshLayout?.isRefreshing = false
            vods.clear()
            vods.addAll(model)
            _binding?.list?.adapter?.notifyDataSetChanged()
        }

        override fun onError(error: String) {
            _binding?.swipeRefreshLayout?.isRefreshing = false
            showError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            url = it.getString(ARG_URL) ?: ""
            title = it.getString(ARG_TITLE) ?: ""
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).supportActionBar?.title = title
        _binding = FragmentVodListBinding.inflate(inflater, container, false)
        _binding?.let {
            // The spinner is turned on before the first fetch and turned off by either callback
            // branch.
            it.swipeRefreshLayout.isRefreshing = true
            api.getVODs(url, callback)
            // A column count of 1 or less, including 0 when the argument is missing, gives a
            // single-column list.
            it.list.layoutManager = if (columnCount <= 1) LinearLayoutManager(context) else GridLayoutManager(context, columnCount)
            it.list.adapter = MyVODRecyclerViewAdapter(vods, listener)
            it.swipeRefreshLayout.setOnRefreshListener {
                api.getVODs(url, callback)
            }
        }
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time when the host activity cannot receive taps.
        if (context is OnVODListFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnVODListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnVODListFragmentInteractionListener {
        fun onVODListFragmentInteraction(item: VOD?)
    }

    /**
     * Not cancelable, so the user must pick retry, which refetches with the spinner on, or cancel,
     * which leaves the list as it was.
     */
    fun showError() {
        context?.let {
            val alert = AlertDialog.Builder(it)
                .setMessage(it.getString(R.string.base_error))
                .setCancelable(false)
                .setPositiveButton(it.getString(R.string.base_retry)) { _, _ ->
                    _binding?.swipeRefreshLayout?.isRefreshing = true
                    api.getVODs(url, callback)
                }
                .setNegativeButton(it.getString(R.string.tracks_dialog_cancel)) { dialog, _ -> dialog.cancel() }
                .create()
            alert.setTitle(it.getString(R.string.base_error_title))
            alert.show()
        }
    }

    companion object {
        const val ARG_COLUMN_COUNT = "column-count"
        const val ARG_URL = "url"

        @JvmStatic
        fun newInstance(columnCount: Int, url: String, title: String) =
            VODFragment().apply {
                // Arguments are restored when the system re-creates the fragment, so onCreate can
                // read them back then too.
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                    putString(ARG_URL, url)
                    putString(ARG_TITLE, title)
                }
            }
    }
}
