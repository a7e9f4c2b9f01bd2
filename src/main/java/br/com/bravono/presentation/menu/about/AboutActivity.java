/*
 * Shows an about screen with the app version and two buttons that open the privacy policy and the
 * terms/license pages in a web view through AppVersionProvider. The presenter is written into the
 * field from outside by AboutActivityMembersInjector. It must be set before onCreate runs, because
 * onCreate calls presenter.loadArea() right away. The presenter then calls showLicenseCardView or
 * showPrivacyCardView to reveal the buttons.
 */
package br.com.bravono.presentation.menu.about;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.bravono.infrastructure.service.utils.AppVersionProvider;
import br.com.bravono.presentation.base.BaseActivity;
import br.com.bravono.presentation.base.BaseContract;
import br.com.bravono.presentation.di.Injectable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import com.zebstudios.yaxi.R;

public class AboutActivity extends BaseActivity implements Injectable, AboutContract.View {
    /**
     * Package-private so that AboutActivityMembersInjector.injectPresenter can assign it directly.
     */
    @Inject
    AboutContract.Presenter presenter;

    @BindView(R.id.about_terms_license)
    Button mLicenseCardView;
    @BindView(R.id.about_privacy_policy)
    Button mPrivacyCardView;
    @BindView(R.id.about_app_version)
    TextView mAppVersionView;

    @Override
    protected void setPresenter(BaseContract.Presenter presenter) {
        // The cast makes this call resolve to the narrower AboutContract.Presenter overload below
        // instead of recursing into this method. A presenter of any other type fails with
        // ClassCastException.
        this.setPresenter((AboutContract.Presenter) presenter);
    }

    @Override
    protected BaseContract.Presenter getBasePresenter() {
        // Gives the base class the already injected presenter instead of building a new one, so
        // this is null if injection has not happened yet.
        return getPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must come after setContentView, because binding looks up the views in the inflated
        // layout and fails when they are missing.
        ButterKnife.bind(this);
        setupToolbar();
        // Read after setupToolbar, so it relies on that call having installed the support action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        showAppVersion();
        presenter.loadArea();
    }

    @OnClick(R.id.about_privacy_policy)
    void loadPrivacyPolicy() {
        openLink(presenter.getPrivacyUrl(), getString(R.string.privacy_policy));
    }

    @OnClick(R.id.about_terms_license)
    void loadTermsLicense() {
        openLink(presenter.getLicenseUrl(), getString(R.string.terms_license));
    }

    private void openLink(String url, String title) {
        AppVersionProvider.openWebView(url, title, true, this);
    }

    private void showAppVersion() {
        // The single element fills the one format argument of the version string resource.
        Object[] objects = new Object[1];
        objects[0] = AppVersionProvider.getVersionName();
        mAppVersionView.setText(getString(R.string.call_taxi_version_dialog,objects));
    }

    @Override
    public void showLicenseCardView() {
        mLicenseCardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPrivacyCardView() {
        mPrivacyCardView.setVisibility(View.VISIBLE);
    }

    protected AboutContract.Presenter getPresenter() {
        return presenter;
    }

    protected void setPresenter(AboutContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
