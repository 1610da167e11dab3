/*
 * Gives GenerateInferenceUseCase a second name, GenerateInference, in the same package.
 */
package usecase.inference

typealias GenerateInference = GenerateInferenceUseCase
