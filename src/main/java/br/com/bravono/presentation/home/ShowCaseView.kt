/*
 * Runs a step-by-step walkthrough: views are queued with their title and description, then shown
 * one at a time over a shared background. Each step lifts its view above the background and drops
 * it again when the next step starts. bind must run first, and displayShowCase needs at least one
 * queued entry.
 */
package br.com.bravono.presentation.home

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.view.View
import android.widget.TextView
import br.com.bravono.domain.showcase.ShowCase
import butterknife.BindView
import butterknife.ButterKnife
import com.zebstudios.yaxi.R
import java.util.ArrayDeque
import java.util.Deque

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ShowCaseView {

    /**
     * Entries are added at the tail and taken from the head, so steps appear in insertion order.
     */
    private val showCaseOnBoard: Deque<ShowCase> = ArrayDeque()
    private lateinit var actualShowCase: ShowCase
    @BindView(R.id.showcase_background)
    lateinit var background: View
    @BindView(R.id.showcase_title)
    lateinit var titleView: TextView
    @BindView(R.id.showcase_description)
    lateinit var descriptionView: TextView

    fun bind(context: Activity) {
        ButterKnife.bind(this, context)
    }

    fun insertShowCaseView(view: View, title: Int, description: Int) {
        val titleText = view.resources.getString(title)
        val descriptionText = view.resources.getString(description)
        val showCase = ShowCase(view, titleText, descriptionText)
        showCaseOnBoard.add(showCase)
    }

    fun displayShowCase() {
        background.visibility = View.VISIBLE
        bringViewToMiddle(background)
        startShowCase()
    }

    /**
     * Returns false and hides the background once the queue is empty; otherwise shows the next
     * entry and returns true.
     */
    fun displayNextShowCase(): Boolean {
        bringViewToTop(actualShowCase.view)
        return if (isShowCaseFinished()) {
            background.visibility = View.GONE
            false
        } else {
            startShowCase()
            true
        }
    }

    private fun startShowCase() {
        actualShowCase = showCaseOnBoard.pollFirst()
        bringViewToBottom(actualShowCase.view)
        titleView.text = actualShowCase.title
        descriptionView.text = actualShowCase.description
        (background.parent as View).invalidate()
    }

    private fun isShowCaseFinished() = showCaseOnBoard.isEmpty()

    private fun bringViewToBottom(view: View) {
        view.z = BOTTOM_SHOWCASE_LAYER_Z
    }

    private fun bringViewToMiddle(view: View) {
        view.z = MIDDLE_SHOWCASE_LAYER_Z
    }

    private fun bringViewToTop(view: View) {
        view.z = TOP_SHOWCASE_LAYER_Z
    }


    /**
     * Higher z draws on top: the highlighted view at 60 sits over the background at 50, and a
     * finished view drops to 0.
     */
    companion object {
        private val TOP_SHOWCASE_LAYER_Z = 0.0f
        private val MIDDLE_SHOWCASE_LAYER_Z = 50.0f
        private val BOTTOM_SHOWCASE_LAYER_Z = 60.0f
    }

}
