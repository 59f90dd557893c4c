/*
 * Shows the items of one MainScreenList section, with every row in that section sharing the same
 * layout. The layout is picked by matching a prefix on the section's sectionType string.
 * onCreateViewHolder and onBindViewHolder each run that same lookup, so a holder built for a given
 * type is always the one cast back when binding. Each holder fills its views from a MainScreen
 * item, loads the picture with Glide, and sends clicks to the optional listener. Card shadow and
 * corner rounding come from the words "shadowed" and "rounded" appearing anywhere in sectionType.
 */
package net.zalmeza.ria60it.ui.fragments

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide

import net.zalmeza.ria60it.R
import net.zalmeza.ria60it.model.MainScreen
import net.zalmeza.ria60it.model.MainScreenList

/**
 * [RecyclerView.Adapter] that can display the pictures of a [MainScreenList] section.
 */

private const val CORNER_RADIUS = 15

/**
 * Internal layout codes returned by getItemType; they are only compared inside this adapter and
 * never handed to RecyclerView as view types.
 */
private const val SLIDER_RECTANGLE = 0
private const val SLIDER_SQUARE = 1
private const val SLIDER_BIG_SQUARE = 2
private const val LIST_RECTANGLE = 3
private const val LIST_SQUARE = 4
private const val SLIDER_WIDE_SCREEN = 5


/**
 * The section is fixed for the adapter's lifetime, so every row uses the single layout derived
 * from its sectionType; mListener may be null, in which case clicks do nothing.
 */
