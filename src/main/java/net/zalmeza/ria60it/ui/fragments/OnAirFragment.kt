/*
 * Shows the on-air screen for one Radio passed in through newInstance: station name, logo, a play
 * button and, when the radio has main content, a RecyclerView of sections. onCreateView shapes the
 * layout from the radio's flags and starts up to two main-looper Handler loops. One loop reloads
 * the on-air picture; the other fetches the main screen through API into callback, which
 * pull-to-refresh also uses. The host must implement OnFragmentInteractionListener, may implement
 * OnSectionInteractionListener, and drives the play button through updateOnAirButtonState and
 * resetOnAirButtonState.
 */
package net.zalmeza.ria60it.ui.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.Player
import net.zalmeza.ria60it.Config
import net.zalmeza.ria60it.api.API
import net.zalmeza.ria60it.api.ApiCallback
import net.zalmeza.ria60it.databinding.FragmentOnAirBinding
import net.zalmeza.ria60it.model.MainScreen
import net.zalmeza.ria60it.model.Radio
import net.zalmeza.ria60it.model.SongOnair
import net.zalmeza.ria60it.ui.views.MainScreenPlayButton
import net.zalmeza.ria60it.ui.views.OnAirPlayButtonState

/**
 * [OnAirFragment.OnFragmentInteractionListener] interface
 * to handle interaction events.
 * Use the [OnAirFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class OnAirFragment : Fragment() {
    private var _binding : FragmentOnAirBinding? = null
    private lateinit var adapter : MyMainScreenSectionRecyclerViewAdapter
    private var listener: OnFragmentInteractionListener? = null
    private var mainScreenHandler : Handler? = null
    private var pictureHandler : Handler? = null
    private var radio : Radio? = null
    private var sectionListener : OnSectionInteractionListener? = null
    private var columnCount = 1
    private var title: String = ""
    /**
     * Outlives the view, so a rebuilt view can show the last player state; onCreateView applies
     * it.
     */
    private var currentOnAirButtonState = OnAirPlayButtonState.STOPPED
    private val api = API()
    /**
     * Throws when no view exists, so code that may run after onDestroyView reads _binding instead.
     */
    private val binding get() = _binding!!

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
        fun onPlayButton(button: MainScreenPlayButton)
    }

    interface OnSectionInteractionListener {
        fun onSongOnair(songOnair: SongOnair)
        fun onMainScreen(mainScreen: MainScreen)
        fun onSeeAllInteraction(title: String)
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {


            // Both values come from the Bundle written by newInstance, and a missing title becomes
            // an empty string.
            radio = it.getParcelable(ARG_RADIO)
            title = it.getString(ARG_TITLE)?:""
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        (activity as AppCompatActivity).supportActionBar?.title = title
        _binding = FragmentOnAirBinding.inflate(inflater, container, false)

        radio?.let { radio ->
            binding.radioName.text = radio.stationName

            binding.bgView.alpha = Config.mainScreenBgAlpha.toFloat();
            binding.bgImage.visibility = View.VISIBLE;

            // Pull-to-refresh is off with a full screen player or no main content, and the refresh
            // listener below is attached only when it stays enabled.
            if (radio.fullScreenPlayer || radio.mainContentCount==0)
            {
                binding.swipeRefreshLayout.isEnabled = false
            }


            if (radio.mainContentCount>0) {


                binding.onairSection.layoutManager = when {
        columnCount <= 1 -> LinearLayoutManager(context)
        else -> GridLayoutManager(context, columnCount)
    }

                context?.let {
                    adapter =
                        MyMainScreenSectionRecyclerViewAdapter(
                            it,
                            radio,
                            radio.mainScreenList,
                            sectionListener
                        )
                    binding.onairSection.adapter = adapter
                }


            }


            // With no main content, no recently played and no saved tracks, the sections and
            // background image are dropped, and the logo fills the width while adjustViewBounds
            // keeps its aspect.
            if (radio.mainContentCount==0 && !radio.recentlyPlayed && !radio.saveTrack)
            {
                binding.onairSection.visibility = View.GONE
                binding.bgImage.visibility = View.GONE
                binding.topSectionLinear.orientation = LinearLayout.VERTICAL
                binding.topSectionLinear.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.topSection.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.stationLogo.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.stationLogo.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.stationLogo.adjustViewBounds = true
            }


            if (binding.swipeRefreshLayout.isEnabled) {
                binding.swipeRefreshLayout.setOnRefreshListener {
                    api.getMainScreen(radio, callback)
                }
            }

            // Runs only with a non-empty onairPicture and a positive period; post runs the first
            // reload right away, and the task then reschedules itself.
            if (radio.onairPicture.isNotEmpty() && radio.onairPictureRefresh > 0) {
                pictureHandler = Handler(Looper.getMainLooper()).apply {
                    post(updatePictureTask)
                }
            }


            // Runs only with main content and a positive period, and the first fetch runs as soon
            // as the main looper reaches it.
            if (radio.mainContentCount!=0 && radio.mainScreenContentRefresh > 0) {
                mainScreenHandler = Handler(Looper.getMainLooper()).apply {
                    post(updateMainScreenTask)
                }
            }


        }


        binding.mainOnairPlayButton.setOnClickListener {


            listener?.onPlayButton(binding.mainOnairPlayButton)
        }

        // Applies the state stored by updateOnAirButtonState, which may have changed while no view
        // existed.
        binding.mainOnairPlayButton.setState(currentOnAirButtonState)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Ends this view's polling and its adapter's listeners; onCreateView starts both again.
        pictureHandler?.removeCallbacks(updatePictureTask)
        mainScreenHandler?.removeCallbacks(updateMainScreenTask)
        // adapter is assigned only when the radio has main content and a context exists, so it may
        // still be unset here.
        if (::adapter.isInitialized) {
            adapter.recentlyPlayedResult.removeAllChangeListeners()
            adapter.savedTracksResult.removeAllChangeListeners()
        }
    }

    /**
     * Serves both the refresh loop and pull-to-refresh, and either outcome stops the refresh
     * spinner only if the view still exists.
     */
    private val callback: ApiCallback<Radio> = object : ApiCallback<Radio> {

        override fun onSuccess(model: Radio ) {

            _binding?.let{
            it.swipeRefreshLayout.isRefreshing = false
            }


            radio?.let {radio->
                radio.mainScreenList.let {

                    // Copies the radio's mainScreenList into the adapter's list and redraws only
                    // when the two lists differ.
                    if (adapter.mValues!=it) {
                        adapter.mValues.clear()
                        adapter.mValues.addAll(it)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        }

        override fun onError(error: String) {

            _binding?.let{
                it.swipeRefreshLayout.isRefreshing = false
            }

        }

    }


    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // OnSectionInteractionListener is optional and is checked only after the required
        // interface passes; without that interface, attaching fails.
        if (context is OnFragmentInteractionListener) {
            listener = context

            if (context is OnSectionInteractionListener)
                sectionListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        pictureHandler?.removeCallbacks(updatePictureTask)
        mainScreenHandler?.removeCallbacks(updateMainScreenTask)
    }


    companion object {

        private const val ARG_RADIO = "radio"
        private const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(radio: Radio, title: String) =
            OnAirFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_RADIO, radio)
                    putString(ARG_TITLE, title)
                }
            }
    }

    fun updateOnAirButtonState(playWhenReady: Boolean, playbackState: Int) {
        // Unknown states keep the previous state. Example: STATE_READY with playWhenReady false
        // means paused, which shows as STOPPED.
        currentOnAirButtonState = when (playbackState) {

            Player.STATE_IDLE -> OnAirPlayButtonState.STOPPED
            Player.STATE_BUFFERING -> OnAirPlayButtonState.LOADING
            Player.STATE_READY -> if (playWhenReady) OnAirPlayButtonState.PLAYING else OnAirPlayButtonState.STOPPED
            Player.STATE_ENDED -> OnAirPlayButtonState.STOPPED
            else -> currentOnAirButtonState
        }

        _binding?.let{
            it.mainOnairPlayButton.setState(currentOnAirButtonState)


        }

    }

    /**
     * Changes only the shown button and leaves currentOnAirButtonState as it is, so a rebuilt view
     * shows the stored state again.
     */
    fun resetOnAirButtonState() {
        _binding?.let{
            it.mainOnairPlayButton.setState(OnAirPlayButtonState.STOPPED)
        }
    }

    private val updatePictureTask: Runnable = object : Runnable {
        override fun run() {
            if (radio!=null && context!=null) {
                // With no view, the task is not posted again, so the loop ends on its own.
                _binding?.stationLogo?.let {
                    val options = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(_binding?.stationLogo?.drawable)
                    Glide
                    .with(context!!)
                    .load(radio!!.onairPicture)
                    .apply(options)
                    .into(binding.stationLogo)


                    // The period is in seconds, so an onairPictureRefresh of 30 gives 30000 ms.
                    pictureHandler?.postDelayed(this, radio!!.onairPictureRefresh.toLong() * 1000)
                }

            }

        }
    }

    /**
     * Does not check for a view: it keeps fetching every mainScreenContentRefresh seconds, for
     * example 60 gives 60000 ms, until onDestroyView or onDetach removes it.
     */
    private val updateMainScreenTask: Runnable = object : Runnable {
        override fun run() {

                radio?.let {
                    api.getMainScreen(it, callback)
                    mainScreenHandler?.postDelayed(this, it.mainScreenContentRefresh.toLong() * 1000)

                }

        }
    }


}
