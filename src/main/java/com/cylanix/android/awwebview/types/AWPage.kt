package com.cylanix.android.awwebview.types

/** Enum class designed to represent paths within the network. */
enum class AWPage(val value: Int)
{
  /// Value indicating no page.
  None(0),

  /// The account portal home page.
  Home(1),

  /// The account portal deposit page.
  Deposit(2),

  /// The account portal withdrawal page.
  Withdrawal(3),

  /// The account portal transactions page.
  Transactions(4),

  /// The account portal login page.
  Login(5),

  /// The account portal join page.
  Join(6),

  /// The account portal responsible play page.
  ResponsiblePlay(7),

  /// The account portal tax information page.
  TaxInfo(8),

  /// The account portal user limits page.
  UserLimits(9),

  /// The account portal 2-factor authentication page.
  SetUpMfa(10),

  /// The account portal verification page.
  Verification(11),

  /// The account portal support page.
  Support(12),

  /// The account portal accept terms page.
  AcceptTerms(13),

  /// The account portal activity page.
  Activity(14),

  /// The account portal terms page.
  Terms(15),

  /// The account portal profit boosts page.
  ProfitBoosts(16);

  companion object
  {
    private val map = values().associateBy(AWPage::value)

    // Returns null for an unknown value; 0 maps to None, not null.
    fun fromInt(type: Int) = map[type]

    // Not every path sits under "/account"; login, join, withdrawals and others are at the root.
    const val homePath = "/account"
    const val depositPath = "/account/deposit"
    const val withdrawalPath = "/withdrawals"
    const val transactionsPath = "/account/transactions"
    const val loginPath = "/login"
    const val joinPath = "/join"
    const val responsiblePlayPath = "/responsible-play"
    const val taxPath = "/account/tax-information"
    const val userLimitsPath = "/account/user-limits"
    const val setUpMfaPath = "/account/set-up-mfa"
    const val verificationPath = "/verification"
    const val supportPath = "/support"
    const val acceptTermPath = "/accept-terms"
    const val activityPath = "/account/activity-statement"
    const val termsPath = "/terms"
    const val profitBoostsPath = "/account/profitboosts"
  }

  /**
   * Retrieves the page's [path].
   * @return [String] of the environment's page path.
   */
  internal fun getPath(): String
  {
    return when (this)
    {
      // An empty path leaves the URL as scheme and host only.
      None -> ""
      Home -> homePath
      Deposit -> depositPath
      Withdrawal -> withdrawalPath
      Transactions -> transactionsPath
      Login -> loginPath
      Join -> joinPath
      ResponsiblePlay -> responsiblePlayPath
      TaxInfo -> taxPath
      UserLimits -> userLimitsPath
      SetUpMfa -> setUpMfaPath
      Verification -> verificationPath
      Support -> supportPath
      AcceptTerms -> acceptTermPath
      Activity -> activityPath
      Terms -> termsPath
      ProfitBoosts -> profitBoostsPath
    }
  }

  /**
   * Pass in the environment and region to retrieve [url].
   * @param [appDomain] and [AWAppDomain].
   * @param [environment] and [AWEnvironment].
   * @param [region] any [AWRegion].
   * @param [devStackName] any [AWEnvironment.DevStack].
   * @return [String] of the environment's page url.
   */
  internal fun getUrl(appDomain: AWAppDomain, environment: AWEnvironment, region: String?, devStackName: String? = null): String
  {
    return "${environment.getScheme()}://${appDomain.getHost(environment, region, devStackName)}${getPath()}"
  }
}
