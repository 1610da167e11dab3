/*
 * A single grid state that carries no data; being a data object, it gets equals and toString.
 */
package app.viewstate

data object Guest: ModelGridState
