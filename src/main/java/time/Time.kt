package time

/** A point in time, as kotlinx-datetime has it. */
typealias Timestamp = kotlinx.datetime.Instant

/** The system clock: `Clock.now()`. */
typealias Clock = kotlinx.datetime.Clock.System

typealias Clocks = kotlinx.datetime.Clock.System
