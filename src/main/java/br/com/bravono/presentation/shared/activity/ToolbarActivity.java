package br.com.bravono.presentation.shared.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.bravono.presentation.di.Injectable;

import com.zebstudios.yaxi.R;

import dagger.android.AndroidInjection;

/**
 * This is the base class for any activity on the application to support a toolbar
 */
public abstract class ToolbarActivity extends AppCompatActivity {

    /** Toolbar looked up lazily by {@link #getToolbar()} */
	private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (this instanceof Injectable) {

	        AndroidInjection.inject(this);
        }

        super.onCreate(savedInstanceState);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {

			onBackPressed();
			return true;
		} else {

			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Sets the content view and sets up the toolbar if the layout has one.
	 *
	 * @param layoutResourceID the layout resource ID to set as content view.
	 */
	@Override
	public void setContentView(int layoutResourceID) {

		super.setContentView(layoutResourceID);
		getToolbar();
	}

	/**
	 * @return the current activity instance {@link Toolbar}, or null if the layout has none
	 */
	protected Toolbar getToolbar() {

		if (toolbar == null) {

			toolbar = findViewById(R.id.toolbar_actionbar);

			if (toolbar != null) {

				setSupportActionBar(toolbar);
			}
		}

		return toolbar;
	}

	/**
	 * @return the screen name of this activity
	 */
	public abstract String getScreenTitle();

}
