package br.com.bravono.domain.shared;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * Gives code outside the views access to the app's texts.
 */
public class Toolbox {

    private final Context context;

    public Toolbox(Context context) {
        this.context = context;
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }
}
