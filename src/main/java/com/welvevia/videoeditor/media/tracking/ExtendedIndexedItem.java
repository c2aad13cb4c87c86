package com.welvevia.videoeditor.media.tracking;

/**
 * Adds nothing of its own. It shares IndexedItem's key and getter.
 */
public class ExtendedIndexedItem extends IndexedItem {
}
