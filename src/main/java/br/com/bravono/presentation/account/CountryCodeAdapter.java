/*
 * Adapts a list of country codes for a searchable list, showing each row's name with an icon
 * decoded from a base64 image string, plus its dial code. The constructor list is kept in
 * filteredItems as the unchanging source, while items holds what the list currently shows;
 * getCount, getItem and getView all read items. Each filter pass matches names by prefix against
 * the full source and replaces items with the matches.
 */
package br.com.bravono.presentation.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import br.com.bravono.application.EasyApp;
import br.com.bravono.models.CountryCode;

import com.zebstudios.yaxi.R;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;

    /**
     * Full list that every filter pass searches, so narrowing never builds on an earlier result.
     */
    private List<CountryCode> filteredItems;

    /**
     * Subset currently displayed; it starts as the full list and is replaced by publishResults.
     */
    private List<CountryCode> items;

    private final EasyApp app;

    public CountryCodeAdapter(final EasyApp app, final List<CountryCode> allCountries) {
        this.app = app;
        this.items = allCountries;
        this.filteredItems = allCountries;
        inflater = (LayoutInflater)app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup viewGroup) {
        View view = convertView;

        if (view == null) {
            // Inflated only when no recycled row is offered; otherwise convertView is reused.
            view = inflater.inflate(R.layout.row_country, null);
        }

        // The holder is stored as the row's tag, so recycled rows skip the findViewById lookups.
        ViewHolder holder = (ViewHolder)view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.nameView = (TextView)view.findViewById(R.id.name);
            holder.numberView = (TextView)view.findViewById(R.id.number);
        }

        final CountryCode item = (CountryCode)getItem(position);

        // The icon is decoded again on every bind because it is not cached between calls.
        final byte[] decode = Base64.decode(item.imageStr.getBytes(), Base64.DEFAULT);
        final Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        final BitmapDrawable icon = new BitmapDrawable(app.getResources(), bitmap);

        holder.nameView.setText(item.name);
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        holder.numberView.setText(item.dialCode);

        view.setTag(holder);

        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    private class ViewHolder {
        TextView nameView;
        TextView numberView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected void publishResults(final CharSequence constraint, final FilterResults results) {
                // Runs on the main thread after performFiltering, swapping the shown list and
                // redrawing it.
                items = (List<CountryCode>)results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(final CharSequence constraint) {
                final FilterResults oReturn = new FilterResults();
                final List<CountryCode> results = new ArrayList<CountryCode>();
                // Matches by case-insensitive prefix: "br" keeps "Brazil" but not "Gibraltar", and
                // an empty query keeps every country.
                final String filter = constraint.toString().toLowerCase();

                for (final CountryCode code : filteredItems) {
                    if (code.name.toLowerCase().startsWith(filter.toString())) {
                        results.add(code);
                    }
                }

                oReturn.count = results.size();
                oReturn.values = results;

                return oReturn;
            }
        };
    }
}
