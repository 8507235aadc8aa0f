package com.cylanix.android.awwebview.types

/** Enum class designed to represent network domain names. */
enum class AWAppDomain(val value: Int) {
  Sportsbook(1),
  Casino(2),
  StardustCasino(3),
  MoheganSunCasino(4),
  SkilledGames(5),
  Racing(6),
  DFS(7);

  companion object {
    private val map = values().associateBy(AWAppDomain::value)

    private const val stardustCasinoPrefix = "partnerone"
    private const val stardustProdDomain = "partner-one.example"

    private const val moheganSunPrefix = "partnertwo"
    private const val moheganSunProdDomain = "partner-two.example"

    private const val sportsbookPrefix = "sportsbook"
    private const val casinoPrefix = "casino"
    private const val skillGamesProdPrefix = "skillgames"
    private const val skillGamesNonProdPrefix = "games"
    private const val racingPrefix = "racing"
    private const val dfsPrefix = "www"

    /**
     * Returns null when no member has this value, for example fromInt(0).
     */
    fun fromInt(type: Int) = map[type]
  }

  /**
   * Pass in an environment and the appDomain will retrieve [host].
   * @param [environment] and [AWEnvironment].
   * @param [region] any [AWRegion].
   * @param [devStackName] any [AWEnvironment.DevStack].
   * @return [String] of the current host.
   */
  internal fun getHost(environment: AWEnvironment, region: String?, devStackName: String? = null): String {
    return when (this) {
      // DFS alone gets no "account." label and never uses the region.
      DFS -> {
        getDomain(environment, devStackName)
      }
      // These hosts always start with "account." and ignore the region.
      SkilledGames,
      Racing -> {
        "account.${getDomain(environment, devStackName)}"
      }
      else -> {
        val host = getDomain(environment, devStackName)
        // A null or empty region is left out; region "nj" on Sportsbook Prod gives
        // "account.nj.sportsbook.main.example".
        if (region.isNullOrEmpty()) "account.$host" else "account.$region.$host"
      }
    }
  }

  /**
   * Pass in an environment and the appDomain will retrieve [cookieDomain].
   * @param [environment] and [AWEnvironment].
   * @param [devStackName] any [AWEnvironment.DevStack].
   * @return [String] of the current cookie domain.
   */
  internal fun getCookieDomain(environment: AWEnvironment, devStackName: String? = null): String {
    // The leading dot lets the cookie cover every subdomain, such as the "account." hosts built by
    // getHost.
    return ".${getDomain(environment, devStackName)}"
  }

  private fun getDomain(environment: AWEnvironment, devStackName: String? = null): String {
    // Pairs compare by equality, so each branch matches one exact product and environment;
    // anything unlisted falls to else.
    return when (Pair(this, environment)) {
      Pair(Sportsbook, AWEnvironment.Prod),
      Pair(Casino, AWEnvironment.Prod),
      Pair(Racing, AWEnvironment.Prod),
      Pair(DFS, AWEnvironment.Prod),
      Pair(SkilledGames, AWEnvironment.Prod)
      -> "${getProductPrefix(environment)}.${environment.getDomain(null)}"

      // Partner casinos in Prod use their own fixed domain with no product prefix.
      Pair(StardustCasino, AWEnvironment.Prod)
      -> stardustProdDomain

      Pair(MoheganSunCasino, AWEnvironment.Prod)
      -> moheganSunProdDomain

      // DFS on a dev stack uses the stack domain as is, without the "www" prefix.
      Pair(DFS, AWEnvironment.DevStack)
      -> environment.getDomain(devStackName)

      else
      -> "${getProductPrefix(environment)}.${environment.getDomain(devStackName)}"
    }
  }

  private fun getProductPrefix(environment: AWEnvironment): String {
    return when (this) {
      Sportsbook -> sportsbookPrefix
      Casino -> casinoPrefix
      StardustCasino -> stardustCasinoPrefix
      MoheganSunCasino -> moheganSunPrefix
      // Skill games use "skillgames" only in Prod and "games" everywhere else.
      SkilledGames -> if (environment == AWEnvironment.Prod) skillGamesProdPrefix else skillGamesNonProdPrefix
      Racing -> racingPrefix
      DFS -> dfsPrefix
    }
  }
}
