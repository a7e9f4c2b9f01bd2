package br.com.bravono.presentation.home;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options: {@link GlideRequest} and {@link GlideRequests} keep their options
 * in this type, wrapping any other {@link RequestOptions} they are given.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
