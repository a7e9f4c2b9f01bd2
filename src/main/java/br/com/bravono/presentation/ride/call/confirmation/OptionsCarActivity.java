/*
 * Shows the ride's "extra" request option, taken from the current area's configuration, as a radio
 * list, and returns the rider's pick as the activity result. onCreate reads the area's filter and
 * the options passed in the intent, and showExtraOptions builds one button per filter value,
 * checking the earlier choice or else the filter's own default. confirm turns the checked button
 * back into at most one Option. When the area has no extra filter with values, the section is
 * hidden and saving returns an empty list.
 */
package br.com.bravono.presentation.ride.call.confirmation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.ride.model.Option;
import br.com.bravono.models.Filter;
import br.com.bravono.models.FilterValue;
import br.com.bravono.presentation.shared.activity.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zebstudios.yaxi.R;

import java.util.ArrayList;

/**
 * Lets the rider pick the extra option of the ride among the values the current area offers,
 * starting from the options already chosen, and returns the choice to the ride confirmation.
 */
public class OptionsCarActivity extends BaseActivity {

    @BindView(R.id.vg_filter_extra) ViewGroup extraFilterLayout;
    @BindView(R.id.vg_filter_extra_options) RadioGroup extraFilterOptions;

    private Filter extraFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options_car);
        // The action bar can be absent, depending on the activity's theme, so the up arrow is only
        // enabled when there is one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ButterKnife.bind(this);

        Area area = AreaService.getCurrentArea();
        // If either the area or its request options are missing, the filter stays null, and both
        // showExtraOptions and confirm treat that as "no extra option".
        extraFilter = area != null && area.requestOptions != null ? area.requestOptions.extra : null;
        ArrayList<Option> options = OptionsCarActivityArgs.deserializeFrom(getIntent()).getListOptions();
        showExtraOptions(options);
    }

    private void showExtraOptions(ArrayList<Option> options) {
        if (extraFilter == null || !extraFilter.hasValues()) {
            extraFilterLayout.setVisibility(View.GONE);
            return;
        }

        String chosen = chosenValue(options);
        // The filter's default is used only when the incoming options carry no value for this
        // filter, so an earlier choice always wins over the default.
        FilterValue preselected = chosen == null ? extraFilter.findSelectedValue() : null;
        for (int i = 0; i < extraFilter.values.length; i++) {
            FilterValue value = extraFilter.values[i];
            RadioButton button = new RadioButton(this);
            // Button ids start at 1 so that confirm can map an id back to its index with id - 1,
            // and so that no id equals the -1 the group reports when nothing is checked. For
            // example, with three values the second button gets id 2, which confirm reads as
            // values[1].
            button.setId(i + 1);
            button.setText(value.text != null ? value.text : value.name);
            extraFilterOptions.addView(button);
            // A value whose param is null is never pre-checked, even when it is the filter's
            // default.
            if (value.param != null && (value.param.equals(chosen) || value.equals(preselected))) {
                extraFilterOptions.check(button.getId());
            }
        }
    }

    private String chosenValue(ArrayList<Option> options) {
        if (options != null) {
            for (Option option : options) {
                // The first option whose key equals the filter's name supplies the earlier choice,
                // and any later ones are ignored.
                if (option.getKey() != null && option.getKey().equals(extraFilter.name)) {
                    return option.getValue();
                }
            }
        }
        return null;
    }

    @OnClick(R.id.btn_save_changes)
    void confirm() {
        ArrayList<Option> options = new ArrayList<>();
        int checked = extraFilterOptions.getCheckedRadioButtonId();
        // Nothing checked (-1), or an id outside 1..values.length, leaves the list empty, and the
        // result is still RESULT_OK.
        if (extraFilter != null && checked > 0 && checked <= extraFilter.values.length) {
            FilterValue value = extraFilter.values[checked - 1];
            options.add(new Option(extraFilter.name, value.param,
                    value.text != null ? value.text : value.name));
        }
        // The same args class that carried the options in also carries them back to the caller.
        setResult(RESULT_OK, new OptionsCarActivityArgs(options).build(this));
        finish();
    }

    @Override
    public String getScreenName() {
        return "Car options";
    }
}
