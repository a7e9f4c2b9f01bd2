/*
 * Lets the user pick a country code from a searchable list and returns it to the caller. On
 * creation a background task parses the bundled countries JSON with Gson, sorts it by name and
 * installs a CountryCodeAdapter. Until then adapter is null, which the search listeners guard
 * against. Each query change or submit re-filters the adapter by name prefix. Tapping a row sets
 * RESULT_OK with the chosen CountryCode under EXTRA_COUNTRY_CODE and finishes.
 */
package br.com.bravono.presentation.account;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.bravono.application.EasyApp;
import br.com.bravono.models.CountryCode;
import br.com.bravono.presentation.extensions.ActivityExtensions;
import br.com.bravono.presentation.shared.activity.ToolbarActivity;

import com.google.gson.Gson;
import com.zebstudios.yaxi.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountryCodeListActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {

    /**
     * Extra key that PreSignUpActivity also uses, both to read the result and to save its chosen
     * code in its state bundle.
     */
    public static final String EXTRA_COUNTRY_CODE = "br.com.bravono.extra.COUNTRY_CODE";

    /**
     * Null until CountryLoadTask finishes, so searches typed before then are dropped.
     */
    private CountryCodeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Parsing runs off the main thread; the list is bound when onPostExecute delivers the
        // array.
        new CountryLoadTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView)MenuItemCompat.getActionView(menu.findItem(R.id.search));
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(final String query) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String query) {
                // Filtering on each keystroke, and not only on submit, narrows the list as the
                // user types.
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // getItem reads the filtered list, so the position maps to the row the user actually saw.
        final CountryCode item = (CountryCode)adapter.getItem(position);

        Intent data = new Intent();
        // The caller reads this back with getSerializableExtra.
        data.putExtra(EXTRA_COUNTRY_CODE, item);
        setResult(RESULT_OK, data);

        // Hides the keyboard the search field may have opened, before the activity closes.
        ActivityExtensions.hideKeyboard(this);
        finish();
    }

    @Override
    public String getScreenTitle() {
        return "User/CountryCode";
    }

    private class CountryLoadTask extends AsyncTask<Context, Void, CountryCode[]> {

        @Override
        protected CountryCode[] doInBackground(final Context... params) {
            return loadCountries(params);
        }

        @Override
        protected void onPostExecute(final CountryCode[] result) {
            onCountriesLoaded(result);
        }

        protected CountryCode[] loadCountries(final Context... arg0) {

            // Reads the raw JSON resource through the activity; the task's parameters are ignored.
            final InputStream inputStream = getResources().openRawResource(R.raw.countries);

            final InputStreamReader inputreader = new InputStreamReader(inputStream);
            final BufferedReader buffreader = new BufferedReader(inputreader);

            try {
                final Gson gson = new Gson();

                // Gson parses straight from the reader into an array. Closing the buffered reader
                // in finally also closes the resource stream, and close failures are swallowed.
                return gson.fromJson(buffreader, CountryCode[].class);
            } finally {
                try {
                    buffreader.close();
                } catch (final IOException ignored) {
                }
            }
        }

        protected void onCountriesLoaded(final CountryCode[] result) {
            // Arrays.asList wraps the array without copying, so sorting the list reorders the
            // array in place.
            final List<CountryCode> countries = Arrays.asList(result);

            Collections.sort(countries, new Comparator<CountryCode>() {
                @Override
                public int compare(final CountryCode k1, final CountryCode k2) {
                    // Plain String.compareTo orders by character code, so upper case sorts before
                    // lower case and accented letters come after ASCII ones.
                    return k1.name.compareTo(k2.name);
                }
            });

            final ListView listView = (ListView)findViewById(android.R.id.list);
            adapter = new CountryCodeAdapter(EasyApp.getInstance(), countries);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(CountryCodeListActivity.this);
            listView.setFastScrollEnabled(true);
        }
    }
}
