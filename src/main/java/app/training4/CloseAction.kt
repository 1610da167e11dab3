/*
 * An intent that TrainingResultController receives but handles as a no-op.
 */
package app.training4

data object CloseAction : TrainingResultIntent
