package com.cylanix.android.awwebview.types

/** Enum class designed to represent environments within the network. */
enum class AWEnvironment(val value: Int)
{
  Prod(1),
  QA(2),
  Dev(3),
  Cert(4),
  DevStack(5);

  companion object
  {
    private val map = values().associateBy(AWEnvironment::value)

    // Returns null when no member has this value.
    fun fromInt(type: Int) = map[type]

    private const val qaSubDomain = "qa"
    private const val devSubDomain = "dev"
    private const val certSubDomain = "cert"
    private const val otherDomain = "nonprod.example"
    private const val cylanixProdDomain = "main.example"
    private const val devStackDomain = "devstack-%s-web.stack.example"
  }

  /**
   * Retrieves the environment's [scheme].
   * @return [String] of the environment's schema.
   */
  internal fun getScheme(): String
  {
    return when (this)
    {
      Prod ->
      {
        "https"
      }
      QA ->
      {
        "https"
      }
      Dev ->
      {
        "https"
      }
      Cert ->
      {
        "https"
      }
      // DevStack is the only environment served over plain http.
      DevStack ->
      {
        "http"
      }
    }
  }

  /**
   * Retrieves the environment's [domain].
   * @param [devStackName] any [AWEnvironment.DevStack].
   * @return [String] of the environment's domain.
   */
  internal fun getDomain(devStackName: String? = null): String
  {
    return when (this)
    {
      // Prod ignores devStackName.
      Prod ->
      {
        cylanixProdDomain
      }
      QA ->
      {
        "$qaSubDomain.$otherDomain"
      }
      Dev ->
      {
        "$devSubDomain.$otherDomain"
      }
      Cert ->
      {
        "$certSubDomain.$otherDomain"
      }
      DevStack ->
      {
        // A null name fills the slot with nothing; name "ab" gives
        // "devstack-ab-web.stack.example".
        devStackDomain.format(devStackName ?: "")
      }
    }
  }
}
