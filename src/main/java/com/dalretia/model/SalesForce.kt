/*
 * Two connection states, each tagged with the matching StringUtils.Salesforce value in type.
 */
package com.dalretia.model

import com.dalretia.utils.StringUtils

sealed class SalesForce (val type: StringUtils.Salesforce) {
    class Connected: SalesForce(StringUtils.Salesforce.CONNECTED)
    class Disconnected: SalesForce(StringUtils.Salesforce.DISCONNECTED)
}
