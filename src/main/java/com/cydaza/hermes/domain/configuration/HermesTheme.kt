package com.cydaza.hermes.domain.configuration

import android.support.annotation.StyleRes

// The style the chat screen applies before it is created
data class HermesTheme(@StyleRes val styleRes: Int)
