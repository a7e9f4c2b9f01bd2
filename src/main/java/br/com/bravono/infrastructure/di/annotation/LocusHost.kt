/*
 * Plain member-less annotation, lacking any qualifier or scope meta-annotation.
 */
package br.com.bravono.infrastructure.di.annotation

annotation class LocusHost
