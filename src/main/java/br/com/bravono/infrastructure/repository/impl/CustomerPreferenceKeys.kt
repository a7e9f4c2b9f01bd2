package br.com.bravono.infrastructure.repository.impl

/**
 * Preference key of the stored customer data.
 */
private const val SIMPLE_CUSTOMER_DATA = "customer_data"
