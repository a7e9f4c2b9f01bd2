package br.com.bravono.presentation.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

/**
 * Base of the activities that are the view of a presenter. The subclass hands its presenter over
 * through {@link #getBasePresenter()}; the presenter gets this view once the activity is created,
 * after injection, and is destroyed with it.
 */
public abstract class BaseActivity extends br.com.bravono.presentation.shared.activity.BaseActivity
        implements BaseContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        BaseContract.Presenter presenter = getBasePresenter();

        if (presenter != null) {

            presenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {

        BaseContract.Presenter presenter = getBasePresenter();

        if (presenter != null) {

            presenter.destroy();
        }

        super.onDestroy();
    }

    /**
     * @return the layout's toolbar, or null if the layout has none
     */
    protected Toolbar getToolbar() {

        return toolbar;
    }

    /**
     * Installs the layout's toolbar as the support action bar, if the layout has one.
     */
    protected void setupToolbar() {

        if (toolbar != null) {

            setSupportActionBar(toolbar);
        }
    }

    protected abstract void setPresenter(BaseContract.Presenter presenter);

    protected abstract BaseContract.Presenter getBasePresenter();
}
