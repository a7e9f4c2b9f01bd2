/*
 * A FrameLayout that inflates a star-rating panel and shows or hides its reasons grid, comment box
 * and send footer according to the chosen star count and whether the ride is already rated. A star
 * change on the bar updates the label, runs handleStarsChanged to pick which parts are visible,
 * and then notifies the listener. setupListener must run before any star change, state save or
 * restore, because it sets both the listener and the reasons adapter that those paths use. Stars,
 * reason, comment and rated flag survive recreation through the SavedState parcel, which
 * onRestoreState then reapplies to the widgets.
 */
package br.com.bravono.presentation.ride.rating

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import br.com.bravono.infrastructure.service.utils.SimpleTextWatcher
import br.com.bravono.infrastructure.service.utils.helpers.KeyboardUtils
import br.com.bravono.presentation.extensions.gone
import br.com.bravono.presentation.extensions.visible
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.zebstudios.yaxi.R

class RatingView : FrameLayout {

    /**
     * Once true, handleStarsChanged hides every part for any star count and stops clearing the
     * reason selection.
     */
    private var isRated = false
    /**
     * Zero means no stars chosen; written by handleStarsChanged, setRating and setupRatingStars.
     */
    private var ratingStars = NOT_RATED
    /**
     * Kept in step with the edit text by the text watcher so it can be saved.
     */
    private var ratingComment = ""
    /**
     * Minus one means no reason; only read by onRestoreState to reselect a grid item.
     */
    private var ratingReasonIndex = RATING_REASON_DEFAULT
    private lateinit var listener: RideRatingViewListener
    private lateinit var ratingReasonsAdapter: RatingReasonsAdapter
    /**
     * Indexed by star count minus one, so 3 stars gives index 2 and rating_stars_3.
     */
    private val ratingLabels = arrayOf(R.string.rating_stars_1, R.string.rating_stars_2, R.string.rating_stars_3,
            R.string.rating_stars_4, R.string.rating_stars_5)

    @BindView(R.id.ll_ride_rating_footer)
    lateinit var footerLayout: LinearLayout

    @BindView(R.id.rb_ride_rating)
    lateinit var ratingBarView: SimpleRatingBar

    @BindView(R.id.fl_ride_rating_comment)
    lateinit var ratingCommentContainer: FrameLayout

    @BindView(R.id.in_ride_rating_comment)
    lateinit var ratingCommentEdt: EditText

    @BindView(R.id.ll_rating_reasons)
    lateinit var reasonsLayout: LinearLayout


