/*
 * Maps each deployment environment and region to the host URLs the app's network layer talks to.
 * Calling `configFor` on an `Environment2` value runs `buildData`, which collects four per-service
 * URL arrays from this object's getters into an `EnvironmentData`. `createConfig` then picks one
 * entry from each array by the region's ordinal and copies them into a fresh `ServerConfig`. Every
 * URL array has one slot per `Region`, in the order the regions are declared, and all configs
 * share these arrays rather than copies of them.
 */
package app.network

/**
 * Information about server URLs for each environment. 
 */
object ServerEnvironments {

  /**
   * The ordinal of each constant is the index into every server array: US reads slot 0 and EU
   * reads slot 1. Adding or reordering constants changes which slot is read, and any array that
   * lacks a slot for a new ordinal makes `createConfig` throw ArrayIndexOutOfBoundsException.
   */
  enum class Region {
    US,
    EU
  }

  /**
   * Each constant carries no data of its own; its URLs come from the `when` in `buildData`, so a
   * new constant does not compile until it is given a branch there.
   */
  enum class Environment2 {
    DEV1, DEV2, DEV3, QA1, QA2, STAGE, PROD, CUSTOM;

    /**
     * For example, PROD.configFor(EU) builds the PROD data from the prod arrays and returns a
     * config holding slot 1 of each. A new `EnvironmentData` and a new `ServerConfig` are made on
     * every call, so callers may change the result without affecting other callers.
     */
    fun configFor(region: Region): ServerConfig {
      return buildData().createConfig(region)
    }

    /**
     * The `when` covers every constant, so it needs no else branch. The string passed as the
     * second argument becomes `ServerConfig.name`, and the getters are called in the same order as
     * the constructor parameters: member, mobile, secure message, location.
     */
    private fun buildData(): EnvironmentData {
      return when (this) {
        DEV1 -> EnvironmentData(Environment2.DEV1, "dev1", dev1Member(), dev1Mobile(), dev1Secure(), dev1Location())
        DEV2 -> EnvironmentData(Environment2.DEV2, "dev2", dev2Member(), dev2Mobile(), dev2Secure(), dev2Location())
        DEV3 -> EnvironmentData(Environment2.DEV3, "dev3", dev3Member(), dev3Mobile(), dev3Secure(), dev3Location())
        QA1 -> EnvironmentData(Environment2.QA1, "qa1", qa1Member(), qa1Mobile(), qa1Secure(), qa1Location())
        QA2 -> EnvironmentData(Environment2.QA2, "qa2", qa2Member(), qa2Mobile(), qa2Secure(), qa2Location())
        STAGE -> EnvironmentData(Environment2.STAGE, "stage", stageMember(), stageMobile(), stageSecure(), stageLocation())
        PROD -> EnvironmentData(Environment2.PROD, "prod", prodMember(), prodMobile(), prodSecure(), prodLocation())
        CUSTOM -> EnvironmentData(Environment2.CUSTOM, "custom", customMember(), customMobile(), qa1Secure(), customLocation())
      }
    } 
  }

  /**
   * The result of one environment and region lookup. `createConfig` sets every field, so the nulls
   * remain only on instances built directly with the no-argument constructor.
   */
  class ServerConfig {
    var environment: Environment2? = null
    var name: String? = null
    var ebMemberUrl: String? = null
    var ebMobileUrl: String? = null
    var secureMessageUrl: String? = null
    var locationUrl: String? = null

    /**
     * Prints the name and the mobile URL first, followed by the secure message, member and
     * location URLs, each in braces.
     */
    override fun toString(): String {
      return "$name: $ebMobileUrl {$secureMessageUrl} {$ebMemberUrl} {$locationUrl}"
    }
  }

