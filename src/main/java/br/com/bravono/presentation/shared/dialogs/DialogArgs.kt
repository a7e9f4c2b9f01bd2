/*
 * Bundle keys under which DialogFactory stores dialog texts and the image resource id.
 */
package br.com.bravono.presentation.shared.dialogs

const val STATE_REQUEST_CODE = "request_code"
const val ARG_MESSAGE = "message"
const val ARG_TITLE = "title"
const val ARG_POSITIVE_TEXT = "positive_text"
const val ARG_NEGATIVE_TEXT = "negative_text"
const val ARG_IMAGE_ID = "image_id"