    @BindView(R.id.ride_rating_reasons)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.tv_stars_label)
    lateinit var starsLabel: TextView

    companion object {
        private const val SPAN_COUNT = 3

        private const val MAX_RATE = 5

        /**
         * Upper bound of the 1 to 4 range that shows the reasons grid.
         */
        private const val INTERMEDIATE_RATE = 4

        private const val MIN_RATE = 1

        private const val NOT_RATED = 0

        private const val RATING_REASON_DEFAULT = -1
    }

    /**
     * onStarsChanged and onSendButtonClicked are called from this view; the listener is also
     * handed to the reasons adapter.
     */
    interface RideRatingViewListener {
        fun onStarsChanged(rating: Float)
        fun onSendButtonClicked(rating: Float, comment: String)
        fun onReasonRatingSelected(reason: String)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Both constructors call this, so the bound views exist before any other method touches them.
     */
    private fun init() {
        FrameLayout.inflate(context, R.layout.ride_rating_view_content, this)

        ButterKnife.bind(this)
    }

    override fun onSaveInstanceState(): Parcelable {

        val superState = super.onSaveInstanceState()

        val state = SavedState(superState)
        state.ratingStars = ratingStars
        // Saves the adapter's current selection rather than ratingReasonIndex, so it needs
        // setupListener to have run.
        state.ratingReason = ratingReasonsAdapter.getSelectedPosition()
        state.ratingComment = ratingComment
        state.isRated = isRated

        return state
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            ratingStars = state.ratingStars
            ratingReasonIndex = state.ratingReason
            ratingComment = state.ratingComment
            isRated = state.isRated

            // Runs only after all fields are restored, because it reads them to rebuild the
            // widgets.
            onRestoreState()
        }
    }

    private fun onRestoreState() {
        ratingBarView.rating = ratingStars.toFloat()
        setRatingLabel(ratingStars)
        // Resets ratingReasonIndex to -1 for 5 stars, or for 0 stars when not rated, so the check
        // below skips reselecting in those cases.
        handleStarsChanged(ratingStars)
        ratingCommentEdt.setText(ratingComment)

        if (ratingReasonIndex >= 0) {
            ratingReasonsAdapter.setSelectedPosition(ratingReasonIndex)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Listeners are added on each attach to the window.
        setupBarRatingListener()
        setupCommentListener()
    }

    private fun setupBarRatingListener() {
        ratingBarView.setOnRatingBarChangeListener(object: SimpleRatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(simpleRatingBar: SimpleRatingBar, rating: Float, fromUser: Boolean) {
                // The float is truncated for label and visibility, so 3.5 becomes 3, while the
                // listener still receives the bar's float value.
                val ratingValue = rating.toInt()
                setRatingLabel(ratingValue)
                handleStarsChanged(ratingValue)

                listener.onStarsChanged(simpleRatingBar.rating)
            }
        })
    }

    private fun setupCommentListener() {
        ratingCommentEdt.addTextChangedListener(object: SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ratingComment = s.toString()
            }
        })
    }

    /**
     * Must be called before the view is used, since the adapter is created here.
     */
    fun setupListener(listener: RideRatingViewListener) {
        this.listener = listener

        setupReasonAdapter()
    }

    private fun setupReasonAdapter() {
        // Reasons are laid out in a grid of SPAN_COUNT columns.
        val manager = android.support.v7.widget.GridLayoutManager(context, SPAN_COUNT)
        ratingReasonsAdapter = RatingReasonsAdapter(listener)

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = manager
        recyclerView.adapter = ratingReasonsAdapter
    }

    fun setupRatingStars(stars: Int, isRated: Boolean) {
        // Never lowers an already known rating
        ratingStars = if (stars >= ratingStars) stars else ratingStars
        this.isRated = isRated

        // Only a positive, rated value locks the bar and hides the footer; for example stored 4,
        // called with 2 and true, the bar shows 4.
        if (ratingStars > 0 && isRated) {
            ratingBarView.setIndicator(true)
            ratingBarView.rating = ratingStars.toFloat()

            footerLayout.gone()
            setRatingLabel(ratingStars)
        }
    }

    fun onBackPressed(ratingDismissed: () -> Unit) {
        // Footer visibility alone decides whether back collapses the panel or is passed on.
        if(isRatingVisible()) {
            // Collapsing also resets the bar to zero stars.
            dismissRatingContainer(0)
        } else {
            ratingDismissed.invoke()
        }
    }

    private fun isRatingVisible() = this.footerLayout.visibility == View.VISIBLE

    /**
     * Same behavior as a back press.
     */
    fun dismissRatingContainer(ratingDismissed: () -> Unit) = onBackPressed(ratingDismissed)

    fun dismissRatingContainer(rating: Int) {
        ratingBarView.rating = rating.toFloat()
        hideRatingContainer()
    }

    private fun hideRatingContainer() {
        reasonsLayout.gone()
        ratingCommentContainer.gone()
        footerLayout.gone()
    }

    private fun showRatingContainer() {
        reasonsLayout.visible()
        ratingCommentContainer.visible()
        footerLayout.visible()
    }

    /**
     * Makes the bar read-only and marks the ride rated, so later star changes hide the panel.
     */
    fun setRatingSuccessful() {
        isRated = true
        ratingBarView.setIndicator(true)
    }

    /**
     * Updates field, bar and label together; panel visibility is left to the bar's change
     * listener.
     */
    fun setRating(rating: Int) {
        ratingStars = rating
        ratingBarView.rating = rating.toFloat()
        setRatingLabel(rating)
    }

    /**
     * Rated state plus hidden panel, with the bar kept at its current value.
     */
    fun lockRating() {
        setRatingSuccessful()
        hideRatingContainer()
    }

    @OnClick(R.id.btn_send_rating)
    fun onSendRating() {
        // The values sent are read from the bar and edit text directly, not from the cached
        // fields.
        KeyboardUtils.hideKeyboard(ratingCommentEdt)
        val stars = ratingBarView.rating
        listener.onSendButtonClicked(stars, ratingCommentEdt.text.toString())
    }

    private fun setRatingLabel(rating: Int) {
        starsLabel.setText(getRatingLabel(rating))
    }

    /**
     * Counts outside 1 to 5 fall back to the generic label: 0 gives index -1 and 6 gives index 5,
     * past lastIndex 4.
     */
    private fun getRatingLabel(rating: Int) : Int {
        val index = rating - 1
        return if (index >= 0 && index <= ratingLabels.lastIndex) {
            ratingLabels[index]
        } else {
            R.string.rate_this_ride_caps
        }
    }

    // 1 to 4 stars ask for reasons and a comment, 5 stars only for a comment
    private fun handleStarsChanged(rating: Int) {
        // Recorded even when already rated, so saved state follows the bar.
        this.ratingStars = rating
        // For example 3 stars unrated shows everything, 5 stars unrated shows only comment and
        // footer, and 0 stars or any rated state hides all.
        val isIntermediate = MIN_RATE <= rating && INTERMEDIATE_RATE >= rating && !isRated
        val isMax = rating == MAX_RATE && !isRated

        if (isIntermediate) {
            showRatingContainer()
        } else if(isMax) {
            reasonsLayout.gone()
            ratingCommentContainer.visible()
            footerLayout.visible()

            ratingReasonIndex = RATING_REASON_DEFAULT
        } else {
            hideRatingContainer()

            // After rating, the chosen reason is kept instead of cleared.
            if(!isRated) {
                ratingReasonsAdapter.clearSelection()

                ratingReasonIndex = RATING_REASON_DEFAULT
            }
        }
    }

    /**
     * The Parcel constructor must read fields in exactly the order writeToParcel writes them:
     * stars, reason, comment, then the rated byte.
     */
    private class SavedState : View.BaseSavedState {

        internal var ratingStars : Int = 0
        internal var ratingReason : Int = -1
        internal var ratingComment : String = ""
        internal var isRated = false

        constructor(superState: Parcelable?) : super(superState)
        constructor(source: Parcel): super(source) {
            this.ratingStars = source.readInt()
            this.ratingReason = source.readInt()
            this.ratingComment = source.readString()
            // The flag travels as a byte, 1 for true and 0 for false.
            this.isRated = source.readByte() > 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)

            out.writeInt(this.ratingStars)
            out.writeInt(this.ratingReason)
            out.writeString(this.ratingComment)
            out.writeByte(if (this.isRated) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR : Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)
                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
