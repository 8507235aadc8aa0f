/*
 * Turns the consumer's product choice into the internal AWAppDomain value plus a region. Each
 * subclass passes its AWAppDomain to the base constructor and overrides region with its own
 * constructor value.
 */
package com.cylanix.android.awflows.model

import com.cylanix.android.awwebview.types.AWAppDomain

/**
 * This class allow you to set up everything needed for AWFlows to work on appDomain (region, CasinoBrand, ...)
 */
sealed class AppDomain constructor(
    internal val awAppDomain: AWAppDomain,
    private val baseRegion: String? = null,
) {
    /**
     * Sportsbook and Casino require a non-null region, while the other subclasses allow null.
     */
    internal open val region: String?
        get() = this.baseRegion

    class Sportsbook constructor(
        override val region: String,
    ): AppDomain(
        AWAppDomain.Sportsbook
    )

    class Casino constructor(
        override val region: String,
        brand: CasinoBrand,
    ) : AppDomain(
        when (brand) {
            CasinoBrand.CylaNix -> AWAppDomain.Casino
            CasinoBrand.MoheganSun -> AWAppDomain.MoheganSunCasino
            CasinoBrand.Stardust -> AWAppDomain.StardustCasino
        }
    )

    class SkilledGames constructor(
        override val region: String? = null,
    ): AppDomain(
        AWAppDomain.SkilledGames
    )

    class Racing constructor(
        override val region: String? = null,
    ): AppDomain(
        AWAppDomain.Racing
    )

    class DFS constructor(
        override val region: String? = null,
    ): AppDomain(
        AWAppDomain.DFS
    )
}
