package br.com.bravono.presentation.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import br.com.bravono.presentation.di.Injectable
import dagger.android.AndroidInjection

/**
 * Base of the activities that are the view of a presenter. Injectable subclasses are injected
 * before their creation; the presenter, injected or set by the subclass in onCreate, gets this
 * view once the activity starts and is destroyed with it.
 */
abstract class BaseView<P : BaseContract.Presenter> : AppCompatActivity(), BaseContract.View {

    protected abstract var presenter: P

    override fun onCreate(savedInstanceState: Bundle?) {
        if (this is Injectable) {
            AndroidInjection.inject(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }
}