class MainScreenRecyclerViewAdapter(
    private val mainScreenList: MainScreenList,
    private val mListener: OnAirFragment.OnSectionInteractionListener?
) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * viewType is ignored because the adapter never overrides getItemViewType, so RecyclerView
     * passes 0; the layout comes from the section instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        val inflater = LayoutInflater.from(parent.context)

        return when (getItemType()) {
            SLIDER_RECTANGLE -> {
                view = inflater.inflate(R.layout.list_item_slider_rectangle, parent, false)
                RectangleViewHolder(view)
            }
            SLIDER_SQUARE -> {
                view = inflater.inflate(R.layout.list_item_slider_square, parent, false)
                SquareViewHolder(view)
            }
            SLIDER_BIG_SQUARE -> {
                view = inflater.inflate(R.layout.list_item_slider_big_square, parent, false)
                BigSquareViewHolder(view)
            }
            LIST_RECTANGLE -> {
                view = inflater.inflate(R.layout.list_item_list_rectangle, parent, false)
                ListRectangleViewHolder(view)
            }
            LIST_SQUARE -> {
                view = inflater.inflate(R.layout.list_item_list_square, parent, false)
                ListSquareViewHolder(view)
            }
            SLIDER_WIDE_SCREEN -> {
                view = inflater.inflate(R.layout.list_item_slider_wide_screen, parent, false)
                WideScreenViewHolder(view)
            }
            else -> {
                view = inflater.inflate(R.layout.list_item_slider_rectangle, parent, false)
                RectangleViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The casts below hold because getItemType gives the same answer here as in
        // onCreateViewHolder for the same section.
        when (getItemType()) {
            SLIDER_RECTANGLE -> {
                val viewHolder = holder as RectangleViewHolder
                viewHolder.bind(mainScreenList.items[position])
            }
            SLIDER_SQUARE -> {
                val viewHolder = holder as SquareViewHolder
                viewHolder.bind(mainScreenList.items[position])
            }
            SLIDER_BIG_SQUARE -> {
                val viewHolder = holder as BigSquareViewHolder
                viewHolder.bind(mainScreenList.items[position])
            }
            LIST_RECTANGLE -> {
                val viewHolder = holder as ListRectangleViewHolder
                viewHolder.bind(mainScreenList.items[position])
            }
            LIST_SQUARE -> {
                val viewHolder = holder as ListSquareViewHolder
                viewHolder.bind(mainScreenList.items[position])
            }
            SLIDER_WIDE_SCREEN -> {
                val viewHolder = holder as WideScreenViewHolder
                viewHolder.bind(mainScreenList.items[position])
            }
            else -> {
                val viewHolder = holder as RectangleViewHolder
                viewHolder.bind(mainScreenList.items[position])
            }
        }
    }

    override fun getItemCount(): Int = mainScreenList.items.size

    /**
     * Checks prefixes in order and returns the first match, e.g. "slider_square_shadowed" gives
     * SLIDER_SQUARE; "slider_big_square…" does not start with "slider_square", so the order does
     * not hide it.
     */
    private fun getItemType() : Int {
        if (mainScreenList.sectionType.startsWith("slider_rectangule")) {
            return SLIDER_RECTANGLE
        } else if (mainScreenList.sectionType.startsWith("slider_square")){
            return SLIDER_SQUARE
        } else if (mainScreenList.sectionType.startsWith("slider_big_square")){
            return SLIDER_BIG_SQUARE
        } else if (mainScreenList.sectionType.startsWith("list_rectangule")){
            return LIST_RECTANGLE
        } else if (mainScreenList.sectionType.startsWith("list_square")){
            return LIST_SQUARE
        } else if (mainScreenList.sectionType.startsWith("slider_wide_screen")){
            return SLIDER_WIDE_SCREEN
        } else {
            return SLIDER_RECTANGLE
        }
    }

    /**
     * Substring match anywhere, so "list_square_shadowed_rounded" turns on both a shadow and
     * rounded corners.
     */
    private fun hasShadow(): Boolean {
        return mainScreenList.sectionType.contains("shadowed")
    }

    private fun hasRoundedCorners(): Boolean {
        return mainScreenList.sectionType.contains("rounded")
    }

    inner class RectangleViewHolder (val view: View) : ViewHolder(view) {

        private val titleView: TextView = view.findViewById(R.id.title)
        private val subtitleView: TextView = view.findViewById(R.id.subtitle)
        private val imageView: ImageView = view.findViewById(R.id.image)
        private val cardView : CardView = view.findViewById(R.id.cardView)

        fun bind(item: MainScreen) {
            // The listener is reset on every bind so a recycled view reports the item it now
            // shows, not an earlier one.
            view.setOnClickListener { mListener?.onMainScreen(item) }
            titleView.text = item.title
            // Visibility is set on every bind, never only when hidden, because recycled views keep
            // the state from their last bind.
            titleView.visibility = if (mainScreenList.pictureTitleVisible) View.VISIBLE else View.GONE
            subtitleView.text = item.subtitle
            subtitleView.visibility = if (mainScreenList.pictureSubtitleVisible) View.VISIBLE else View.GONE
            setCardProperties(cardView)
            loadImage(imageView, item)
        }
    }

    inner class SquareViewHolder (val view: View) : ViewHolder(view) {

        private val titleView: TextView = view.findViewById(R.id.title)
        private val subtitleView : TextView = view.findViewById(R.id.subtitle)
        private val imageView: ImageView = view.findViewById(R.id.image)
        private val cardView : CardView = view.findViewById(R.id.cardView)

        fun bind(item: MainScreen) {
            view.setOnClickListener { mListener?.onMainScreen(item) }
            titleView.text = item.title
            titleView.visibility = if (mainScreenList.pictureTitleVisible) View.VISIBLE else View.GONE
            subtitleView.text = item.subtitle
            subtitleView.visibility = if (mainScreenList.pictureSubtitleVisible) View.VISIBLE else View.GONE
            setCardProperties(cardView)
            loadImage(imageView, item)
        }
    }

    inner class BigSquareViewHolder (val view: View) : ViewHolder(view) {

        private val titleView: TextView = view.findViewById(R.id.title)
        private val subtitleView : TextView = view.findViewById(R.id.subtitle)
        private val imageView: ImageView = view.findViewById(R.id.image)
        private val cardView : CardView = view.findViewById(R.id.cardView)

        fun bind(item: MainScreen) {
            view.setOnClickListener { mListener?.onMainScreen(item) }
            titleView.text = item.title
            titleView.visibility = if (mainScreenList.pictureTitleVisible) View.VISIBLE else View.GONE
            subtitleView.text = item.subtitle
            subtitleView.visibility = if (mainScreenList.pictureSubtitleVisible) View.VISIBLE else View.GONE
            setCardProperties(cardView)
            loadImage(imageView, item)
        }
    }

    /**
     * The list layouts show only the picture inside a styled card, with no title or subtitle.
     */
    inner class ListRectangleViewHolder (val view: View) : ViewHolder(view) {

        private val imageView: ImageView = view.findViewById(R.id.image)
        private val cardView: CardView = view.findViewById(R.id.cardView)

        fun bind(item: MainScreen) {
            view.setOnClickListener { mListener?.onMainScreen(item) }
            loadImage(imageView, item)
            setCardProperties(cardView)
        }
    }

    inner class ListSquareViewHolder (val view: View) : ViewHolder(view) {

        private val imageView: ImageView = view.findViewById(R.id.image)
        private val cardView : CardView = view.findViewById(R.id.cardView)

        fun bind(item: MainScreen) {
            view.setOnClickListener { mListener?.onMainScreen(item) }
            loadImage(imageView, item)
            setCardProperties(cardView)
        }
    }

    inner class WideScreenViewHolder (val view: View) : ViewHolder(view) {

        private val titleView: TextView = view.findViewById(R.id.title)
        private val subtitleView : TextView = view.findViewById(R.id.subtitle)
        private val imageView: ImageView = view.findViewById(R.id.image)

        fun bind(item: MainScreen) {
            // Each card is sized to the screen width minus 80dp; for example, with a 1080px screen
            // and xdpi 320, padding is 160px and the width is 920px.
            val padding = dpToPx(view.context, 80)
            // Replaces the layout params on each bind, with height left to wrap the content.
            view.layoutParams = LayoutParams(getScreenWidth(view.context) - padding, LayoutParams.WRAP_CONTENT)
            view.setOnClickListener { mListener?.onMainScreen(item) }
            titleView.text = item.title
            titleView.visibility = if (mainScreenList.pictureTitleVisible) View.VISIBLE else View.GONE
            subtitleView.text = item.subtitle
            subtitleView.visibility = if (mainScreenList.pictureSubtitleVisible) View.VISIBLE else View.GONE
            loadImage(imageView, item)
        }
    }

    /**
     * Scales by the physical horizontal dpi over 160 (DENSITY_DEFAULT) and rounds, e.g. 15dp at
     * xdpi 320 gives 30px.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }

    private fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    private fun loadImage(imageView: ImageView, item: MainScreen) {
        // Binding Glide to the ImageView ties the request to that view, so a later load into the
        // same recycled view replaces the earlier one.
        Glide.with(imageView).load(item.picture).into(imageView)
    }

    private fun setCardProperties(cardView: CardView) {
        // Elevation is 5dp when "shadowed" is in sectionType, otherwise 0, which removes the
        // shadow.
        cardView.cardElevation = if (hasShadow()) dpToPx(cardView.context, 5).toFloat() else 0F
        cardView.preventCornerOverlap = false
        // The radius is CORNER_RADIUS dp converted to pixels, or 0 for square corners.
        cardView.radius = if (hasRoundedCorners()) dpToPx(cardView.context, CORNER_RADIUS).toFloat() else 0F
    }

}
