/*
 * Shows the rides for one month. The month comes from the fragment arguments, and the year comes
 * from the host activity, or "01" when the activity reports none. Once the view exists, the
 * fragment attaches itself to the injected presenter, tints the spinner, connects the adapter to
 * the rides list and asks the presenter to load rides. The view-contract methods switch between
 * spinner and results and between empty text and list. Tearing down the view may destroy the
 * presenter and releases the bindings.
 */
package br.com.bravono.presentation.rides

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import br.com.bravono.models.Ride
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.di.Injectable
import br.com.bravono.presentation.receipt.ReceiptNavigator
import br.com.bravono.presentation.shared.fragment.BaseFragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.zebstudios.yaxi.R

import javax.inject.Inject

/**
 * Year passed to loadRides whenever the listener is absent or its selectedYear is null.
 */
private const val DEFAULT_YEAR = "01"

class RidesFragment : BaseFragment(), Injectable, RidesContract.View {

    private var listener: HistoryFragmentListener? = null
    private lateinit var fragmentArgs: RidesFragmentArgs

    @Inject lateinit var presenter: RidesContract.Presenter

    @BindView(R.id.progress) lateinit var progressBar: ProgressBar
    @BindView(R.id.recycler_rides) lateinit var recyclerRides: RecyclerView
    @BindView(R.id.result_container) lateinit var resultContainer: View
    @BindView(R.id.text_no_rides) lateinit var txtNoRides: TextView

    /**
     * The adapter is built over this same list instance, so updates must change its contents
     * rather than replace it.
     */
    private val rides = ArrayList<Ride>()
    private lateinit var ridesAdapter: RidesAdapter
    private var unbinder: Unbinder? = null

    //region Lifecycle methods

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // A host activity that does not implement HistoryFragmentListener fails here with
        // IllegalArgumentException instead of failing later.
        try {
            listener = activity as HistoryFragmentListener
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("The activity must implement the interface.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no arguments were set, the month is 0.
        fragmentArgs = RidesFragmentArgs.deserializeFrom(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_history, container, false)
        // Binding must finish before onViewCreated touches the bound views; the unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before loadRides, and the adapter is built before any rides arrive.
        presenter.attachView(this)
        setupProgressBar()
        setupRidesAdapter()

        // For example, a listener whose selectedYear is null gives loadRides(month, "01").
        val year = listener?.selectedYear ?: DEFAULT_YEAR
        presenter.loadRides(fragmentArgs.month, year)
    }

    //endregion

    //region View method implementations

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
        resultContainer.visibility = View.GONE
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
        resultContainer.visibility = View.VISIBLE
    }

    override fun showRides(rides: List<Ride>) {
        // Clearing and refilling keeps the list the adapter holds, then the adapter is told to
        // redraw it.
        this.rides.run {
            clear()
            addAll(rides)
        }
        ridesAdapter.notifyDataSetChanged()
    }

    override fun showNoRidesAvailable() {
        txtNoRides.visibility = View.VISIBLE
        recyclerRides.visibility = View.GONE
    }

    override fun hideNoRideAvailable() {
        txtNoRides.visibility = View.GONE
        recyclerRides.visibility = View.VISIBLE
    }

    override fun onSessionExpired() {
        listener?.onSessionInvalid()
    }

    override fun navigateToReceipt(rideId: String) {
        // Nothing happens when the fragment has no context.
        context?.let { ReceiptNavigator(rideId).navigate(it) }
    }

    //endregion

    //region Inner methods

    private fun setupProgressBar() {
        context?.let {
            val color = ContextCompat.getColor(it, R.color.primary)
            // MULTIPLY blends the primary color into the spinner drawable.
            progressBar.indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
    }

    private fun setupRidesAdapter() {
        ridesAdapter = RidesAdapter(rides).apply {
            // Each tapped row is handed to the presenter, which decides what follows.
            setOnItemClickListener { ride -> presenter.onRideSelected(ride) }
        }

        with(recyclerRides) {
            layoutManager = LinearLayoutManager(this@RidesFragment.context)
            adapter = ridesAdapter
        }
    }

    //endregion

    override fun onDestroyView() {
        super.onDestroyView()
        (presenter as? BaseContract.Presenter)?.destroy()
        // Cleared after unbinding so a later call does not unbind again.
        unbinder?.unbind()
        unbinder = null
    }

    //region Listener interface

    interface HistoryFragmentListener {
        fun onSessionInvalid()
        /**
         * May be null, in which case the fragment uses DEFAULT_YEAR.
         */
        val selectedYear: String?
    }

    //endregion
}
