/*
 * Shows ride history as month pages in a tabbed ViewPager, filtered by a year chosen in a spinner.
 * On creation the pager opens on the current month and the spinner on its last year. Picking a
 * year stores it and swaps in a fresh pager adapter while keeping the visible month. The year is
 * exposed as selectedYear, and an invalid session sends the user to login.
 */
package br.com.bravono.presentation.rides

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.Toast
import br.com.bravono.presentation.login.LoginActivityArgs
import br.com.bravono.presentation.rides.RidesFragment.HistoryFragmentListener
import br.com.bravono.presentation.shared.activity.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.zebstudios.yaxi.R
import java.util.Calendar

class RidesActivity : BaseActivity(), AdapterView.OnItemSelectedListener, HistoryFragmentListener {

  @BindView(R.id.rides_page_view)
  lateinit var pager: ViewPager
  private var adapter: RidesPagerAdapter? = null
  private lateinit var yearsAdapter: RidesYearsAdapter
  /**
   * Holds -1 until onCreate sets the current month, then tracks the page the user selects.
   */
  private var selectedPage = -1
  /**
   * Starts as the current year and is replaced on each spinner selection.
   */
  private var yearSelected: Int? = Calendar.getInstance().get(Calendar.YEAR)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_rides)
    ButterKnife.bind(this)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    adapter = RidesPagerAdapter(supportFragmentManager)
    // Calendar.MONTH is zero-based, so in March this is 2 and the pager opens on item 2.
    selectedPage = Calendar.getInstance().get(Calendar.MONTH)

    pager.adapter = adapter
    pager.currentItem = selectedPage
    // Keeps up to three pages on each side of the visible one alive.
    pager.offscreenPageLimit = offscreenPageLimit

    pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      override fun onPageScrollStateChanged(state: Int) {
      }

      override fun onPageSelected(position: Int) {
        selectedPage = position
      }
    })

    yearsAdapter = RidesYearsAdapter(this)
    val spinner = findViewById<View>(R.id.years_spinner) as Spinner
    spinner.adapter = yearsAdapter
    // Preselects the last year in the adapter before the listener is attached.
    spinner.setSelection(yearsAdapter.count - 1)
    spinner.onItemSelectedListener = this

    val tabLayout = findViewById<View>(R.id.rides_indicator) as TabLayout
    tabLayout.setupWithViewPager(pager)
  }

  /**
   * If yearSelected were null, toString would give the text "null", not a null value.
   */
  override val selectedYear: String?
    get() = yearSelected.toString()

  override fun getScreenName(): String {
    return StringBuilder()
        .append("User/")
        .append("History")
        .toString()
  }

  override fun onSessionInvalid() {
    val toast = Toast.makeText(this, R.string.error_invalid_session, Toast.LENGTH_SHORT)
    toast.show()

    LoginActivityArgs().start(this)
    // Finishing after starting login keeps back navigation from returning here.
    finish()
  }

  override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    yearSelected = yearsAdapter.getYear(position)
    // Read before replacing the adapter so the same month can be restored afterwards.
    val currentItem = pager.currentItem
    // Recreate the pager adapter so the month pages reload for the chosen year
    adapter = RidesPagerAdapter(supportFragmentManager)
    pager.adapter = adapter
    pager.currentItem = currentItem;
  }

  override fun onNothingSelected(parent: AdapterView<*>?) {
  }

  companion object {
    private const val offscreenPageLimit = 3
  }
}
