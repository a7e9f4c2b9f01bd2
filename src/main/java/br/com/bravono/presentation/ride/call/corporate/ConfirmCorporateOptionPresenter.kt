/*
 * Loads one corporate form field from the global configuration and records the option the user
 * picks for it. getField hands the configuration use case to the base presenter's execute, and
 * GlobalConfigObserver looks up the field by id and passes it to the view. onOptionClicked stores
 * the answer before telling the view. Both calls reach the view only while one is attached.
 */
package br.com.bravono.presentation.ride.call.corporate

import br.com.bravono.application.SchedulerProvider
import br.com.bravono.domain.config.model.CorporateFieldOption
import br.com.bravono.domain.config.model.GlobalConfig
import br.com.bravono.domain.usecases.AddCorporateFieldOptionAnswer
import br.com.bravono.domain.usecases.GetGlobalEnvironmentConfiguration
import br.com.bravono.presentation.base.BaseContract
import br.com.bravono.presentation.base.RxBasePresenter
import io.reactivex.observers.DisposableObserver

class ConfirmCorporateOptionPresenter(
    schedulerProvider: SchedulerProvider,
    private val getGlobalEnvironmentConfiguration: GetGlobalEnvironmentConfiguration,
    private val addCorporateFieldOptionAnswer: AddCorporateFieldOptionAnswer)
    : RxBasePresenter<ConfirmCorporateOptionContract.View>(schedulerProvider), ConfirmCorporateOptionContract.Presenter {

    override var view: ConfirmCorporateOptionContract.View? = null

    override fun attachView(view: BaseContract.View) {
        // A view that is not a ConfirmCorporateOptionContract.View throws ClassCastException here.
        this.view = view as ConfirmCorporateOptionContract.View
    }


    override fun getField(fieldId: String) {
        execute(getGlobalEnvironmentConfiguration.execute(), GlobalConfigObserver(fieldId))
    }

    override fun onOptionClicked(fieldId: String, option: CorporateFieldOption) {
        addCorporateFieldOptionAnswer.execute(fieldId, option.id)
        view?.optionSelected(fieldId, option.id)
    }

    inner class GlobalConfigObserver(private val fieldId: String): DisposableObserver<GlobalConfig>() {
        override fun onNext(globalConfig: GlobalConfig) {
            // If corporateFields is null or has no entry with this id, setField is not called.
            globalConfig.corporateFields?.find {it.id == fieldId }?.also {
                view?.setField(it)
            }
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
        }
    }
}
