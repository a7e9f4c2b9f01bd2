/*
 * Lists CorporateFieldOption entries by name in white text and narrows them by a typed substring.
 * The ArrayAdapter base is given no items, so counting, lookup and view building are overridden to
 * read filteredOptions. That list starts as the full options list and is replaced by each
 * published filter result.
 */
package br.com.bravono.presentation.ride.call.corporate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import br.com.bravono.domain.config.model.CorporateFieldOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CorporateOptionsAdapter extends ArrayAdapter {
	private final Context context;
	private final List<CorporateFieldOption> options;
	/**
	 * Either the full options list itself or a filtered copy; it is null only if options was null.
	 */
	private List<CorporateFieldOption> filteredOptions;
	private int layoutResId;

	public CorporateOptionsAdapter(Context context, List<CorporateFieldOption> options, int layoutResId) {
		super(context, layoutResId);
		this.context = context;
		this.options = options;
		this.filteredOptions = options;
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		if (filteredOptions == null) {
			return 0;
		}
		return filteredOptions.size();
	}

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}

	@Override
	public int getPosition(Object item) {
		return positionOf((CorporateFieldOption) item);
	}

	public int positionOf(CorporateFieldOption corporateFieldOption) {
		// Matches by reference, not equals, so an equal but different instance yields -1, as does
		// an option outside the current filter.
		for (int index = 0; index < filteredOptions.size(); index++) {
			CorporateFieldOption option = filteredOptions.get(index);
			if (option != null && corporateFieldOption == option) {
				return index;
			}
		}
		return -1;
	}

	public CorporateFieldOption getOption(int position) {
		// A position at or beyond the filtered size gives null rather than an exception.
		if (filteredOptions != null && filteredOptions.size() > position) {
			return filteredOptions.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return -1L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CorporateFieldOption option = getOption(position);
		View view;

		if (convertView == null) {
			// The inflated layout must contain a TextView with id android.R.id.text1, or fillView
			// throws.
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(layoutResId, null);
		} else {
			view = convertView;
		}

		// With no option, a recycled view is returned unchanged and still shows its earlier text.
		if (option == null) return view;

		fillView(view, option);

		return view;
	}

	private void fillView(View view, CorporateFieldOption option) {
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView.setText(option.getName());
		textView.setTextColor(Color.WHITE);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				filteredOptions = (List<CorporateFieldOption>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				List<CorporateFieldOption> futureValues = new ArrayList<>();
				// A null or empty constraint restores the original list itself. Otherwise names
				// are matched as lowercase substrings in the US locale; for example, "Fin" becomes
				// "fin" and keeps "Finance" and "Refinance".
				if (constraint == null || constraint.length() == 0) {
					results.count = options.size();
					results.values = options;
				} else {
					constraint = constraint.toString().toLowerCase(Locale.US);
					for (int i = 0; i < options.size(); i++) {
						if (options.get(i).getName().toLowerCase(Locale.US).contains(constraint.toString())) {
							futureValues.add(options.get(i));
						}
					}
					results.count = futureValues.size();
					results.values = futureValues;
				}
				return results;
			}
		};
	}
}
