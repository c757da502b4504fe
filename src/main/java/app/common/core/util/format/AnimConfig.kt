package app.common.core.util.format

import kotlin.math.roundToInt

/**
 * Formats the speed gain shown by SpeedWindowView: a ratio as a whole percentage, 0.35 as "35%".
 */
object AnimConfig {
    fun format(ratio: Double): String = "${(ratio * 100).roundToInt()}%"
}
