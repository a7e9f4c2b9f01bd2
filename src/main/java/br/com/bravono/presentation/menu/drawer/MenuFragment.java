/*
 * Drives the side navigation drawer for whichever parent fragment or activity implements MenuHost,
 * which supplies the DrawerLayout and Toolbar. Each onStart registers on the EventBus, rebuilds
 * the whole drawer and subscribes to the unread notification count. The rebuild covers the toggle
 * with its badge arrow, the logged-in or logged-out menu groups, the customer header and the
 * server-defined items. The unread count feeds both the toggle badge and the badge on the
 * notification item. The header's Facebook connect button starts a Facebook login; after a profile
 * fetch and a customer update request, the customer is marked as socially linked and the header is
 * refreshed. Selecting an item closes the drawer and opens a screen, a mail chooser, a confirm
 * dialog or a web page.
 */
package br.com.bravono.presentation.menu.drawer;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bravono.MigrationRepositoryImp;
import br.com.bravono.application.EasyApp;
import br.com.bravono.application.SchedulerProvider;
import br.com.bravono.domain.config.event.AreaLoadedEvent;
import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.domain.customer.repositories.CustomerRepository;
import br.com.bravono.domain.usecases.CountRecentUnreadNotifications;
import br.com.bravono.extension.DateUtils;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.infrastructure.network.endpoint.base.ResultCallback;
import br.com.bravono.infrastructure.network.endpoint.customer.CustomerUpdateService;
import br.com.bravono.infrastructure.network.endpoint.customer.SessionRequest;
import br.com.bravono.infrastructure.network.response.customer.SocialProfile;
import br.com.bravono.infrastructure.network.result.customer.AccountResult;
import br.com.bravono.infrastructure.network.result.customer.CustomerSimpleResult;
import br.com.bravono.infrastructure.network.result.shared.AbstractEndpointResult;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;
import br.com.bravono.infrastructure.service.utils.helpers.ErrorReporter;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.account.create.CreateAccountActivity;
import br.com.bravono.presentation.account.edit.EditAccountActivity;
import br.com.bravono.presentation.account.pin.EditMyPinActivity;
import br.com.bravono.presentation.dialog.LoadAreaDialog;
import br.com.bravono.presentation.di.Injectable;
import br.com.bravono.presentation.login.LoginActivity;
import br.com.bravono.presentation.menu.about.AboutActivity;
import br.com.bravono.presentation.menu.dynamic.domain.event.DynamicMenuEvent;
import br.com.bravono.presentation.menu.dynamic.domain.store.DynamicMenuRepository;
import br.com.bravono.presentation.menu.dynamic.domain.model.DynamicMenuItem;
import br.com.bravono.presentation.notification.NotificationListActivity;
import br.com.bravono.presentation.paymentmethods.list.PaymentMethodsListActivity;
import br.com.bravono.presentation.rides.RidesActivity;
import br.com.bravono.presentation.shared.fragment.BaseFragment;
import br.com.bravono.presentation.shared.activity.WebViewActivity;
import br.com.bravono.presentation.shared.dialogs.ConfirmDialogFragment;
import br.com.bravono.presentation.shared.dialogs.DialogFactory;
import br.com.bravono.presentation.shared.widgets.CircleTransform;
import br.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zebstudios.yaxi.R;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.inject.Inject;

/**
 * Used by activities where the side menu is visible
 */
