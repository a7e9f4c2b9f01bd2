/*
 * Exercises the driver chat as the ride-status screen opens it. Each test restores an accepted
 * ride with a driver into RideService and polls that ride once so the app holds the server's chat
 * suggestions. It then hosts RideStatusFragment in a bare activity and builds the ChatActivity
 * from the intent the fragment started. The tests read the header and empty state, send typed and
 * suggested messages into the ride's Firestore messages collection, and write, overwrite and
 * delete a driver's message there, with a notification while the chat is paused. They also check
 * the dial intent and read analytics events from the Amplitude instance.
 */
package br.com.bravono.presentation.ride.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.domain.ride.model.Offer;
import br.com.bravono.domain.ride.model.Payment;
import br.com.bravono.domain.ride.model.Request;
import br.com.bravono.domain.ride.model.Ride2;
import br.com.bravono.domain.ride.model.RideGateway;
import br.com.bravono.domain.ride.model.Vehicle;
import br.com.bravono.domain.ride.service.RideService;
import br.com.bravono.infrastructure.network.endpoint.ride.RideEndpoints;
import br.com.bravono.infrastructure.network.exception.RideResponseException;
import br.com.bravono.infrastructure.repository.RideRepositoryImpl;
import br.com.bravono.models.Customer;
import br.com.bravono.presentation.home.Injector;
import br.com.bravono.presentation.ride.request.RideState;
import br.com.bravono.presentation.ride.request.status.RideStatusFragment;
import com.amplitude.api.Amplitude;
import com.cydaza.hermes.R;
import com.cydaza.hermes.presentation.chat.ChatActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import br.com.bravono.AppRun;
import br.com.bravono.ServerRule;
import replacement.server.RideEndpoints.DispatchRide;

