/*
 * Connects PermissionsActivity's illustration, title and description fields and its accept button
 * to the layout, and undoes this in unbind. The constructor looks up each required view by id,
 * stores it in the target's field, and routes button clicks to acceptClick through a debouncing
 * listener. unbind nulls the fields and detaches that listener.
 */
package br.com.bravono.presentation.permissions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebstudios.yaxi.R;

public class PermissionsActivity_ViewBinding implements Unbinder {
    private PermissionsActivity target;

    private View permissionButton;

    @UiThread
    public PermissionsActivity_ViewBinding(PermissionsActivity target) {
        // Binds against the window's decor view, so the content view must already be set, as
        // PermissionsActivity does with setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermissionsActivity_ViewBinding(final PermissionsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type. The
        // quoted text names the field or method in that error.
        target.mIllustration = Utils.findRequiredViewAsType(source, R.id.permission_image, "field 'mIllustration'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.permission_title, "field 'mTitle'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.permission_desc, "field 'mDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.permission_button, "method 'acceptClick'");
        // The button is kept so that unbind can remove its listener.
        permissionButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.acceptClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionsActivity target = this.target;
        // A second unbind throws. target is cleared first so the state is marked as unbound before
        // the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIllustration = null;
        target.mTitle = null;
        target.mDescription = null;

        permissionButton.setOnClickListener(null);
        permissionButton = null;
    }
}
