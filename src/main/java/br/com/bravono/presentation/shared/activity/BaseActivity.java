package br.com.bravono.presentation.shared.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import br.com.bravono.presentation.di.Injectable;

import com.zebstudios.yaxi.R;

import dagger.android.AndroidInjection;

/**
 * Base class of the app's screens: injects {@link Injectable} activities before their creation,
 * installs the layout's toolbar as the support action bar and takes the up arrow back.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The layout's toolbar once the content view is set, or null if the layout has none */
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (this instanceof Injectable) {

            AndroidInjection.inject(this);
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the content view and sets up the toolbar if the layout has one.
     *
     * @param layoutResourceID the layout resource ID to set as content view.
     */
    @Override
    public void setContentView(int layoutResourceID) {

        super.setContentView(layoutResourceID);

        toolbar = findViewById(R.id.toolbar_actionbar);

        if (toolbar != null) {

            setSupportActionBar(toolbar);
        }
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
     * @return the name of this screen, or null if it has none
     */
    public String getScreenName() {

        return null;
    }
}
