/*
 * Keeps one process-wide cache of menu items. loadMenu asks DynamicMenuEndpoint for the menu, and
 * the callback replaces the cache and posts a DynamicMenuEvent. Screens can read the cache with
 * getItems or wait for the event.
 */
package br.com.bravono.presentation.menu.dynamic.domain.store;

import br.com.bravono.presentation.menu.dynamic.endpoint.DynamicMenuEndpoint;
import br.com.bravono.presentation.menu.dynamic.result.DynamicMenuResult;
import br.com.bravono.presentation.menu.dynamic.domain.event.DynamicMenuEvent;
import br.com.bravono.presentation.menu.dynamic.domain.model.DynamicMenuItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DynamicMenuRepository {
    private static DynamicMenuRepository instance;

    private final List<DynamicMenuItem> items;
    private DynamicMenuEndpoint endpoint;

    private DynamicMenuRepository() {
        items = new ArrayList<>();
        endpoint = new DynamicMenuEndpoint();
    }

    /**
     * synchronized so that two threads calling at once cannot create two instances.
     */
    public synchronized static DynamicMenuRepository getInstance() {
        if (instance == null) {
            instance = new DynamicMenuRepository();
        }

        return instance;
    }

    private void onMenuLoaded(DynamicMenuResult result) {
        updateItems(result.menuItems);
    }

    public void loadMenu() {
        endpoint.requestMenu(this::onMenuLoaded);
    }

    /**
     * Returns the cached list itself, so callers see later reloads, and any change a caller makes
     * alters the cache.
     */
    public List<DynamicMenuItem> getItems() {
        return items;
    }

    public void clear() {
        // Empties the cache without posting an event, so subscribers are not told.
        items.clear();
    }

    // Replaces the cached items and notifies subscribers through the EventBus
    private void updateItems(List<DynamicMenuItem> items) {
        this.items.clear();
        // A null list, as when the response was not OK, leaves the cache empty, and the event is
        // still posted.
        if (items != null) {
            this.items.addAll(items);
        }

        // The event shares the cached list, so its contents change with the next reload.
        DynamicMenuEvent event = new DynamicMenuEvent(this.items);
        EventBus.getDefault().post(event);
    }
}
