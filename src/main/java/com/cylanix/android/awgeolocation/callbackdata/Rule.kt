/*
 * Maps a raw rule string to a KnownRule when one matches, otherwise to Unknown holding the text.
 */
package com.cylanix.android.awgeolocation.callbackdata

sealed class Rule {
    data class Known(val rule: KnownRule) : Rule()
    data class Unknown(val rule: String) : Rule()

    companion object {
        fun fromString(ruleString: String?): Rule {
            val rule = KnownRule.values().find{ it.toString() == ruleString?.uppercase() }
            return if (rule != null) {
                Known(rule)
            } else {
                // Null or blank input, such as "  ", becomes Unknown("empty_rule") rather than an
                // empty rule.
                val ruleVal = if (!ruleString.isNullOrBlank()) ruleString else "empty_rule"
                Unknown(ruleVal)
            }
        }
    }
}
