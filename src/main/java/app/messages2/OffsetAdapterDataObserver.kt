package app.messages2

import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver

/**
 * Data observer that offsets the adapter data observer so multiple adapters can be concatenated
 *
 * @param mDataObserver Original data observer to call for data change updates
 * @param offset Offset to adjust item positions by so that they appear as if coming from the original adapter starting from zero
 */
class OffsetAdapterDataObserver(private var mDataObserver: AdapterDataObserver,
                                private var offset: Int) : AdapterDataObserver() {

    /**
     * A full change carries no positions, so it is passed on without the offset.
     */
    override fun onChanged() {
        mDataObserver.onChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        mDataObserver.onItemRangeChanged(positionStart + offset, itemCount)
    }

    /**
     * Only positions are shifted, never counts: with offset 5, inserting 2 items at 0 reaches the
     * outer observer as 2 items at 5.
     */
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        mDataObserver.onItemRangeInserted(positionStart + offset, itemCount)
    }

    /**
     * Both ends of a move are shifted by the same offset.
     */
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        mDataObserver.onItemRangeMoved(fromPosition + offset, toPosition + offset, itemCount)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        mDataObserver.onItemRangeRemoved(positionStart + offset, itemCount)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        mDataObserver.onItemRangeChanged(positionStart + offset, itemCount, payload)
    }
}