public class MenuFragment extends BaseFragment
        implements NavigationView.OnNavigationItemSelectedListener, Injectable {
    /**
     * Used as the fragment tag in attachTo, so each FragmentManager holds at most one MenuFragment
     * found by that tag.
     */
    private static final String TAG = MenuFragment.class.getCanonicalName();
    /**
     * Dynamic items get id MENU_ITEM_ID_BASE + index (the third item gets 9878), and
     * clearDynamicItems removes them with the same formula, so both places must keep it.
     */
    private static final int MENU_ITEM_ID_BASE = 9876;
    /**
     * Static, so it is shared by every instance and outlives the fragment; it records how many
     * dynamic items were added so the next rebuild can remove them.
     */
    private static List<DynamicMenuItem> dynamicMenuItems = new ArrayList<>();
    /**
     * Picasso keeps only a weak reference to a Target, so each icon target is held here until it
     * reports success or failure; otherwise it could be collected before the icon arrives.
     */
    final Set<Target> pendingTargets = new HashSet<>();
    /**
     * These three fields are filled by MenuFragmentMembersInjector and must be set before onStart,
     * because setupNavigation reads customerRepository at once.
     */
    @Inject
    CustomerRepository customerRepository;
    @Inject
    CountRecentUnreadNotifications notificationCountUseCase;
    @Inject
    SchedulerProvider schedulerProvider;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Recreated on every setupNavigation; updateBadge writes to whichever instance is current.
     */
    private BadgeDrawerArrowDrawable badgeDrawable;
    private DrawerLayout drawerLayout;
    private CallbackManager callbackManager;
    private NavigationView navigationView;
    /**
     * Badge view inside the notification item's action view, shown only when the unread count is
     * above zero.
     */
    private View badgeView;
    /**
     * Snapshot taken in bindHeader; the header click, the Facebook flow and CustomerUpdateCallback
     * read it, and the Facebook flow edits it in place before saving it.
     */
    private Customer customer;
    private Dialog loadingDialog;
    private Disposable subscription;
    /**
     * Last known unread count, kept so the badge drawable rebuilt by setupNavigation starts from
     * it instead of from nothing.
     */
    private int badgeCount;

    /**
     * Registered with LoginManager in onCreate; Facebook results reach it only because
     * onActivityResult forwards them through callbackManager.
     */
    private final FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // Without the email permission the flow stops: the Facebook session is logged out
            // again and a message explains why, so a half-granted login is not kept.
            if (loginResult.getRecentlyGrantedPermissions().contains("email")) {
                showLoading();
                AccessToken token = loginResult.getAccessToken();
                // The loading dialog opened above stays up across this asynchronous fetch; it is
                // closed either by handleLoginResult on an invalid result or by
                // CustomerUpdateCallback.
                new SessionRequest().fetchFacebookProfile(token, accountResult ->
                                handleLoginResult(loginResult, accountResult)
                );
            } else {
                LoginManager.getInstance().logOut();
                DialogFactory.createMessageDialog(getText(R.string.login_email_permission_message))
                        .show(getActivity().getSupportFragmentManager(), "SimpleDialog");
            }
        }

        // Copies the Facebook picture URL into the customer and sends the Facebook token to the
        // customer update endpoint, or ends the flow with an error toast.
        private void handleLoginResult(LoginResult loginResult,
                                       AccountResult accountResult) {
            if (accountResult.isValid()) {
                // Cleared first so a profile without a picture also clears the previous photo URL
                // instead of keeping it.
                customer.photoUrl = "";
                SocialProfile.ProfilePicture profilePicture = accountResult.details.picture;
                if (profilePicture != null && profilePicture.data != null) {
                    customer.photoUrl = profilePicture.data.url;
                }

                // The update result goes to CustomerUpdateCallback, which also hides the loading
                // dialog.
                new CustomerUpdateService().updateFacebookProperties(customer, loginResult.getAccessToken().getToken(),
                        new CustomerUpdateCallback());
            } else {
                // The dialog must be hidden here, because CustomerUpdateCallback never runs on
                // this branch.
                hideLoading();
                Toast.makeText(getContext(), R.string.login_facebook_error, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(FacebookException e) {
            // No loading dialog exists yet on this path, since showLoading runs only after a
            // successful login.
            Toast.makeText(getContext(), R.string.login_facebook_error, Toast.LENGTH_LONG).show();
        }

        // A cancelled login leaves the header and customer untouched.
        @Override
        public void onCancel() {

        }
    };

    /**
     * Adds a view-less instance under TAG only if none exists yet. commit() is asynchronous, so a
     * new fragment's lifecycle callbacks, and with them setupNavigation, run later than this
     * return.
     */
    public static <ParentActivity extends AppCompatActivity> MenuFragment attachTo(
            ParentActivity parentActivity) {
        FragmentManager fragmentManager = parentActivity.getSupportFragmentManager();
        MenuFragment fragment = (MenuFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new MenuFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commit();
        }
        return fragment;
    }

    /**
     * The parent fragment takes precedence over the activity. With neither implementing MenuHost
     * this returns null, and setupNavigation would throw, so the host must implement it before
     * onStart.
     */
    private MenuHost getMenuHost() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MenuHost) {
            return (MenuHost) parentFragment;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof MenuHost) {
            return (MenuHost) activity;
        }

        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any login can start, because onActivityResult uses it unconditionally.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
        // Starts loading the server-defined items. setupNavigation shows whatever the repository
        // already holds, and later lists arrive through the DynamicMenuEvent handler.
        DynamicMenuRepository.getInstance().loadMenu();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toggle is still null on the first pass, since it is only built in onStart, which
        // comes after onActivityCreated.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before the rebuild lets AreaLoadedEvent and DynamicMenuEvent reach this
        // fragment from now until onStop; the onEventMainThread names make EventBus deliver them
        // on the main thread.
        EventBus.getDefault().register(this);
        setupNavigation();
        subscribeNotificationCount();
    }

    @Override
    public void onStop() {
        // Mirrors the register in onStart, so no events arrive while stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the count stream so updateBadge is not called after destruction.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook's LoginManager starts its activity from this fragment, so the result lands here
        // and must be forwarded for facebookCallback to fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The current area decides whether the payment item is visible, so a newly loaded area
     * triggers a full rebuild.
     */
    public void onEventMainThread(AreaLoadedEvent event) {
        refresh();
    }

    /**
     * Relies on drawerLayout, which is only set once setupNavigation has run.
     */
    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    public void refresh() {
        setupNavigation();
    }

    /**
     * Rebuilds all drawer state from scratch on each start or refresh. A new toggle replaces the
     * old listener through setDrawerListener, so only the latest toggle receives drawer events.
     */
    private void setupNavigation() {
        drawerLayout = getMenuHost().getDrawerLayout();
        navigationView = (NavigationView) drawerLayout.findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The same string serves as both the open and the close accessibility description.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
                getMenuHost().getToolbar(),
                com.pelvinex.checkout.R.string.abc_action_menu_overflow_description,
                com.pelvinex.checkout.R.string.abc_action_menu_overflow_description) {
            @Override
            public void onDrawerStateChanged(int newState) {
                // The host is told only when a drag begins while the drawer is closed, not when
                // the user drags an open drawer shut.
                if (newState == DrawerLayout.STATE_DRAGGING && !isDrawerOpen()) {
                    getMenuHost().onDrawerDragStarted();
                }
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Replaces the toggle's default arrow with one that can show a counter, seeded with the
        // last known count.
        badgeDrawable = new BadgeDrawerArrowDrawable(getActivity());
        drawerToggle.setDrawerArrowDrawable(badgeDrawable);
        badgeDrawable.setCounter(badgeCount);

        MenuItem menuItem = navigationView.getMenu().findItem(
                R.id.navigation_item_notification_list);
        // Requires the notification menu item to have an action view that contains the badge view.
        badgeView = menuItem.getActionView().findViewById(R.id.notification_item_badge);

        // updateMenu and bindHeader read customerRepository again, and bindHeader refreshes the
        // customer snapshot used by the click handlers.
        updateMenu();
        bindHeader();
        showDynamicItems(DynamicMenuRepository.getInstance().getItems());
    }

    private void subscribeNotificationCount() {
        // Runs the count query on the io scheduler and delivers each emitted count on the ui
        // scheduler to updateBadge; errors go to ErrorReporter. Each call replaces the stored
        // subscription.
        subscription = notificationCountUseCase.execute()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()).subscribe(this::updateBadge, ErrorReporter::report);
    }

    /**
     * With a count of 3 the arrow badge gets 3 and the item badge is shown; with 0 the item badge
     * is hidden.
     */
    private void updateBadge(int count) {
        badgeCount = count;
        badgeDrawable.setCounter(badgeCount);
        badgeView.setVisibility(badgeCount > 0 ? View.VISIBLE : View.GONE);
    }

    private void showLoading() {
        loadingDialog = ProgressDialogs.create(getContext(),
                getString(R.string.user_info_loading));
        loadingDialog.show();
    }

    private void hideLoading() {
        // Passes through whatever dialog showLoading last created.
        DialogUtils.dismiss(loadingDialog);
    }

    /**
     * Chooses the login group or the account items from the stored customer's login state, then
     * hides the debug entry in either case.
     */
    private void updateMenu() {
        Menu menu = navigationView.getMenu();
        if (customerRepository.getCustomer().isLoggedIn()) {
            showLoggedInMenu(menu);
        } else {
            showLoggedOutMenu(menu);
        }

        menu.findItem(R.id.navigation_item_debug_settings).setVisible(false);
    }

    public void onEventMainThread(DynamicMenuEvent event) {
        showDynamicItems(event.menuItems);
    }

    /**
     * Removes the previously added items, then adds each item to the R.id.menu_items group with an
     * intent holding its link and label. With two items the ids are 9876 and 9877 and the orders
     * are 100 and 101, so list order is kept. The default branch of onNavigationItemSelected hands
     * that intent to openWebPage.
     */
    private void showDynamicItems(List<DynamicMenuItem> items) {
        final Menu menu = navigationView.getMenu();
        clearDynamicItems(menu);
        // A null or empty list leaves the menu without dynamic items and the static record empty.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                DynamicMenuItem item = items.get(i);
                MenuItem menuItem = menu.add(R.id.menu_items, i + MENU_ITEM_ID_BASE, i + 100,
                        item.label);
                loadMenuIcon(menuItem, item.icon);
                Intent intent = new Intent();
                intent.putExtra("br.com.bravono.extra.URL", item.link);
                intent.putExtra("br.com.bravono.extra.TITLE", item.label);
                intent.putExtra("br.com.bravono.extra.SCREEN_NAME", item.label);
                menuItem.setIntent(intent);
            }
            // Recorded after adding, so the next clearDynamicItems removes exactly this many ids.
            dynamicMenuItems.addAll(items);
        }
    }

    /**
     * Removes ids by position from the recorded count: after two items it removes 9876 and 9877,
     * then empties the record.
     */
    private void clearDynamicItems(Menu menu) {
        if (dynamicMenuItems != null) {
            for (int i = 0; i < dynamicMenuItems.size(); i++) {
                menu.removeItem(i + MENU_ITEM_ID_BASE);
            }
        }
        dynamicMenuItems.clear();
    }

    /**
     * Loads the icon from its URL asynchronously; the item keeps no icon until it arrives and
     * stays without one on failure.
     */
    private void loadMenuIcon(MenuItem menuItem, String url) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                // getResources fails on a detached fragment, so a late bitmap is dropped once the
                // fragment is gone.
                if (isAdded()) {
                    Resources resources = getResources();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
                    menuItem.setIcon(bitmapDrawable);
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pendingTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        pendingTargets.add(target);
        // Uses the application context, so the load does not depend on the hosting activity.
        Picasso.with(EasyApp.getInstance()).load(url).into(target);
    }

    /**
     * The PIN item title becomes the label, a colon, two spaces and the PIN. The payment item
     * shows only when a current area exists and has gateways.
     */
    private void showLoggedInMenu(Menu menu) {
        Customer customer = customerRepository.getCustomer();

        if (customer.hasPin()) {
            MenuItem pinMenuItem = menu.findItem(R.id.navigation_item_my_pin);
            pinMenuItem.setTitle(
                    String.format("%s:  %s", getString(R.string.my_pin), customer.pin));
        }

        menu.setGroupVisible(R.id.menu_login, false);
        menu.setGroupVisible(R.id.menu_items, true);
        menu.findItem(R.id.navigation_item_sign_out).setVisible(true);

        Area currentArea = AreaService.getCurrentArea();
        boolean showPaymentMethodsOption = currentArea != null && currentArea.hasGateways();
        menu.findItem(R.id.navigation_item_payment_method).setVisible(showPaymentMethodsOption);
    }

    /**
     * Shows the login and sign-up group and hides the account items and the sign-out item.
     */
    private void showLoggedOutMenu(Menu menu) {
        menu.setGroupVisible(R.id.menu_login, true);
        menu.setGroupVisible(R.id.menu_items, false);
        menu.findItem(R.id.navigation_item_sign_out).setVisible(false);
    }

    /**
     * Fills the header from a fresh copy of the stored customer. The balance line is hidden first
     * and shown only when a balance text exists. The Facebook button is offered only to logged-in
     * customers without a social login.
     */
    private void bindHeader() {
        final View headerLayout = navigationView.getHeaderView(0);
        TextView title = (TextView) headerLayout.findViewById(com.pelvinex.checkout.R.id.title);
        TextView message = (TextView) headerLayout.findViewById(
                com.pelvinex.checkout.R.id.message);
        TextView balanceMessage = (TextView) headerLayout.findViewById(R.id.balance_message);
        ImageView icon = (ImageView) headerLayout.findViewById(R.id.img_icon);
        View touchArea = headerLayout.findViewById(R.id.touch_area_header);
        View facebookConnect = headerLayout.findViewById(R.id.fb_connect);

        balanceMessage.setVisibility(View.GONE);
        customer = customerRepository.getCustomer();

        if (customer.isLoggedIn()) {
            if (!StringExtensionsKt.isNullOrEmpty(customer.name)) {
                title.setText(customer.name);
            }
            if (!StringExtensionsKt.isNullOrEmpty(customer.phone)) {
                message.setText(customer.phone);
            }

            String balanceText = customer.getCorporateBalanceText();
            if (balanceText != null) {
                balanceMessage.setText(balanceText);
                balanceMessage.setVisibility(View.VISIBLE);
            }

            // No photo URL means the default profile drawable; otherwise Picasso loads it into the
            // header image.
            if (StringExtensionsKt.isNullOrEmpty(customer.photoUrl)) {
                icon.setImageResource(R.drawable.img_menu_profile);
            } else {
                loadProfileImage(icon);
            }

            if (!customer.hasSocialLogin) {
                facebookConnect.setVisibility(View.VISIBLE);
                facebookConnect.setOnClickListener(this::onFacebookConnectClick);
            }
        } else {
            title.setText(getString(R.string.welcome));
            message.setText(getString(R.string.passenger_exclamation_mark));
            icon.setImageResource(R.drawable.img_menu_welcome);

            facebookConnect.setVisibility(View.GONE);
            facebookConnect.setOnClickListener(null);
        }
        // Set in both states; onHeaderClick uses the snapshot taken above to pick its destination.
        touchArea.setOnClickListener(this::onHeaderClick);
    }

    /**
     * Requests public_profile and email. The result comes back through onActivityResult to
     * facebookCallback, which insists on the email permission.
     */
    private void onFacebookConnectClick(View view) {
        List<String> permissions = Arrays.asList("public_profile", "email");
        LoginManager.getInstance().logInWithReadPermissions(this, permissions);
    }

    /**
     * Logged-out customers go to login, logged-in ones to account editing, judged by the last
     * bindHeader snapshot.
     */
    private void onHeaderClick(View view) {
        if (!customer.isLoggedIn()) {
            openActivity(LoginActivity.class);
        } else {
            openActivity(EditAccountActivity.class);
        }
    }

    /**
     * Lighter than bindHeader after a successful Facebook link: it hides the connect button and
     * reloads the photo from the updated customer.photoUrl.
     */
    private void refreshHeader() {
        final View headerLayout = navigationView.getHeaderView(0);
        View facebookConnect = headerLayout.findViewById(R.id.fb_connect);
        facebookConnect.setVisibility(View.GONE);

        ImageView imageView = (ImageView) headerLayout.findViewById(R.id.img_icon);
        loadProfileImage(imageView);
    }

    /**
     * Crops to a circle, and shows the default profile drawable while loading and on error.
     */
    private void loadProfileImage(ImageView imageView) {
        Picasso.with(getContext())
                .load(customer.photoUrl)
                .transform(new CircleTransform())
                .placeholder(R.drawable.img_menu_profile)
                .error(R.drawable.img_menu_profile)
                .into(imageView);
    }

    /**
     * Closes the drawer before acting. Every branch returns true, so the selected item is shown as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        drawerLayout.closeDrawers();
        switch (menuItem.getItemId()) {
            case R.id.navigation_item_ride_history:
                openActivity(RidesActivity.class);
                return true;
            case R.id.navigation_item_payment_method:
                openPaymentMethods();
                return true;
            case R.id.navigation_item_notification_list:
                openActivity(NotificationListActivity.class);
                return true;
            case R.id.navigation_item_my_pin:
                openActivity(EditMyPinActivity.class);
                return true;
            case R.id.navigation_item_about:
                openActivity(AboutActivity.class);
                return true;
            case R.id.navigation_item_contact:
                sendContactEmail();
                return true;
            case R.id.navigation_item_login:
                openActivity(LoginActivity.class);
                return true;
            case R.id.navigation_item_sign_in:
                openActivity(CreateAccountActivity.class);
                return true;
            case R.id.navigation_item_sign_out:
                showLogoutDialog();
                return true;
            case R.id.navigation_item_debug_settings:
                openDebugSettings();
                return true;
            default:
                // Dynamic items carry an intent with the URL to open
                openWebPage(menuItem.getIntent());
                return true;
        }
    }

    /**
     * The payment list opens only after LoadAreaDialog reports that an area loaded; otherwise a
     * toast explains the failure.
     */
    private void openPaymentMethods() {
        LoadAreaDialog.show(getFragmentManager(), null, new LoadAreaDialog.LoadAreaListener() {
            @Override
            public void onLoaded() {
                openActivity(PaymentMethodsListActivity.class);
            }

            @Override
            public void onFinished(boolean isUserLoggingError) {
                // A user-side location error and an inability to get the location get different
                // messages.
                int error = isUserLoggingError ? R.string.call_taxi_location_provider_error_info
                        : R.string.call_taxi_unable_to_get_location;
                Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses the target activity if it is already in the task and closes
     * those above it, instead of stacking another copy.
     */
    private void openActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens a mailto chooser addressed to the address from getContactEmail.
     */
    private void sendContactEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + getContactEmail()));
        startActivity(Intent.createChooser(intent, getString(R.string.complete_action_using)));
    }

    /**
     * Migration users always get the default address. Other users get the current area's contact
     * address when it is set, and the default otherwise.
     */
    private String getContactEmail() {
        MigrationRepositoryImp migrationRepository = new MigrationRepositoryImp(getActivity());
        boolean isMigrationUser = migrationRepository.isMigrationUser();
        if (isMigrationUser) {
            return getString(R.string.contact_email);
        } else {
            Area area = AreaService.getCurrentArea();
            if (area != null && StringExtensionsKt.isNotNullOrEmpty(area.contactEmail)) {
                return area.contactEmail;
            } else {
                return getString(R.string.contact_email);
            }
        }
    }

    /**
     * Acts only on intents carrying a non-empty URL, and points them at WebViewActivity. The
     * activity is started only if it resolves; otherwise the click does nothing.
     */
    private void openWebPage(Intent intent) {
        if (intent != null && StringExtensionsKt.isNotNullOrEmpty(intent.getStringExtra("br.com.bravono.extra.URL"))) {
            final FragmentActivity activity = getActivity();
            final PackageManager packageManager = activity.getPackageManager();
            intent.setClassName(activity, WebViewActivity.class.getName());

            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent);
                drawerLayout.closeDrawers();
            }
        }
    }

    /**
     * The debug screen is looked up by class name and opened only if it resolves in this install.
     */
    private void openDebugSettings() {
        final FragmentActivity activity = getActivity();
        final PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent().setClassName(activity, "br.com.bravono.ui.DebugSettingsActivity");

        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(intent);
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Asks for a yes/no confirmation, reported under request code 31.
     */
    private void showLogoutDialog() {
        ConfirmDialogFragment dialogFragment = DialogFactory.createConfirmDialog(
                getText(R.string.dialog_logout_info),
                getText(R.string.yes),
                getText(R.string.no));
        dialogFragment.showForResult(getActivity().getSupportFragmentManager(), dialogFragment.getClass()
                .getName(), 31);
    }

    /**
     * Must be implemented by the parent fragment or the activity. onDrawerDragStarted is called
     * when the user starts dragging a closed drawer.
     */
    public interface MenuHost {
        DrawerLayout getDrawerLayout();

        Toolbar getToolbar();

        void onDrawerDragStarted();
    }

    /**
     * Receives the result of updateFacebookProperties started in handleLoginResult.
     */
    private class CustomerUpdateCallback implements ResultCallback {

        @Override
        public void onEndpointResultReceived(AbstractEndpointResult result) {
            // The cast requires the update endpoint to yield a CustomerSimpleResult.
            handleResult((CustomerSimpleResult) result);
        }

        public void handleResult(CustomerSimpleResult result) {
            // Hidden first, so the loading dialog closes on every outcome.
            hideLoading();
            final int code = result.getStatusCode();
            try {
                // Codes that DateUtils.toStatusCode cannot map throw NoSuchElementException, which
                // the catch below reports.
                switch (DateUtils.toStatusCode(code)) {
                    case OK:
                        // An inactive result means the Facebook email did not match. The Facebook
                        // session is dropped and the customer's email is shown in the message.
                        if (result.active) {
                            // Saved before refreshing, so later rebuilds that read the repository
                            // no longer offer the connect button.
                            customer.hasSocialLogin = true;
                            customerRepository.save(customer);
                            refreshHeader();
                            closeDrawer();
                        } else {
                            LoginManager.getInstance().logOut();
                            String message = getString(R.string.login_error_email_mismatched,
                                    customer.email);
                            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case FORBIDDEN:
                        // A forbidden answer sends the user to login and finishes the current
                        // activity.
                        openActivity(LoginActivity.class);
                        getActivity().finish();
                        break;
                    default:
                        Toast.makeText(getContext(), R.string.call_taxi_connection_error,
                                Toast.LENGTH_LONG).show();
                }
            } catch (NoSuchElementException e) {
                // An unmapped code is reported with its message, then the user sees the generic
                // connection error.
                String message = DateUtils.toErrorMessage(code);
                ErrorReporter.reportMessage(message).send();
                Toast.makeText(getContext(), R.string.call_taxi_connection_error,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
