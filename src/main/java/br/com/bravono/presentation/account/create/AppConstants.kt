/*
 * Private constants for a timeout, an index and the website's terms page.
 */
package br.com.bravono.presentation.account.create

private const val INDEX_FIFTEEN = 15
private const val TIMEOUT = 10L

private const val WEBSITE_HOST = "http://www.ridehailing.example/"
private const val TERMS_PATH = "/terms"
