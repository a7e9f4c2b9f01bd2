package br.com.bravono.presentation.shared.model

import android.widget.ImageView

/**
 * An image shown in an ImageView: a drawable of the app or a picture from the server.
 */
interface Picture : ViewData<ImageView>
