package br.com.bravono.presentation.di.module

// Qualifier names for the voucher dependencies
const val VOUCHER_REPOSITORY = "voucher_repository"
const val VOUCHER_REMOTE_DATA_SOURCE = "remote_data_source"
