/*
 * Checks whether the current area has an announcement and shows the first one once, as a dialog
 * with an optional image. Loading starts in onCreate with the current area, and again on each
 * AreaLoadedEvent delivered while the fragment is started; the loading flag blocks overlapping
 * requests. Announcements already displayed are skipped. Otherwise Picasso downloads any image
 * before the dialog is built, and the announcement is marked displayed as the dialog opens. onStop
 * unregisters from EventBus, cancels pending downloads and dismisses the dialog.
 */
package br.com.bravono.presentation.announcement;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.widget.FrameLayout;
import android.widget.ImageView;

import br.com.bravono.domain.announcement.Announcement;
import br.com.bravono.domain.announcement.AnnouncementManager;
import br.com.bravono.domain.config.event.AreaLoadedEvent;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.info.AnnouncementApi;
import br.com.bravono.infrastructure.repository.AnnouncementRepository;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zebstudios.yaxi.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import kotlin.Unit;

/**
 * Shows area announcements to the customer.
 */
public class AnnouncementFragment extends Fragment {

    /**
     * Picasso tag used to cancel outstanding image downloads in onStop.
     */
    private static final String TAG = "announcement_loader";

    /**
     * Id given to the image view so onDialogShown can find it in the dialog.
     */
    private static final int VIEW_ID = 1;

    private Announcement announcement;

    private AlertDialog dialog;

    private Bitmap bitmap;

    /**
     * True while a repository request is in flight; both result callbacks reset it.
     */
    private boolean loading;

    /**
     * Kept in a field because Picasso holds targets only weakly, so a local target could be
     * collected before the bitmap arrives.
     */
    private Target imageTarget;

    private AnnouncementManager repository = new AnnouncementRepository(new AnnouncementApi());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the area check at once with the area known at creation instead of waiting for the
        // next event; a null area skips it.
        super.onCreate(savedInstanceState);
        // Home attaches this fragment once the service cards show, after the area where the app opened was loaded.
        onEventMainThread(new AreaLoadedEvent(null, AreaService.getCurrentArea()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        Picasso.with(getActivity()).cancelTag(TAG);
        DialogUtils.dismiss(dialog);
    }

    public void onEventMainThread(final AreaLoadedEvent event) {
        // The event is ignored when its area is null or a request is already running.
        if (event.getArea() != null && !loading) {
            loading = true;
            Logger.log("[Announcement] Checking for area announcements at %s", event.getArea().code);
            repository.loadAnnouncements(AnnouncementFragment.this::onAnnouncementsLoaded, AnnouncementFragment.this::onAnnouncementFailed);
        }
    }

    /**
     * Returns null to satisfy the Kotlin function type that the repository callbacks use.
     */
    private Unit onAnnouncementsLoaded(final List<Announcement> announcements) {
        loading = false;

        FragmentActivity activity = getActivity();
        if (activity == null) {
            Logger.log("[Announcement] Ignoring display of announcement (activity gone)");
            return null;
        }

        // Only the first announcement in the list is considered.
        announcement = announcements.get(0);
        Logger.log("[Announcement] Received announcement: %s", announcement);
        // An announcement shown before is dropped, and clearing the field keeps showAnnouncement a
        // no-op.
        if (repository.wasDisplayed(announcement)) {
            Logger.log("[Announcement] Ignoring display of announcement (already displayed)");
            announcement = null;
            return null;
        }

        // With an image URL the dialog waits for the bitmap, and a failed download shows nothing.
        if (!StringExtensionsKt.isEmpty(announcement.getImageUrl())) {
            imageTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Logger.log("[Announcement] Bitmap successfully received");
                    AnnouncementFragment.this.bitmap = bitmap;
                    showAnnouncement();
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    Logger.log("[Announcement] Couldn't download bitmap");
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            Logger.log("[Announcement] Loading image from: %s", announcement.getImageUrl());
            Picasso.with(activity)
                   .load(announcement.getImageUrl())
                   .tag(TAG)
                   .into(imageTarget);
        } else {
            showAnnouncement();
        }
        return null;
    }

    private Unit onAnnouncementFailed(final Exception exception) {
        loading = false;
        Logger.log("[Announcement] Ignoring display of announcement (not available)");
        return null;
    }

    private void showAnnouncement() {
        FragmentActivity activity = getActivity();
        // The host may be gone when a download completes, and announcement is null once confirmed
        // or skipped.
        if (activity == null || announcement == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.got_it, AnnouncementFragment.this::onDialogConfirmed);

        if (StringExtensionsKt.isNotEmpty(announcement.getMessage())) {
            builder.setMessage(announcement.getMessage());
        }

        // An image takes the title's place; without an image the title shows when present.
        if (bitmap != null) {
            ImageView imageView = new ImageView(activity);
            imageView.setId(VIEW_ID);
            imageView.setImageBitmap(bitmap);
            builder.setView(imageView);

        } else if (StringExtensionsKt.isNotEmpty(announcement.getTitle())) {
            builder.setTitle(announcement.getTitle());
        }

        dialog = builder.create();
        dialog.setOnShowListener(AnnouncementFragment.this::onDialogShown);
        // Marked before the dialog is shown, so it is not offered again even if the user dismisses
        // it immediately.
        repository.markAsDisplayed(announcement);
        dialog.show();
    }

    private void onDialogConfirmed(final DialogInterface dialog, final int which) {
        // Clearing the state keeps a later announcement from reusing the old bitmap.
        announcement = null;
        bitmap = null;
    }

    private void onDialogShown(final DialogInterface dialogInterface) {
        if (bitmap != null) {
            // Looks the view up through the dialog field, not the callback argument, and makes it
            // square at its laid-out width: a 600-pixel-wide view becomes 600 by 600.
            ImageView imageView = ((ImageView) this.dialog.findViewById(VIEW_ID));
            float width = imageView.getWidth();
            imageView.setLayoutParams(new FrameLayout.LayoutParams(Math.round(width), Math.round(width)));
        }
    }

    public static AnnouncementFragment obtain(final FragmentManager fragmentManager) {
        // The class name serves as the tag, so repeated calls return the instance already added.
        final String tag = AnnouncementFragment.class.getName();
        AnnouncementFragment fragment = (AnnouncementFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new AnnouncementFragment();
            fragmentManager.beginTransaction()
                           .add(fragment, tag)
                           .commit();
        }
        return fragment;
    }
}
