/*
 * Carries a menu list to EventBus subscribers. DynamicMenuRepository passes its own live list
 * here, not a copy.
 */
package br.com.bravono.presentation.menu.dynamic.domain.event;

import br.com.bravono.presentation.menu.dynamic.domain.model.DynamicMenuItem;

import java.util.List;

public class DynamicMenuEvent {
    public List<DynamicMenuItem> menuItems;

    public DynamicMenuEvent(List<DynamicMenuItem> menuItems) {
        this.menuItems = menuItems;
    }
}
