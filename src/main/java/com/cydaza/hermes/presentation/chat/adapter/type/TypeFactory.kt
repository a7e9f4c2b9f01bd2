/*
 * Maps items to integer view types, and view types back to holders.
 */
package com.cydaza.hermes.presentation.chat.adapter.type

import android.view.View
import com.cydaza.hermes.presentation.chat.adapter.holder.BaseViewHolder

interface TypeFactory<T> {
    fun type(item: T): Int

    fun holder(type: Int, view: View): BaseViewHolder<T>
}
