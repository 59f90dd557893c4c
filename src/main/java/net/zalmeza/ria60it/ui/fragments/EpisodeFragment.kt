/*
 * Shows the episodes of one podcast or VOD item from the fragment arguments as a list or a grid,
 * and reports the chosen episode to the host activity through
 * OnEpisodeListFragmentInteractionListener. newInstance packs the arguments, onCreate unpacks
 * them, and onCreateView starts the detail request and sets up the RecyclerView and
 * pull-to-refresh. The first load, each refresh and each retry from the error dialog all use the
 * same callback. That callback refills the shared episodes list in place, tags each episode with
 * the station type and notifies the adapter that holds the list. The callback reaches views only
 * through _binding, so a response that arrives after onDestroyView updates the data but touches no
 * views.
 */
package net.zalmeza.ria60it.ui.fragments

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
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
import net.zalmeza.ria60it.databinding.FragmentEpisodeListBinding
import net.zalmeza.ria60it.model.Episode
import net.zalmeza.ria60it.model.Podcast
import net.zalmeza.ria60it.model.StationType
import net.zalmeza.ria60it.model.VOD

private const val ARG_TITLE = "title"

/**
 * A fragment representing a list of Items.
 * Activities containing this fragment MUST implement the
 * [EpisodeFragment.OnEpisodeListFragmentInteractionListener] interface.
 */
class EpisodeFragment : Fragment() {

    /**
     * A value of 1 or less gives a vertical list, and a larger value gives a grid with that many
     * columns.
     */
    private var columnCount = 1
    private var listener: OnEpisodeListFragmentInteractionListener? = null

    private var parentIndex:Int = 0
    private var podcast: Podcast? = null
    private var vod: VOD? = null
    private var title: String = ""
    /**
     * onCreateView sets this from whichever source is present, and the callback reads it to tag
     * episodes; if both are present, the VOD assignment comes second and wins.
     */
    private lateinit var type: StationType

    private val api = API()
    /**
     * The adapter holds this same list instance, so results must be copied into it and not
     * assigned as a new list.
     */
    private val episodes = mutableListOf<Episode>()

    // Questa proprietà è valida solo tra onCreateView e onDestroyView.
    private var _binding: FragmentEpisodeListBinding? = null
    /**
     * Asynchronous code below uses _binding?. instead, because a response can arrive after the
     * view is gone and this getter would throw.
     */
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getInt returns 0 for a missing key, and 0 still gives the single-column list.
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            parentIndex = it.getInt(ARG_PARENT_INDEX)
            // as? gives null when the parcelable is missing or of another type, so that source is
            // left unset.
            podcast = it.getParcelable<Parcelable>(ARG_PODCAST) as? Podcast
            vod = it.getParcelable<Parcelable>(ARG_VOD) as? VOD
            title = it.getString(ARG_TITLE) ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        (activity as AppCompatActivity).supportActionBar?.title = title

        _binding = FragmentEpisodeListBinding.inflate(inflater, container, false)

        // The spinner is turned on before the request, and both callback branches turn it off.
        podcast?.let {
            type = StationType.PODCAST
            binding.swipeRefreshLayout.isRefreshing = true
            api.getPodcastDetail(it, callback)
        }
        vod?.let {
            type = StationType.VOD
            binding.swipeRefreshLayout.isRefreshing = true
            api.getVODDetail(it, callback)
        }

        with(binding) {
            binding.list.layoutManager = when {
                columnCount <= 1 -> LinearLayoutManager(context)
                else -> GridLayoutManager(context, columnCount)
            }
            binding.list.adapter = MyEpisodeRecyclerViewAdapter(episodes, listener)
            // The swipe turns on its own spinner; the old episodes stay on screen until onSuccess
            // replaces them.
            swipeRefreshLayout.setOnRefreshListener {
                podcast?.let { podcast -> api.getPodcastDetail(podcast, callback) }
                vod?.let { vod -> api.getVODDetail(vod, callback) }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any late callback finds null and skips the view updates but still refills
        // episodes.
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener, and any other host fails at attach time
        // with a RuntimeException.
        if (context is OnEpisodeListFragmentInteractionListener) {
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
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnEpisodeListFragmentInteractionListener {

        /**
         * This method will be invoked on the user selects an episode
         * @param item selected.
         */

        fun onEpisodeListFragmentInteraction(item: Episode?)
    }

    /**
     * For example, a podcast response with 12 episodes clears the list, adds those 12, tags each
     * as PODCAST and redraws every row; an empty response leaves an empty list.
     */
    private val callback = object : ApiCallback<List<Episode>> {

        override fun onSuccess(model: List<Episode>) {
            _binding?.swipeRefreshLayout?.isRefreshing = false
            episodes.clear()
            episodes.addAll(model)
            episodes.forEach {
                it.type = type
            }
            _binding?.list?.adapter?.notifyDataSetChanged()
        }

        override fun onError(error: String) {
            _binding?.swipeRefreshLayout?.isRefreshing = false
            showError()
        }

    }

    /**
     * Mostra l'errore
     */
    fun showError() {
        // If the fragment is no longer attached to a context, no dialog is shown. Because the
        // dialog is not cancelable, back or an outside tap will not close it: Retry runs the
        // request again with the spinner on, and Cancel closes the dialog and keeps the current
        // list.
        context?.let { ctx ->
            AlertDialog.Builder(ctx)
                .setMessage(ctx.getString(R.string.base_error))
                .setCancelable(false)
                .setPositiveButton(ctx.getString(R.string.base_retry)) { _, _ ->
                    _binding?.swipeRefreshLayout?.isRefreshing = true
                    podcast?.let { podcast -> api.getPodcastDetail(podcast, callback) }
                    vod?.let { vod -> api.getVODDetail(vod, callback) }
                }.setNegativeButton(ctx.getString(R.string.tracks_dialog_cancel)) { dialog, _ ->
                    dialog.cancel()
                }
                .create().apply {
                    setTitle(ctx.getString(R.string.base_error_title))
                    show()
                }
        }
    }

    companion object {

        const val ARG_COLUMN_COUNT = "column-count"
        const val ARG_PARENT_INDEX = "parent-index"
        const val ARG_PODCAST = "pocast"
        const val ARG_VOD = "vod"

        /**
         * Either podcast or vod may be null, and the fragment requests whichever is non-null; if
         * both are null, no request is made and the list stays empty.
         */
        @JvmStatic
        fun newInstance(parentIndex: Int, podcast: Podcast?, vod: VOD?,  columnCount: Int, title: String) =
            EpisodeFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                    putInt(ARG_PARENT_INDEX, parentIndex)
                    putParcelable(ARG_PODCAST, podcast)
                    putParcelable(ARG_VOD, vod)
                    putString(ARG_TITLE, title)
                }
            }
    }
}
