package app.feed.viewmodel

/**
 * Passes card lists to showClusterCards and holds the fragment strongly.
 */
class FeedCardsReference(private val fragment: LocalFeedMapFragment) : (List<MapFeatureOverlay>) -> Unit {

    fun onFeedCards(cards: List<MapFeatureOverlay>) {
        fragment.showClusterCards(cards)
    }

    override fun invoke(cards: List<MapFeatureOverlay>) {
        onFeedCards(cards)
    }
}
