/*
 * Wraps the credit card DAO to save, count, replace and read card records. Reads pass straight
 * through to the DAO, swaps flip the favorite flag on two records, and updateRecords replaces
 * every stored record.
 */
package br.com.bravono.infrastructure.repository.impl

import br.com.bravono.infrastructure.database.dao.CreditCardRecordDao
import br.com.bravono.infrastructure.database.model.CreditCardRecord

class CreditCardLocalDataSourceImpl(
    private val creditCardRecordDao: CreditCardRecordDao
) : CreditCardLocalDataSource {

    /**
     * The old card gets the opposite flag of the new one, so favorite = true moves the favorite
     * from oldFavoriteCard to newFavoriteCard; a null old card updates only the new one.
     */
    override fun swapFavoriteCard(newFavoriteCard: CreditCardRecord, oldFavoriteCard: CreditCardRecord?, favorite: Boolean) {
        oldFavoriteCard?.apply {
            this.favorite = !favorite
            creditCardRecordDao.save(this)
        }
        newFavoriteCard.favorite = favorite
        creditCardRecordDao.save(newFavoriteCard)
    }

    override fun hasCards() = creditCardRecordDao.count() > 0

    /**
     * Deletes before saving, so an empty list leaves no stored cards.
     */
    override fun updateRecords(cards: List<CreditCardRecord>) {
        creditCardRecordDao.deleteAll()
        cards.forEach { creditCardRecordDao.save(it) }
    }

    /**
     * Asks the DAO for the favorite twice when one exists, and otherwise falls back to the first
     * card.
     */
    override fun getFavoriteCardOrFirstCard() = if (hasCurrentFavoriteCard()) creditCardRecordDao.getCurrentFavoriteCard() else creditCardRecordDao.getFirstCard()

    override fun getCurrentFavoriteCard() = creditCardRecordDao.getCurrentFavoriteCard()

    override fun getAllCreditCards() = creditCardRecordDao.getAllCreditCards()

    override fun getAllWithFavoriteFirst() = creditCardRecordDao.getAllWithFavoriteFirst()

    override fun deleteAll() = creditCardRecordDao.deleteAll()

    private fun hasCurrentFavoriteCard() = creditCardRecordDao.getCurrentFavoriteCard() != null
}
