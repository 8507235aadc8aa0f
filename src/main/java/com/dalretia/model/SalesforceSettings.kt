/*
 * Bundles four immutable string settings: button, deployment, live agent pod and organization IDs.
 */
package com.dalretia.model

class SalesforceSettings(
    val buttonId: String,
    val deploymentId: String,
    val liveAgentPod: String,
    val organizationId: String
)
