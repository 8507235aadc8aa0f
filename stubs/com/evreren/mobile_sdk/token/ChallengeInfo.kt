// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
// The stand-in's form of the collector's "appc" entry:
// appc|<initialValue>|<firstOperand>|<firstOperation>|<secondOperand>|<secondOperation>|<modifier>
// with the operations + - * ^ (xor) and results taken modulo the modifier.
package com.evreren.mobile_sdk.token

internal class ChallengeInfo(
    val initialValue: Int,
    val firstOperand: Int,
    val firstOperation: String,
    val secondOperand: Int,
    val secondOperation: String,
    val modifier: Int
) {
    fun applyOperation(a: Int, b: Int, operation: String, modifier: Int): Int {
        val result = when (operation) {
            "+" -> a + b
            "-" -> a - b
            "*" -> a * b
            "^" -> a xor b
            else -> throw IllegalArgumentException("unknown operation $operation")
        }
        return Math.floorMod(result, modifier)
    }

    companion object {
        private val operations = setOf("+", "-", "*", "^")

        /** Null when the entry is not a whole challenge. */
        fun parse(fields: List<String>): ChallengeInfo? {
            if (fields.size < 7) return null
            val numbers = listOf(fields[1], fields[2], fields[4], fields[6]).map { it.toIntOrNull() ?: return null }
            if (fields[3] !in operations || fields[5] !in operations || numbers[3] == 0) return null
            return ChallengeInfo(numbers[0], numbers[1], fields[3], numbers[2], fields[5], numbers[3])
        }
    }
}
