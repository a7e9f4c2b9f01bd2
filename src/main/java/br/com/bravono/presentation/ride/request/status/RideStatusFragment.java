/*
 * Renders the status panel of a ride request: a rotating set of status messages, then the assigned
 * driver's card, a PIN or chat button, and a header that can be dragged to open ride cards. A
 * RideStatusPresenter decides what to show and calls back through the view methods, while a
 * RideStatusModel feeds it ride data. The RideState passed to newInstance or saved in the instance
 * state is read back and handed to presenter.start when the view is built. Status text changes by
 * fading the old text out and fading the new text in. The CardSlider reports drag progress here,
 * which resizes the header, its alpha and the padding.
 */
package br.com.bravono.presentation.ride.request.status;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.model.Vehicle;
import br.com.bravono.infrastructure.service.utils.helpers.AnimationFactory;
import br.com.bravono.infrastructure.service.utils.helpers.DialogUtils;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.ride.chat.ChatLauncher;
import br.com.bravono.presentation.ride.request.RideState;
import br.com.bravono.presentation.ride.request.status.presenter.RideStatusPresenter;
import br.com.bravono.presentation.shared.fragment.BaseFragment;
import br.com.bravono.presentation.shared.widgets.CircleTransform;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zebstudios.yaxi.R;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class RideStatusFragment
        extends BaseFragment
        implements CardSlider.SliderListener, RideStatusContract.View {


    /***********************************************************************************************
     * Class Constants
     **********************************************************************************************/

    public static final String TAG = "RideStatusFragment";
    /**
     * Key shared by the creation arguments and the saved instance state, so restoreState reads the
     * ride state the same way from either bundle.
     */
    private static final String STATE_PARAM_KEY = "INITIAL_STATE_PARAM";
    /**
     * Alpha bounds used by applySlideOffset to pick the header background: between them the
     * half-rounded drawable, at or above the high one plain black, at or below the low one the
     * full background.
     */
    private static final float FADE_LOW_THRESHOLD = 0.2f;
    private static final float FADE_HIGH_THRESHOLD = 0.9f;
    /**
     * The first rotating message appears after MESSAGE_DELAY_MS, and each later one follows after
     * MESSAGE_CYCLE_MS.
     */
    private static final int MESSAGE_DELAY_MS = 500;
    private static final int MESSAGE_CYCLE_MS = 6000;
    /**
     * Header alpha at rest, and the lowest alpha the cards container ever gets while sliding.
     */
    private static final float CARDS_ALPHA_THRESHOLD = 0.8f;
    /**
     * Header height before drag offsets are added; converted to pixels in initLayoutSizes.
     */
    private static final int HEADER_HEIGHT_DP = 110;


    /***********************************************************************************************
     * Class Factory
     **********************************************************************************************/

    public static RideStatusFragment newInstance(RideState initialState) {

        // A null state leaves the fragment without arguments, so rideState keeps its
        // SEARCHING_DRIVERS default.
        RideStatusFragment fragment = new RideStatusFragment();
        if (initialState != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(STATE_PARAM_KEY, initialState);
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    /***********************************************************************************************
     * UI Elements
     **********************************************************************************************/

    @BindView(R.id.rl_root_view)
    View mRootView;

    @BindView(R.id.rl_header_view)
    View mHeaderView;

    @BindView(R.id.ll_headers_container)
    View mHeadersContainer;

    @BindView(R.id.rl_message_container)
    View mMessageContainer;

    @BindView(R.id.tv_status_message)
    TextView mStatusMessageTextView;

    @BindView(R.id.rl_driver_container)
    View mDriverContainer;

    @BindView(R.id.im_driver_profile_picture)
    ImageView mDriverProfilePictureImageView;

    @BindView(R.id.tv_driver_name)
    TextView mDriverNameTextView;

    @BindView(R.id.tv_driver_rating)
    TextView mDriverRatingTextView;

    @BindView(R.id.im_start_icon)
    ImageView mDriverRatingStarIcon;

    @BindView(R.id.tv_vehicle_description)
    TextView mVehicleDescriptionTextView;

    @BindView(R.id.tv_vehicle_plate)
    TextView mVehiclePlateTextView;

    @BindView(R.id.ll_pin_code_container)
    View mPinCodeContainer;

    @BindView(R.id.tv_pin_code)
    TextView mPinCodeTextView;

    @BindView(R.id.im_driver_phone_button)
    View mDriverPhoneButton;

    @BindView(R.id.toggle_cards_button)
    View mToggleCardsButton;

    @BindView(R.id.toggle_cards_button_image)
    View mToggleCardsButtonImage;

    @BindView(R.id.rl_cards_container)
    View mCardsContainer;

    @BindView(R.id.tooltip_ride_info)
    TextView mTooltipRideInfo;


    /***********************************************************************************************
     * Class Attributes
     **********************************************************************************************/

    private RideStatusContract.Presenter presenter;
    private RideStatusContract.Model model;

    /**
     * Starting state for the presenter; it is replaced from the arguments, then from the saved
     * state, and refreshed from the presenter on each pause.
     */
    private RideState rideState = RideState.SEARCHING_DRIVERS;
    private boolean pinCodeRequired;

    /**
     * Animations are built in loadAnimations each time the view is created and used by the show
     * and hide methods below.
     */
    private Animation pinAnimation;
    private Animation fadeInAnimation;
    private Animation messageAnimation;

    /**
     * Resource of the text to display next; updateStatusText reads it after the fade-out finishes,
     * and null clears the text.
     */
    @StringRes
    private Integer statusMessageRes;
    /**
     * Pixel sizes computed in initLayoutSizes; topPadding also changes in setCardsExpanded, and
     * applySlideOffset scales all of them by the drag progress.
     */
    private int headerHeight;
    private int topPadding;
    private int sidePadding;
    private int bottomInset;
    private CardSlider cardSlider;
    private Animation toggleOpenAnimation;
    private Animation toggleCloseAnimation;
    /**
     * Messages rotated by messageHandler; messageCycleActive is the only switch that stops the
     * rotation.
     */
    private List<Integer> messages;
    private boolean messageCycleActive;

    /**
     * Runs showStatusMessage updates on the looper this fragment was created on.
     */
    private Handler handler = new Handler();

    /**
     * Set to null in onDestroyView and rebuilt in onCreateView, so a new view gets a fresh handler
     * with an empty queue.
     */
    private Handler messageHandler = createMessageHandler();

    /**
     * Each message's what field is the index of the message to show next, so the cycle keeps its
     * position in the queue rather than in a field.
     */
    private Handler createMessageHandler() {
        return new Handler() {

            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                // Once the cycle is switched off, a pending message does nothing and schedules no
                // follow-up, so the rotation ends by itself.
                if (messageCycleActive) {

                    // The new text is applied only when messageAnimation's fade-out callback runs
                    // updateStatusText, which then fades it back in.
                    statusMessageRes = messages.get(msg.what);
                    mStatusMessageTextView.startAnimation(messageAnimation);

                    msg.what += 1;
                    // Wraps the index: with three messages the order is 0, 1, 2, 0, 1, and so on,
                    // one step every MESSAGE_CYCLE_MS.
                    msg.what = msg.what >= messages.size() ? 0 : msg.what;

                    messageHandler.sendEmptyMessageDelayed(msg.what, MESSAGE_CYCLE_MS);
                }
            }
        };
    }


    /***********************************************************************************************
     * Lifecycle Methods
     **********************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Reads the state given to newInstance; if onCreateView finds a saved state, that one
        // wins.
        restoreState(getArguments());

        model = new RideStatusModel(Injector.provideCustomerRepository(getContext()));
        presenter = new RideStatusPresenter(this, model);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate view and bind it with ButterKnife
        View view = inflater.inflate(R.layout.fragment_ride_status, container, false);
        ButterKnife.bind(RideStatusFragment.this, view);

        toggleOpenAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.half_rotation_down);
        toggleCloseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.half_rotation_up);

        // Configure user interface
        initLayoutSizes();
        loadAnimations();
        // A saved state replaces the one from the arguments, because onSaveInstanceState stores
        // the presenter's latest state under the same key.
        restoreState(savedInstanceState);
        // onDestroyView nulls the handler, so a view rebuilt on the same fragment needs a new one
        // before messages can be scheduled.
        if (messageHandler == null) {
            messageHandler = createMessageHandler();
        }

        // Start presenter after view created
        presenter.start(rideState);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the presenter's current state, so a view rebuilt after a pause restarts the
        // presenter where it stopped.
        rideState = presenter.getState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(STATE_PARAM_KEY, presenter.getState());
        super.onSaveInstanceState(outState);
    }

    /***********************************************************************************************
     * View Implementation
     **********************************************************************************************/

    @Override
    public void showStatusMessage(@StringRes final Integer statusMessageRes) {
        // Posted through handler so the update runs on that handler's looper even when the
        // presenter calls from another thread.
        handler.post(() -> setStatusMessage(statusMessageRes));
    }

    private void setStatusMessage(@StringRes Integer statusMessageRes) {
        // A single fixed message ends the rotation; a message still queued in messageHandler will
        // then be ignored.
        messageCycleActive = false;
        this.statusMessageRes = statusMessageRes;
        mStatusMessageTextView.startAnimation(messageAnimation);
    }

    @Override
    public void showMessages(List<Integer> messages) {
        // Any fade still running on the driver card is stopped before it is hidden, so it cannot
        // keep playing on a hidden view.
        mDriverContainer.clearAnimation();
        mDriverContainer.setVisibility(View.GONE);

        // A null or empty list leaves the previous messages and the visibility unchanged.
        if (messages != null && messages.size() > 0) {
            this.messages = messages;
            messageCycleActive = true;
            // Clears scheduled rotation steps, so calling this again restarts the cycle from index
            // 0 instead of running two chains.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler.sendEmptyMessageDelayed(0,MESSAGE_DELAY_MS);
            mMessageContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeState(RideState state) {
        presenter.setState(state);
    }

    @Override
    public void showDriver(Driver driver, String passCode, boolean isPinCodeRequired) {

        // Stops Message Cycle
        messageCycleActive = false;
        // Stored because hidePinCode reads it later to decide whether the PIN container may be
        // revealed.
        this.pinCodeRequired = isPinCodeRequired;

        // Update driver information
        Picasso.with(getContext()).load(driver.getPhotoUrl()).transform(new CircleTransform()).noPlaceholder().error(R.drawable.ic_user).into(mDriverProfilePictureImageView);
        mDriverNameTextView.setText(driver.getName());

        // Show driver rating
        if (driver.getRating() > 0.0) {
            // The rating and its star are shown only when the rating is above zero; otherwise both
            // are hidden.
            mDriverRatingTextView.setVisibility(View.VISIBLE);
            mDriverRatingStarIcon.setVisibility(View.VISIBLE);
            mDriverRatingTextView.setText(String.valueOf(driver.getRating()));
        } else {
            mDriverRatingTextView.setVisibility(View.GONE);
            mDriverRatingStarIcon.setVisibility(View.GONE);
        }

        // Update vehicle information
        Vehicle vehicle = driver.getVehicle();
        // Gives, for example, "Brand Model - Color", with the plate shown in upper case below it.
        String vehicleDescription = String.format("%s %s - %s", vehicle.getBrand(), vehicle.getModel(), vehicle.getColor());
        mVehicleDescriptionTextView.setText(vehicleDescription);
        mVehiclePlateTextView.setText(vehicle.getPlate().toUpperCase());

        // Show driver code
        if (pinCodeRequired) {
            // formatPinCode parses passCode as an integer, so a non-numeric code throws here.
            mPinCodeTextView.setText(formatPinCode(passCode));
        }
        // The PIN container and the phone button both start hidden; showPinCode and hidePinCode
        // reveal one of them later.
        mPinCodeContainer.setVisibility(View.GONE);

        // Chat button configuration
        mDriverPhoneButton.setOnClickListener(this::onPhoneClick);
        mDriverPhoneButton.setVisibility(View.GONE);


        // Show driver information
        mMessageContainer.setVisibility(View.GONE);
        // The driver card takes the place of the message container and fades in.
        mDriverContainer.setVisibility(View.VISIBLE);
        mDriverContainer.startAnimation(fadeInAnimation);
    }

    private void onPhoneClick(View view) {
        ChatLauncher.openChat(getActivity());
    }

    @Override
    public void openChat(Ride2 ride) {
        ChatLauncher.startChat(ride,getActivity(), Injector.provideEasyTracker(getContext()));
    }

    @Override
    public void closeChat() {
        ChatLauncher.closeChat();
    }

    @Override
    public void showPinCode() {
        mPinCodeContainer.clearAnimation();
        mDriverPhoneButton.clearAnimation();

        mPinCodeContainer.setVisibility(View.GONE);
        // The PIN container is hidden and the phone button is revealed with pinAnimation.
        mDriverPhoneButton.setVisibility(View.VISIBLE);
        mDriverPhoneButton.startAnimation(pinAnimation);
    }

    @Override
    public void hidePinCode() {
        mPinCodeContainer.clearAnimation();
        mDriverPhoneButton.clearAnimation();
        // The phone button is hidden; the PIN container is revealed only when showDriver last
        // received a required PIN.
        mDriverPhoneButton.setVisibility(View.GONE);

        if (pinCodeRequired) {
            mPinCodeContainer.setVisibility(View.VISIBLE);
            mPinCodeContainer.startAnimation(pinAnimation);
        }
    }

    @Override
    public void showCardSlider() {
        setupCardSlider();
    }

    @Override
    public void showTooltip() {
        mTooltipRideInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTooltip() {
        mTooltipRideInfo.setVisibility(View.GONE);
    }

    @Override
    public void collapseCards() {
        // cardSlider is only created by setupCardSlider, so this relies on showCardSlider having
        // run first.
        cardSlider.animateClose();
    }

    /***********************************************************************************************
     * CardSlider.SliderListener Methods Implementation
     **********************************************************************************************/

    @Override
    public void onProgress(float top) {
        applySlideOffset(top);
    }

    @Override
    public void onStateChanged(CardSlider.STATES currentState) {
        updateToggleIcon(currentState);
    }


    /***********************************************************************************************
     *  Class Methods
     **********************************************************************************************/

    @Override
    public void onDestroyView() {
        // Drops pending rotation steps so nothing touches the destroyed view's text.
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler = null;
        presenter.unsubscribe();
        super.onDestroyView();
    }

    private void initLayoutSizes() {

        headerHeight = DialogUtils.dpToPx(getContext(), HEADER_HEIGHT_DP);
        sidePadding = DialogUtils.dpToPx(getContext(), 10);
        // Collapsed layout keeps the cards below the status bar; bottomInset starts equal to
        // topPadding and is the header's extra height when the drag is at 0.
        topPadding = DialogUtils.getStatusBarHeight(getContext()) + sidePadding;
        bottomInset = DialogUtils.getStatusBarHeight(getContext()) + sidePadding;

        // Configures Header Transparency
        mHeaderView.setAlpha(CARDS_ALPHA_THRESHOLD);

        // Update header height
        setHeaderHeight(headerHeight);

        // Configures Cards Container
        mRootView.setPadding(sidePadding, topPadding, sidePadding, 0);
    }

    /**
     * Sets the top padding of the root view for expanded or collapsed cards.
     *
     * @param expanded If the cards should be set as expanded
     */
    public void setCardsExpanded(boolean expanded) {
        if (expanded) {
            // Expanded cards go up under the status bar area, keeping only the side margin.
            topPadding = sidePadding;
        } else {
            topPadding = DialogUtils.getStatusBarHeight(getContext()) + sidePadding;
        }

        mRootView.setPadding(sidePadding, topPadding, sidePadding, 0);
    }

    /**
     * Updates the Toggle button image according to the cards visibility state,
     * and notifies the presenter while the cards are dragged.
     *
     * @param currentState The current state of cards
     */
    private void updateToggleIcon(CardSlider.STATES currentState) {

        if (currentState == CardSlider.STATES.OPENED) {
            mToggleCardsButtonImage.startAnimation(toggleOpenAnimation);
        } else if (currentState == CardSlider.STATES.CLOSED) {
            mToggleCardsButtonImage.startAnimation(toggleCloseAnimation);
        } else if (currentState == CardSlider.STATES.DRAGGING) {
            // While the cards are being dragged, the presenter is told to stop through onStop.
            presenter.onStop();
        }
    }

    /**
     * Update the header layout container height.
     *
     * @param newHeight the new height in pixels
     */
    private void setHeaderHeight(int newHeight) {
        // Checked because the binding may not be set, for example after unbind.
        if (mHeaderView != null) {
            mHeaderView.getLayoutParams().height = newHeight;
            mHeaderView.requestLayout();
        }
    }

    private void loadAnimations() {
        pinAnimation = AnimationFactory.reveal(getContext(), null);
        fadeInAnimation = AnimationFactory.fadeIn(getContext(), null);
        // updateStatusText is passed as the fade-out's callback; it is where the pending
        // statusMessageRes is written.
        messageAnimation = AnimationFactory.fadeOut(getContext(), this::updateStatusText);
    }

    private void updateStatusText() {

        // A null resource blanks the text rather than keeping the previous one.
        if (statusMessageRes != null) {
            mStatusMessageTextView.setText(statusMessageRes);
        } else {
            mStatusMessageTextView.setText("");
        }

        mStatusMessageTextView.startAnimation(fadeInAnimation);
    }

    private void setupCardSlider() {
        mToggleCardsButton.setVisibility(View.VISIBLE);
        mToggleCardsButtonImage.setVisibility(View.VISIBLE);
        // The cards start hidden; the slider drives them from here on.
        mCardsContainer.setVisibility(View.GONE);

        // This fragment is the listener, so the slider's drag progress and state changes come back
        // through onProgress and onStateChanged.
        cardSlider = new CardSlider(mCardsContainer, this);

        // Start toggle button in a arrow close position
        mToggleCardsButtonImage.startAnimation(toggleCloseAnimation);

        // Forward header touches to the card slider
        mHeaderView.setOnTouchListener(this::onHeaderTouch);
    }

    private boolean onHeaderTouch(View view, MotionEvent motionEvent) {
        // The slider's result is returned as the touch listener result, so whether the touch is
        // consumed is up to the slider.
        return cardSlider.onMove(motionEvent);
    }

    private String formatPinCode(String pinCode) {
        // Pads to at least three digits with leading zeros: "7" becomes "007", while "1234" stays
        // "1234".
        return String.format(Locale.getDefault(), "%03d", Integer.parseInt(pinCode));
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Serializable savedState = savedInstanceState.getSerializable(STATE_PARAM_KEY);
            // A bundle without the key leaves rideState unchanged.
            if (savedState != null) {
                rideState = (RideState) savedState;
            }
        }
    }

    private void applySlideOffset(float slideTopPosition) {

        // The slider position is read as a percentage. Say sidePadding is 20 px, topPadding and
        // bottomInset 80 px, and the position is 50: the side padding becomes 10, top 40, bottom
        // 40, and alpha 0.5.
        float percent = (slideTopPosition / 100);
        int padding = Float.valueOf(sidePadding * percent).intValue();
        int top = Float.valueOf(topPadding * percent).intValue();
        // bottom runs the other way from the paddings: the full bottomInset at 0 and nothing at
        // 100, so the header grows as the drag goes toward 0.
        int bottom = Float.valueOf(bottomInset - (bottomInset * percent)).intValue();

        // Calculate inverse alpha
        float alpha = 1f - percent;

        // Modify headers background
        if (alpha > FADE_LOW_THRESHOLD && alpha < FADE_HIGH_THRESHOLD) {
            // Alpha 0.5 from the example falls here, between the two fade thresholds.
            mHeaderView.setBackgroundResource(R.drawable.bg_status_message_half_rounded);
        } else if (alpha >= FADE_HIGH_THRESHOLD) {
            mHeaderView.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            mHeaderView.setBackgroundResource(R.drawable.bg_status_message);
        }

        // Modify headers alpha when in certain threshold
        if (alpha > CARDS_ALPHA_THRESHOLD) {
            // Above 0.8 the header and cards follow alpha; otherwise only the cards are held at
            // 0.8 and the header keeps its last alpha.
            mHeaderView.setAlpha(alpha);
            mCardsContainer.setAlpha(alpha);
        } else {
            mCardsContainer.setAlpha(CARDS_ALPHA_THRESHOLD);
        }

        // Update headers
        setHeaderHeight(headerHeight + bottom);
        // The header grows by bottom and its contents move down by the same amount. In the example
        // the header gets 40 px taller.
        mHeadersContainer.setPadding(0, bottom, 0, 0);

        // Update cards layout params
        mRootView.setPadding(padding, top, padding, 0);
    }

}
