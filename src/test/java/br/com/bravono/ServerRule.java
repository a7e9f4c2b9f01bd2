package br.com.bravono;

import android.location.Location;
import android.os.Looper;
import br.com.bravono.application.EasyApp;
import br.com.bravono.domain.config.service.AreaService;
import br.com.bravono.infrastructure.service.location.LocationTrackingService;
import br.com.bravono.domain.ride.service.RideService;
import com.amplitude.api.Amplitude;
import de.greenrobot.event.EventBus;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Field;
import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;
import replacement.server.ReplacementServer;

/**
 * Runs the replacement server around each test. After it, the event bus the screens of the test left registered,
 * the phone's last location, the area they loaded, the ride they followed, the events Amplitude kept, the ride chat's suggestions and the background threads are dropped, as a new process would start with none (Robolectric keeps statics from one test to the next).
 */
public class ServerRule extends ExternalResource {

    public ReplacementServer server;

    @Override
    protected void before() throws Throwable {
        server = ReplacementServer.start();
    }

    @Override
    protected void after() {
        server.stop();
        try {
            // the answers still on their way (now failing) land in this test, not in the next one's screens
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // nor its threads: the polls its screens left running (a ride's sync every 10 s) would read the old session into the next test's
        Schedulers.shutdown();
        Schedulers.start();
        AppRun.newProcess();
        LocationTrackingService.setLastLocation(new Location(""));
        Amplitude.getInstance().loggedEventTypes.clear();
        Amplitude.getInstance().loggedEventProperties.clear();
        EasyApp.updateMessages(java.util.Collections.emptyList());
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            for (String state : new String[] {"currentArea", "fetching"}) {
                Field area = AreaService.class.getDeclaredField(state);
                area.setAccessible(true);
                area.set(null, state.equals("fetching") ? (Object) false : null);
            }
            Field rides = RideService.class.getDeclaredField("instance");
            rides.setAccessible(true);
            rides.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
