package br.com.bravono.domain.showcase;

import android.view.View;

/**
 * One step of the home screen tour: the view it points at and the texts that explain it.
 */
public class ShowCase {

    private final View view;

    private final String title;

    private final String description;

    public ShowCase(View view, String title, String description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public View getView() {
        return view;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