  /**
   * Holds all regions' URLs for one environment. Each array is indexed by `Region.ordinal`, and
   * `createConfig` is the only way to read the arrays from outside, one region at a time.
   */
  data class EnvironmentData(
      private var environment: Environment2,
      private var name: String,
      private var ebMemberServers: Array<String>,
      private var ebMobileServers: Array<String>,
      private var secureMessageServers: Array<String>,
      private val locationServers: Array<String>) {

    /**
     * Reads the same index from all four arrays, so each array must have at least as many entries
     * as there are regions. With EU (ordinal 1), each field gets the array's second entry.
     */
    fun createConfig(region: Region): ServerConfig {
      val config = ServerConfig()
      config.name = name
      config.environment = environment
      config.ebMemberUrl = ebMemberServers[region.ordinal]
      config.ebMobileUrl = ebMobileServers[region.ordinal]
      config.secureMessageUrl = secureMessageServers[region.ordinal]
      config.locationUrl = locationServers[region.ordinal]
      return config
    }

    /**
     * Overridden because a data class's generated toString would print array identities;
     * `contentToString` lists the array elements instead.
     */
    override fun toString(): String {
      return "AllRegionEnvironmentData(environment=$environment, name=$name, ebMemberServer=${ebMemberServers.contentToString()}, ebMobileServer=${ebMobileServers.contentToString()}, secureMessageServer=${secureMessageServers.contentToString()}, locationServer=${locationServers.contentToString()})"
    }
  }

  // Member URLs:
  @JvmStatic
  fun customMember(): Array<String> {
    return customMemberServers
  }

  @JvmStatic
  fun dev1Member(): Array<String> {
    return dev1MemberServers
  }

  @JvmStatic
  fun dev2Member(): Array<String> {
    return dev2MemberServers
  }

  @JvmStatic
  fun dev3Member(): Array<String> {
    return dev3MemberServers
  }

  @JvmStatic
  fun qa1Member(): Array<String> {
    return qa1MemberServers
  }

  @JvmStatic
  fun qa2Member(): Array<String> {
    return qa2MemberServers
  }

  @JvmStatic
  fun stageMember(): Array<String> {
    return stageMemberServers
  }

  @JvmStatic
  fun prodMember(): Array<String> {
    return prodMemberServers
  }

  // Mobile URLs:
  @JvmStatic
  fun customMobile(): Array<String> {
    return customMobileServers
  }

  @JvmStatic
  fun dev1Mobile(): Array<String> {
    return dev1MobileServers
  }

  @JvmStatic
  fun dev2Mobile(): Array<String> {
    return dev2MobileServers
  }

  @JvmStatic
  fun dev3Mobile(): Array<String> {
    return dev3MobileServers
  }

  @JvmStatic
  fun qa1Mobile(): Array<String> {
    return qa1MobileServers
  }

  @JvmStatic
  fun qa2Mobile(): Array<String> {
    return qa2MobileServers
  }

  @JvmStatic
  fun stageMobile(): Array<String> {
    return stageMobileServers
  }

  @JvmStatic
  fun prodMobile(): Array<String> {
    return prodMobileServers
  }

  // Secure Message URLs:
  fun dev1Secure(): Array<String> {
    return dev1SecureServers
  }

  fun dev2Secure(): Array<String> {
    return dev2SecureServers
  }

  fun dev3Secure(): Array<String> {
    return dev3SecureServers
  }

  fun qa1Secure(): Array<String> {
    return qa1SecureServers
  }

  fun qa2Secure(): Array<String> {
    return qa2SecureServers
  }

  fun stageSecure(): Array<String> {
    return stageSecureServers
  }

  fun prodSecure(): Array<String> {
    return prodSecureServers
  }

  // Location URLs:
  fun customLocation(): Array<String> {
    return customLocationServers
  }

  fun dev1Location(): Array<String> {
    return dev1LocationServers
  }

  fun dev2Location(): Array<String> {
    return dev2LocationServers
  }

  fun dev3Location(): Array<String> {
    return dev3LocationServers
  }

  fun qa1Location(): Array<String> {
    return qa1LocationServers
  }

  fun qa2Location(): Array<String> {
    return qa2LocationServers
  }

  fun stageLocation(): Array<String> {
    return stageLocationServers
  }

  fun prodLocation(): Array<String> {
    return prodLocationServers
  }

  // Member servers.
  private val customMemberServers = arrayOf(
      "",
      "member.notify-eu.example/")

  /**
   * Every array lists the US URL first and the EU URL second, to match the `Region` ordinals. The
   * getters above reference these properties, and the object initializes them when it is first
   * loaded, before any getter can be called.
   */
  private val dev1MemberServers = arrayOf(
      "member-dev1.notify-us.example/",
      "member.notify-eu.example/")

  private val dev2MemberServers = arrayOf(
      "member-dev2.notify-us.example/",
      "member.notify-eu.example/")

