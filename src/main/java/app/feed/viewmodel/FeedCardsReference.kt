package app.feed.viewmodel

/**
 * Passes card lists to showFeedCardsWindow and holds the fragment strongly.
 */
class FeedCardsReference(private val fragment: LocalFeedMapFragment) : (List<MapFeatureOverlay>) -> Unit {

    fun onFeedCards(cards: List<MapFeatureOverlay>) {
        fragment.showFeedCardsWindow(cards)
    }

    override fun invoke(cards: List<MapFeatureOverlay>) {
        onFeedCards(cards)
    }
}
