package br.com.bravono;

import br.com.bravono.domain.config.service.AreaService;
import de.greenrobot.event.EventBus;
import java.lang.reflect.Field;
import org.junit.rules.ExternalResource;
import replacement.server.ReplacementServer;

/**
 * Runs the replacement server around each test. After it, the event bus the screens of the test left registered and
 * the area they loaded are dropped, as a new process would start with none (Robolectric keeps statics from one test to the next).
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
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            for (String state : new String[] {"currentArea", "fetching"}) {
                Field area = AreaService.class.getDeclaredField(state);
                area.setAccessible(true);
                area.set(null, state.equals("fetching") ? (Object) false : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
