/*
 * Holds optimizer, learning-rate schedule, prompt and step-limit settings as one immutable value
 * that kotlinx.serialization can encode and decode.
 */
package app.entity

import app.domain.enums.LRScheduler
import kotlinx.serialization.Serializable

/**
 * When decoding, any field missing from the input takes the default written here, and the nullable
 * fields start as null.
 */
@Serializable
data class ModelParametersEntity(
    val adamBeta1: Double = 0.9,
    val adamBeta2: Double = 0.999,
    val adamEpsilon: Double = 1e-08,
    val adamWeightDecay: Double = 1e-02,
    val classPrompt: String? = null,
    val conceptPrompt: String? = null,
    val learningRate: Double = 5e-6,
    val lrScheduler: LRScheduler = LRScheduler.CONSTANT,
    val lrWarmupSteps: Int = 0,
    val maxGradNorm: Double = 1.0,
    val maxTrainSteps: Int? = null,
    val numClassImages: Int? = null,
    val priorLossWeight: Double = 1.0,
    val randomCrop: Boolean = false,
    val seed: String? = null,
    val trainTextEncoder: Boolean = false,
)
