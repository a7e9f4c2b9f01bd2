package br.com.bravono.presentation.paymentmethods.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import br.com.bravono.infrastructure.database.model.CreditCardRecord
import br.com.bravono.presentation.extensions.getFlagDrawable
import com.zebstudios.yaxi.R

/**
 * Rows of the customer's cards: flag, name, last digits and the favorite button, whose taps go to
 * the listener.
 */
class CreditCardAdapter(context: Context,
                        private val resource: Int,
                        private val listener: OnFavoriteCardListener,
                        cards: ArrayList<CreditCardRecord>) : ArrayAdapter<CreditCardRecord>(context, resource, cards) {

    interface OnFavoriteCardListener {
        fun onFavoriteCard(card: CreditCardRecord)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val card = getItem(position) ?: return view

        view.findViewById<ImageView>(R.id.iv_card_flag).setImageResource(card.getFlagDrawable())
        view.findViewById<TextView>(R.id.tv_card_name).text = card.name
        view.findViewById<TextView>(R.id.tv_card_digits).text = context.getString(R.string.card_last_digits, card.lastDigits ?: "")

        val favoriteButton = view.findViewById<ImageButton>(R.id.bt_favorite)
        updateFavoriteButton(favoriteButton, card, true)
        favoriteButton.setOnClickListener {
            if (!card.favorite) {
                listener.onFavoriteCard(card)
            }
        }
        return view
    }

    /**
     * Shows the card's favorite state on its button; the adapter's copy of the card takes that state.
     */
    fun updateFavoriteButton(button: ImageButton, card: CreditCardRecord, enabled: Boolean) {
        val position = getPosition(card)
        if (position >= 0) {
            getItem(position)?.favorite = card.favorite
        }
        button.setImageResource(if (card.favorite) R.drawable.icon_favorite_on else R.drawable.icon_favorite_off)
        button.isEnabled = enabled
    }
}
