/*
 * Enumerates exactly two run modes: NORMAL and ERROR.
 */
package app.core

enum class RunMode {

    NORMAL,

    ERROR;

}
