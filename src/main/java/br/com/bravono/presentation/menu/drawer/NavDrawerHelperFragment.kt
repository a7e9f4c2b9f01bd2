package br.com.bravono.presentation.menu.drawer

/**
 * The fragment that runs the navigation drawer of the screens that show the side menu: the
 * [MenuFragment] under the name the fragment injectors use.
 */
typealias NavDrawerHelperFragment = MenuFragment
