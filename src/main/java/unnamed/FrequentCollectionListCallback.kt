package unnamed

import com.rennonix.ga.client.gameroom.GameRoomFragment

/** The collected channels loaded again: the page shows them. */
class FrequentCollectionListCallback(fragment: GameRoomFragment, owner: GameRoomFragment) : PhaseCallback by CollectionListCallback(fragment, owner)
