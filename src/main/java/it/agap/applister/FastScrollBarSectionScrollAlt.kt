/*
 * Same instant jump to section idx's item index, callable only within this file.
 */
package it.agap.applister

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToSectionAlt(
    listState: LazyListState,
    sections: List<Pair<Char, Int>>,
    idx: Int,
) {
    listState.scrollToItem(sections[idx].second)
}
