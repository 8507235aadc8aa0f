// Stand-in for ThreatMetrix's TMXStatusCode (the TrustDefender SDK is not served by any registry
// here): the outcomes this stand-in's profiling can give.
package com.threatmetrix.TrustDefender;

public enum TMXStatusCode {
    TMX_OK,
    TMX_NotYet,
    TMX_InvalidOrgID,
    TMX_Internal_Error
}
