/*
 * Loads a user, syncs it, and moves a WelcomeMigrationContract.View through the outcome.
 * loadYaxiData leaves the loaded user and the synced customer in fields that nextStep reads to
 * choose the next screen. attachView must run first, since every view call is skipped while view
 * is null.
 */
package br.com.bravono.migration

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.migration.domain.CustomerNotFoundException
import br.com.bravono.migration.domain.InvalidYaxiUserException
import br.com.bravono.migration.domain.UnexpectedSyncException
import br.com.bravono.migration.domain.usecases.SyncYaxiUser
import br.com.bravono.migration.domain.usecases.YaxiDataLoader
import br.com.bravono.model.User
import br.com.bravono.models.Customer
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter

class WelcomeMigrationPresenter(
  private val yaxiDataLoader: YaxiDataLoader,
  private val syncYaxiUser: SyncYaxiUser,
  schedulerProvider: SchedulerProvider
) : RxBasePresenter<WelcomeMigrationContract.View>(schedulerProvider), WelcomeMigrationContract.Presenter {

  override var view: WelcomeMigrationContract.View? = null
  private var activeUser = false
  private var yaxiUser: User? = null
  private var customer: Customer? = null

  override fun attachView(view: BaseContract.View) {
    // The cast throws ClassCastException if given a view of another contract.
    this.view = view as WelcomeMigrationContract.View
  }

  override fun loadYaxiData() {
    val loaderObservable = yaxiDataLoader.execute()
    view?.showWaitingDialog()

    addSubscription(loaderObservable
      .subscribeOn(schedulerProvider.io())
      .flatMap { output ->
        yaxiUser = output.user
        syncYaxiUser.execute(SyncYaxiUser.Input(output.user))
      }
      .observeOn(schedulerProvider.ui())
      .subscribe({
        customer = it.customer
        activeUser = true
        view?.showWelcomeMessageForActiveUser()
        view?.dismissWaitingDialog()
        view?.changeLoginButtonText()
      }, {
        view?.dismissWaitingDialog()
        // Other error types only dismiss the dialog and show nothing further.
        when (it) {
          is InvalidYaxiUserException -> view?.showAnonymousUserText()
          is CustomerNotFoundException -> view?.showMigrationText()
          is UnexpectedSyncException -> view?.showDefaultError()
        }
      }))
  }

  override fun nextStep() {
    val currentCustomer = customer
    val currentUser = yaxiUser
    // A synced customer wins over the raw user; with neither, for example before loading ends, the
    // welcome screen opens.
    when {
      // A null customer name becomes empty text; email and phone pass as they are.
      currentCustomer != null -> view?.continueToLogin(currentCustomer.email, currentCustomer.name.orEmpty(), currentCustomer.phone)
      currentUser != null -> view?.continueToCompleteRegistration(currentUser.email, currentUser.name, currentUser.phone)
      else -> view?.openWelcomeScreen()
    }
  }
}