/** The ride screen opens the chat with the driver; messages go through the module's classes and the Firestore stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RideChatTest {

    @Rule
    public ServerRule serverRule = new ServerRule();
    /**
     * Kept so a test can drive the chat's lifecycle, as the receive test does with pause().
     */
    private ActivityController<ChatActivity> chat;

    @After
    public void closeChat() {
        // The chat is closed after each test, so the next test starts without it.
        ChatLauncher.closeChat();
    }

    /** A ride waiting for its driver, shown by the ride-status screen, which opens the ride's chat. */
    private ChatActivity openChatFromRideScreen(String rideId) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Customer customer = new Customer();
        customer.id = "customer-1";
        customer.name = "Ana";
        // The local customer is saved before the ride is restored.
        Injector.provideCustomerRepository(context).save(customer);
        // The driver's id matches sender_user_id in fromDriver, and its name and phone are what
        // the header and the dial intent show.
        Driver driver = new Driver("driver-1", "Bruno", "http://localhost:8765/photo/driver-1.png", "(11) 98765-4321", true, "3",
                null, new Vehicle("Fiat", "Uno", "white", "2015", "abc1234"), null, null, null, 4.8, 1.0);
        Offer offer = new Offer();
        offer.setDriver(driver);
        Ride2 accepted = new Ride2(rideId, "accepted", new Request(new Payment(), null, null, null, null, null, null, null, null), offer, null);
        // The accepted ride is put into RideService before the status screen is built.
        RideService.getInstance().restoreRide(accepted);
        // the ride's poll, asked with its chat messages, brings the suggestions the server holds for it
        serverRule.server.rides.rides.put(rideId, new DispatchRide("token-c1", rideId, "economy", "Rua A", -23.55, -46.63, null, -23.55, -46.63));
        // The callbacks do nothing; the wait below detects when the poll has completed.
        new RideRepositoryImpl(new RideEndpoints()).syncRide(accepted, false, true, new RideGateway.IResponse<Ride2, RideResponseException>() {
            @Override public void onSuccess(Ride2 polled) { }
            @Override public void onError(RideResponseException error) { }
        });
        // Waits until the polled messages land in EasyApp, so the chat opens with its suggestions.
        AppRun.waitUntil(Duration.ofMillis(50), () -> !EasyApp.getMessages().isEmpty());

        // A bare FragmentActivity hosts the fragment, so only RideStatusFragment is responsible
        // for opening the chat.
        FragmentActivity ride = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ride.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RideStatusFragment.newInstance(RideState.WAITING_DRIVER)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // The intent the fragment started is built into a real ChatActivity, so its extras reach
        // the chat as they would on a device.
        Intent started = shadowOf(ride).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        chat = Robolectric.buildActivity(ChatActivity.class, started).setup();
        return chat.get();
    }

    /**
     * Measuring and laying out the list at a fixed 1080 x 1920 makes it bind view holders for its
     * visible items, which textAt and the clicks read.
     */
    private static RecyclerView list(ChatActivity activity, int id) {
        RecyclerView view = activity.findViewById(id);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /**
     * Reads a text view from the holder at the given adapter position; list() must have laid the
     * view out first.
     */
    private static String textAt(RecyclerView view, int position, int textId) {
        return ((TextView) view.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    /**
     * Finds the Firebase app registered under the name in the code, the last one if several match,
     * and returns chats/{rideId}/messages in its Firestore.
     */
    private static CollectionReference chatMessages(String rideId) {
        FirebaseApp app = null;
        for (FirebaseApp each : FirebaseApp.getApps(RuntimeEnvironment.getApplication())) {
            if (each.getName().equals("hermes")) app = each;
        }
        return FirebaseFirestore.getInstance(app).collection("chats").document(rideId).collection("messages");
    }

    private static DocumentReference driverMessage(String rideId, String id) {
        return chatMessages(rideId).document(id);
    }

    /**
     * Builds a message as the driver would send it: sender_user_id is the driver's id, so the chat
     * shows it on the received side, and sent_date is left to the server's timestamp.
     */
    private static Map<String, Object> fromDriver(String rideId, String id, String text) {
        Map<String, Object> message = new HashMap<>();
        message.put("id", id);
        message.put("text", text);
        message.put("sender_user_id", "driver-1");
        message.put("type", "FREE_TEXT");
        message.put("chat_id", rideId);
        message.put("sent_date", FieldValue.serverTimestamp());
        return message;
    }

    /**
     * The event types logged to the Amplitude instance during the test.
     */
    private static List<String> amplitudeEvents() {
        return Amplitude.getInstance().loggedEventTypes;
    }

    @Test
    public void theRideScreenOpensTheChatWithTheDriver() throws Exception {
        ChatActivity activity = openChatFromRideScreen("ride-open");

        assertEquals("Bruno", ((TextView) activity.findViewById(R.id.textViewChatTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewChatAvatar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewChatPhoneButton).getVisibility());
        // With no messages, the empty-state container shows and the messages list is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutChatEmptyMessageContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewChatMessages).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutChatSendMessageContainer).getVisibility());
        RecyclerView suggestions = list(activity, R.id.recyclerViewChatMessageSuggestions);
        // Each suggestion the server holds appears in the list, and element 1 of each is the text
        // shown.
        assertEquals(serverRule.server.rides.suggestions.size(), suggestions.getAdapter().getItemCount());
        assertEquals(serverRule.server.rides.suggestions.get(0)[1], textAt(suggestions, 0, R.id.textViewChatSuggestedMessage));
        assertTrue(amplitudeEvents().contains("app-chat_opened"));
    }

    @Test
    public void aTypedMessageAndASuggestionAreSentToTheChat() throws Exception {
        ChatActivity activity = openChatFromRideScreen("ride-send");
        EditText input = activity.findViewById(R.id.editTextChatMessage);
        input.setText("Blue gate, please");
        activity.findViewById(R.id.imageButtonChatSendMessage).performClick();
        // The suggestion at position 1 is tapped after the typed message is sent.
        list(activity, R.id.recyclerViewChatMessageSuggestions).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Sending clears the input; both messages appear in send order and as two documents in the
        // ride's collection.
        assertEquals("", input.getText().toString());
        RecyclerView messages = list(activity, R.id.recyclerViewChatMessages);
        assertEquals(View.VISIBLE, messages.getVisibility());
        assertEquals(2, messages.getAdapter().getItemCount());
        assertEquals("Blue gate, please", textAt(messages, 0, R.id.textViewChatSentMessage));
        assertEquals(serverRule.server.rides.suggestions.get(1)[1], textAt(messages, 1, R.id.textViewChatSentMessage));
        assertEquals(2, chatMessages("ride-send").get().getResult().size());
        assertTrue(amplitudeEvents().contains("app-chat_message_sent"));
    }

    @Test
    public void theDriversMessagesReachTheChatAndANotificationWhenItIsClosed() throws Exception {
        ChatActivity activity = openChatFromRideScreen("ride-receive");
        // A message written to the ride's collection shows up on the received side once the main
        // looper runs.
        driverMessage("ride-receive", "d1").set(fromDriver("ride-receive", "d1", "I'm here"));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView messages = list(activity, R.id.recyclerViewChatMessages);
        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals("I'm here", textAt(messages, 0, R.id.textViewChatReceivedMessage));

        // Writing the same id again replaces the text in place: there is still one item, and the
        // received event is counted only once.
        driverMessage("ride-receive", "d1").set(fromDriver("ride-receive", "d1", "I'm at the gate"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("I'm at the gate", textAt(list(activity, R.id.recyclerViewChatMessages), 0, R.id.textViewChatReceivedMessage));
        assertEquals(1, amplitudeEvents().stream().filter("app-chat_message_received"::equals).count());

        // Deleting the document removes the message from the list.
        driverMessage("ride-receive", "d1").delete();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, messages.getAdapter().getItemCount());

        // While the chat is paused, a new driver message raises a notification that carries its
        // text.
        chat.pause();
        driverMessage("ride-receive", "d2").set(fromDriver("ride-receive", "d2", "Waiting outside"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Waiting outside", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());
    }

    @Test
    public void thePhoneIconDialsTheDriver() throws Exception {
        ChatActivity activity = openChatFromRideScreen("ride-phone");
        activity.findViewById(R.id.imageViewChatPhoneButton).performClick();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI holds the driver's phone without the area code in parentheses.
        assertEquals("tel:98765-4321", dial.getData().toString());
        assertTrue(amplitudeEvents().contains("app-chat_phone_opened"));
    }
}
