/*
 * Defines the file-private schema version constant, currently set to 1.
 */
package br.com.bravono.infrastructure.database.room

private const val DATABASE_VERSION = 1
