/*
 * Gives CollectionStore the name ObservableCollections for code importing it.
 */
package collection2

typealias ObservableCollections = CollectionStore
