/*
 * Jumps, without animation, to the item index stored in section idx.
 */
package it.agap.applister

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToSection(
    listState: LazyListState,
    sections: List<Pair<Char, Int>>,
    idx: Int,
) {
    listState.scrollToItem(sections[idx].second)
}
