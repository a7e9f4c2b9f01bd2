/*
 * Shows the price formula of a ride service taken from the launching intent. The presenter is
 * created after the layout is set, gets the service, and calls back setFormulaDetail and
 * hideSurgeInfo; onDestroy has it drop its view reference first.
 */
package br.com.bravono.presentation.ride.call.service

import android.os.Bundle
import android.view.View
import br.com.bravono.presentation.extensions.fromHtml
import br.com.bravono.presentation.shared.activity.BaseActivity
import com.zebstudios.yaxi.R
import kotlinx.android.synthetic.main.activity_formula_detail.*

public class FormulaDetailActivity : BaseActivity(), FormulaDetailsContract.View {

    private var presenter : FormulaDetailsContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_formula_detail)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        presenter = FormulaDetailsPresenter(this)

        val service = FormulaDetailActivityArgs.deserializeFrom(intent).service
        // Runs synchronously, so the layout views must already exist; a surge multiplier of
        // exactly 1.0 collapses the surge section.
        presenter?.onServiceLoad(service)
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun setFormulaDetail(formulaDetail : String) {
        formula_price_details_text.text = formulaDetail.fromHtml()
    }

    override fun hideSurgeInfo() {
        formula_surge_info_layout.visibility = View.GONE
    }

    override fun getScreenName(): String {
        return "Formula detail"
    }
}