  private val dev3MemberServers = arrayOf(
      "member-dev3.notify-us.example/",
      "member.notify-eu.example/")

  private val qa1MemberServers = arrayOf(
      "member-qa1.notify-us.example/",
      "member.notify-eu.example/")

  private val qa2MemberServers = arrayOf(
      "member-qa2.notify-us.example/",
      "member.notify-eu.example/")

  private val stageMemberServers = arrayOf(
      "member-stage.notify-us.example/",
      "member.notify-eu.example/")

  private val prodMemberServers = arrayOf(
      "member.notify-us.example/",
      "member.notify-eu.example/")

  // Mobile member servers
  private val customMobileServers = arrayOf(
      "",
      "mobilemember.notify-eu.example/")

  private val dev1MobileServers = arrayOf(
      "member-dev1.notify-us.example/",
      "mobilemember.notify-eu.example/")

  private val dev2MobileServers = arrayOf(
      "member-dev2.notify-us.example/",
      "mobilemember.notify-eu.example/")

  private val dev3MobileServers = arrayOf(
      "mobilemember-dev3.notify-us.example/",
      "mobilemember.notify-eu.example/")

  private val qa1MobileServers = arrayOf(
      "mobilemember-qa1.notify-us.example/",
      "mobilemember.notify-eu.example/")

  private val qa2MobileServers = arrayOf(
      "mobilemember-qa2.notify-us.example/",
      "mobilemember.notify-eu.example/")

  private val stageMobileServers = arrayOf(
      "mobilemember-stage.notify-us.example/",
      "mobilemember.notify-eu.example/")

  private val prodMobileServers = arrayOf(
      "mobilemember.notify-us.example/",
      "mobilemember.notify-eu.example/")

  // Secure message servers
  private val dev1SecureServers = arrayOf(
      "member-dev1.notify-us.example/gateway/api/secureMessaging/",
      "member-dev1.notify-us.example/gateway/api/secureMessaging/")

  private val dev2SecureServers = arrayOf(
      "member-dev2.notify-us.example/gateway/api/secureMessaging/",
      "member-dev2.notify-us.example/gateway/api/secureMessaging/")

  private val dev3SecureServers = arrayOf(
      "mobilemember-dev3.notify-us.example/gateway/api/secureMessaging/",
      "mobilemember-dev3.notify-us.example/gateway/api/secureMessaging/")

  private val qa1SecureServers = arrayOf(
      "mobilemember-qa1.notify-us.example/gateway/api/secureMessaging/",
      "mobilemember-qa1.notify-us.example/gateway/api/secureMessaging/")

  private val qa2SecureServers = arrayOf(
      "mobilemember-qa2.notify-us.example/gateway/api/secureMessaging/",
      "mobilemember-qa2.notify-us.example/gateway/api/secureMessaging/")

  private val stageSecureServers = arrayOf(
      "mobilemember-stage.notify-us.example/gateway/api/secureMessaging/",
      "mobilemember-stage.notify-us.example/gateway/api/secureMessaging/")

  private val prodSecureServers = arrayOf(
      "mobilemember.notify-us.example/gateway/api/secureMessaging/",
      "mobilemember.notify-eu.example/gateway/api/secureMessaging/")

  // Location servers
  private val dev1LocationServers = arrayOf(
      "manager-dev1.notify-us.example/",
      "geolocation.notify-eu.example/")

  private val dev2LocationServers = arrayOf(
      "manager-dev2.notify-us.example/",
      "geolocation.notify-eu.example/")

  private val dev3LocationServers = arrayOf(
      "geolocation-dev3.notify-us.example/",
      "geolocation.notify-eu.example/")

  private val qa1LocationServers = arrayOf(
      "locsvs-api-qa1.notify-us.example/",
      "geolocation.notify-eu.example/")

  private val qa2LocationServers = arrayOf(
      "geolocation-qa2.notify-us.example/",
      "geolocation.notify-eu.example/")

  private val stageLocationServers = arrayOf(
      "geolocation-stage1.notify-us.example/",
      "geolocation.notify-eu.example/")

  private val prodLocationServers = arrayOf(
      "geolocation.notify-us.example/",
      "geolocation.notify-eu.example/")

  private val customLocationServers = arrayOf(
      "",
      "geolocation.notify-eu.example/")
}
