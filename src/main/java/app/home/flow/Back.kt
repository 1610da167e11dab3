package app.home.flow

/**
 * User intent to go back one page in the Home flow.
 */
data object Back : HomeFlowIntent
