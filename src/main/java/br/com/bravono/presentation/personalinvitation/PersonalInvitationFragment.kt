/*
 * Shows a personal invitation as a dialog from a fragment that has no view of its own and is
 * attached by tag. A new instance reads its invitation from arguments in onActivityCreated. With
 * no endorsement type it opens a full-screen dialog at once; otherwise it downloads the image
 * through Picasso and builds a voucher or brand dialog when the bitmap arrives. The bitmap, the
 * pending invitation and the HTTP stack are fields shared across lifecycle callbacks. A download
 * cut off by onStop is restarted in onStart, and onDestroy releases Picasso and OkHttp.
 */
package br.com.bravono.presentation.personalinvitation

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils
import br.com.bravono.presentation.di.Injectable
import br.com.bravono.presentation.home.ImageLoader
import br.com.bravono.presentation.shared.fragment.BaseFragment
import br.com.bravono.presentation.tracking.EasyTracker
import br.com.bravono.presentation.tracking.event.InvitationClickEvent
import br.com.bravono.presentation.tracking.event.InvitationDismissEvent
import br.com.bravono.presentation.tracking.event.InvitationShownEvent

import com.jakewharton.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.zebstudios.yaxi.R

import java.util.Collections

import javax.inject.Inject

import okhttp3.OkHttpClient
import okhttp3.Protocol

class PersonalInvitationFragment : BaseFragment(), Injectable {

    /**
     * Receives the shown, click and dismiss events. It must be injected before displayDialog runs.
     */
    @Inject
    lateinit var easyTracker: EasyTracker

    /**
     * Holds the most recent voucher or brand dialog. It is assigned only by those two builders, so
     * reading it earlier would throw.
     */
    private lateinit var alertDialog: AlertDialog
    /**
     * Set by the download callback and read by the voucher and brand builders. The voucher "got
     * it" button clears it.
     */
    private var bitmap: Bitmap? = null
    /**
     * Kept in a field because Picasso holds its Target only weakly. A local variable could be
     * collected before the bitmap arrives.
     */
    lateinit var target: Target
    /**
     * Created lazily and reused, so repeated loads share one connection pool until onDestroy.
     */
    private var client: OkHttpClient? = null
    private var picasso: Picasso? = null
    /**
     * Non-null only while a download is in flight. It is cleared when the download succeeds or
     * fails.
     */
    private var loadingData: PersonalInvitationViewData? = null
    /**
     * Holds the invitation whose download onStop interrupted, so that onStart can start it again.
     */
    private var cancelledData: PersonalInvitationViewData? = null

    override fun onStart() {
        super.onStart()
        // The field is cleared before restarting, so a later onStart does not start a second load
        // for the same invitation.
        val data = cancelledData
        cancelledData = null
        if (data != null) {
            createAndShowDialog(data)
        }
    }

    override fun onStop() {
        // Cancels every request tagged with LOADER_TAG. Without the hand-over below, the cancelled
        // invitation would never be shown.
        picasso?.cancelTag(LOADER_TAG)
        cancelledData = loadingData
        loadingData = null
        super.onStop()
    }

    override fun onDestroy() {
        picasso?.shutdown()
        picasso = null
        // Stops the OkHttp dispatcher threads and closes pooled connections. A client built later
        // would start fresh.
        client?.let {
            it.dispatcher().executorService().shutdown()
            it.connectionPool().evictAll()
        }
        client = null
        super.onDestroy()
    }

    private fun createAndShowDialog(data: PersonalInvitationViewData) {
        // On success the bitmap is stored before displayDialog runs, because the dialog builders
        // read the field rather than a parameter. On failure loadingData is cleared, so nothing is
        // retried and no dialog appears.
        target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                this@PersonalInvitationFragment.bitmap = bitmap
                loadingData = null
                displayDialog(data)
            }

            override fun onBitmapFailed(drawable: Drawable?) {
                loadingData = null
            }

