package br.com.bravono.presentation.di

/**
 * Marker interface for components that receive dependency injection
 */
interface Injectable
