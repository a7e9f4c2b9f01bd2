/*
 * Stepper control showing an integer amount with a currency symbol, plus minus and plus buttons
 * that move the value by delta within [min, max]. init inflates the layout. onFinishInflate, which
 * runs once XML inflation of this view completes, finds the text view, shows the first value and
 * wires the buttons. Setters update the field and redraw through updateText.
 */
package br.com.bravono.presentation.shared.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zebstudios.yaxi.R;

import java.util.Locale;

public class TipView extends LinearLayout {

    private int min;
    /**
     * Integer.MAX_VALUE means no upper bound until setMax is called.
     */
    private int max = Integer.MAX_VALUE;
    private int value;
    private int delta = 1;
    private String currencySymbol = "$";
    private TextView valueText;

    public TipView(Context context) {
        super(context);
        init(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_tip, this, true);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.valueText = (TextView) findViewById(R.id.txt_value);
        updateText();
        findViewById(R.id.btn_minus).setOnClickListener(TipView.this::decrement);

        findViewById(R.id.btn_plus).setOnClickListener(TipView.this::increment);
    }

    private void decrement(View v) {
        // A step that would cross the bound is rejected whole, not clamped. With value 5, delta 2
        // and min 4, the result 3 is below 4, so the value stays 5.
        if (value - delta < min) {
            return;
        }
        value -= delta;
        updateText();
    }

    private void increment(View v) {
        if (value + delta > max) {
            return;
        }
        value += delta;
        updateText();
    }

    private void updateText() {
        // Locale.US keeps the digits in ASCII form. Symbol "$" and value 12 display as "$ 12".
        valueText.setText(String.format(Locale.US, "%s %d", currencySymbol, value));
    }

    public int getValue() {
        return value;
    }
    public void setValue(int value) {
        // Negative values are ignored, but min and max are not checked, so setValue(50) with max
        // 10 stores 50.
        if (value < 0) {
            return;
        }
        this.value = value;
        updateText();
    }

    public void setMin(int min) {
        this.min = min;
        // Raising min lifts a smaller value up to it: value 2 followed by setMin(5) shows 5.
        if (value < this.min) {
            this.value = this.min;
            updateText();
        }
    }

    public void setMax(int max) {
        this.max = max;
        // Lowering max pulls a larger value down to it.
        if (value > this.max) {
            this.value = this.max;
            updateText();
        }
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
        updateText();
    }

    public void setDelta(int delta) {
        // Not validated. A delta of 0 makes both buttons leave the value unchanged.
        this.delta = delta;
    }
}