            override fun onPrepareLoad(drawable: Drawable?) {

            }
        }
        // Image downloads are restricted to HTTP/1.1
        val client = this.client ?: OkHttpClient.Builder()
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .build()
        this.client = client

        // Reuses the existing Picasso instance if one was built before. Otherwise it builds one
        // that downloads through the shared client.
        val loader = picasso ?: Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .build()
        picasso = loader
        // Marked as pending before the request starts, so an onStop during the download can
        // capture it.
        loadingData = data
        loader.load(data.imageUrl)
            .tag(LOADER_TAG)
            .into(target)
    }

    private fun displayDialog(data: PersonalInvitationViewData) {
        // The shown event is sent before the activity check. An endorsement type that matches
        // neither constant nor null falls through the when, and no dialog opens.
        easyTracker.send(InvitationShownEvent(data.id))
        val context = getActivity()
        if (context != null) {
            when (data.endorsementType) {
                VOUCHER_ENDORSEMENT -> showVoucherEndorsement(data, context)
                BRAND_ENDORSEMENT -> showBrandEndorsement(data, context)
                null -> showFirstVersion(data, context)
            }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = getArguments();
        if (bundle != null) {
            val data = bundle.getParcelable<PersonalInvitationViewData>(PERSONAL_INVITATION_KEY)
            if (data != null) {
                // Only the null-type layout loads its own image through ImageLoader. Both
                // endorsement dialogs need the downloaded bitmap first.
                if (data.endorsementType == null)
                    displayDialog(data)
                else
                    createAndShowDialog(data)
            }
        }
    }

    private fun showFirstVersion(data: PersonalInvitationViewData, context: Context) {
        // Full-screen and not cancelable. The close button from setupCloseOption is the only way
        // out.
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(R.layout.dialog_personal_invitation)
        dialog.setCancelable(false)

        val image = dialog.findViewById<FrameLayout>(R.id.layout_dialog_personal_invitation)
        val layoutParams = image.layoutParams
        image.contentDescription = data.message

        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
        image.requestLayout()

        // Title and message are hidden, and the content's top margin is set to 0 dp. This leaves
        // the stretched image filling the dialog.
        dialog.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        dialog.findViewById<TextView>(R.id.tv_message).visibility = View.GONE

        val contentLayoutParams = dialog.findViewById<LinearLayout>(R.id.ll_content).layoutParams
                as ViewGroup.MarginLayoutParams
        contentLayoutParams.topMargin = DialogUtils.dpToPx(context, 0)

        val imageView = dialog.findViewById<ImageView>(R.id.iv_logo)
        imageView.contentDescription = data.message
        val imageLayoutParams = imageView.layoutParams as LinearLayout.LayoutParams

        imageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        imageView.requestLayout()

        ImageLoader
            .with(context)
            .load(Uri.parse(data.imageUrl))
            .into(imageView)

        setupCloseOption(dialog, data)
        setupDownloadOption(dialog, data)

        dialog.show()
    }

    private fun openPersonalInvitationUrl(actionLink: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(actionLink))
        // The new-task flag lets the view intent start from whatever context getContext returns.
        // If the fragment is detached, nothing opens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val context = getContext()
        if (context != null) {
            context.startActivity(intent)
        }
    }

    private fun showVoucherEndorsement(data: PersonalInvitationViewData, context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        // The "got it" button is added only when the invitation is closeable. Because the builder
        // is not cancelable, a non-closeable voucher has no dismiss action.
        if (data.isCloseable) {
            builder.setPositiveButton(R.string.got_it, { dialog, which ->
                easyTracker.send(InvitationDismissEvent(data.id))
                bitmap = null
            })
        }
        if (bitmap != null) {
            val imageView = ImageView(context)
            // The fixed id lets the show listener find this view again inside the dialog.
            imageView.id = IMAGE_VIEW_ID
            imageView.setImageBitmap(bitmap)
            builder.setView(imageView)
            imageView.setOnClickListener {
                openPersonalInvitationUrl(data.actionLink)
                easyTracker.send(InvitationClickEvent(data.id))
            }
        }
        val dialog = builder.create()
        alertDialog = dialog
        // Runs after layout, when the view's width is known. The image is then made square, for
        // example a width of 720.0 becomes 720 × 720.
        alertDialog.setOnShowListener {
            val imageView = dialog.findViewById<ImageView>(IMAGE_VIEW_ID)
            if (imageView != null) {
                val width = imageView.width.toFloat()
                imageView.layoutParams =
                        FrameLayout.LayoutParams(Math.round(width), Math.round(width))
            }
        }
        alertDialog.show()
    }

    private fun showBrandEndorsement(data: PersonalInvitationViewData, context: Context) {
        val builder = AlertDialog.Builder(context)
        // The layout is inflated with no parent because AlertDialog attaches it itself. If the
        // activity is gone, the view is null.
        builder.setView(activity?.layoutInflater?.inflate(R.layout.dialog_personal_invitation, null))
        builder.setCancelable(false)
        val dialog = builder.create()
        alertDialog = dialog
        alertDialog.setCanceledOnTouchOutside(false)
        // Views in the custom layout are looked up only once the dialog is shown. Each lookup is
        // null-safe in case the layout lacks an id.
        alertDialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(di: DialogInterface?) {
                // Copied to a local so the null check also covers the call that follows.
                val bitmap = bitmap;
                if (bitmap != null) {
                    val logo = dialog.findViewById<ImageView>(R.id.iv_logo)
                    logo?.setImageBitmap(bitmap)
                }
                val title = dialog.findViewById<TextView>(R.id.tv_title)
                title?.setText(data.title)
                val message = dialog.findViewById<TextView>(R.id.tv_message)
                message?.setText(data.message)
                setupDownloadOption(dialog, data)
                setupCloseOption(dialog, data)
            }
        })
        alertDialog.show()
    }

    private fun setupCloseOption(dialog: Dialog, data: PersonalInvitationViewData) {
        val closeButton = dialog.findViewById<ImageButton>(R.id.ib_close)
        if (closeButton != null) {
            // The button is hidden when the invitation is not closeable, but its listener is still
            // attached.
            if (!data.isCloseable) {
                closeButton.visibility = View.GONE
            }

            closeButton.setOnClickListener {
                easyTracker.send(InvitationDismissEvent(data.id))
                dialog.dismiss()
                // After dismissing, the fragment removes itself by the class-name tag that attach
                // used. Allowing state loss lets the removal go through even after state has been
                // saved.
                val fragmentManager = fragmentManager
                if (fragmentManager != null) {
                    val transaction = fragmentManager.beginTransaction()
                    if (transaction != null) {
                        val sampleFragment = this@PersonalInvitationFragment.fragmentManager?.findFragmentByTag(
                            (PersonalInvitationFragment::class.java.name)
                        )
                        sampleFragment?.let { transaction.remove(it).commitAllowingStateLoss() }
                    }
                }
            }
        }
    }

    private fun setupDownloadOption(dialog: Dialog, data: PersonalInvitationViewData) {
        val button = dialog.findViewById<Button>(R.id.bt_download)
        if (button != null) {
            button.text = data.buttonText

            button.setOnClickListener {
                // Tracking is sent before the link opens. The dialog stays open after the click.
                easyTracker.send(InvitationClickEvent(data.id))
                openPersonalInvitationUrl(data.actionLink)
            }
        }
    }

    companion object {

        /**
         * Returns the fragment already registered under the class-name tag if there is one; in
         * that case the given invitation is ignored. Otherwise it adds a new fragment with no
         * container, carrying the invitation in its arguments.
         */
        @JvmStatic
        fun attach(
            fragmentManager: FragmentManager,
            personalInvitationViewData: PersonalInvitationViewData
        ): PersonalInvitationFragment {
            val tag = PersonalInvitationFragment::class.java.name

            var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
            if (fragment == null) {
                fragment = PersonalInvitationFragment()
                val bundle = Bundle()
                bundle.putParcelable(PERSONAL_INVITATION_KEY, personalInvitationViewData)
                fragment.setArguments(bundle)
                fragmentManager.beginTransaction()
                    .add(fragment, tag)
                    .commitAllowingStateLoss()
            }
            return fragment as PersonalInvitationFragment
        }
    }
}

/**
 * Tags every image request so onStop can cancel them as a group.
 */
private const val LOADER_TAG = "announcement_loader"
private const val PERSONAL_INVITATION_KEY = "invitation_key"
/**
 * View id given to the voucher ImageView and looked up in its show listener.
 */
private const val IMAGE_VIEW_ID = 1
private const val BRAND_ENDORSEMENT = "brand_endorsement"
private const val VOUCHER_ENDORSEMENT = "voucher_endorsement"
