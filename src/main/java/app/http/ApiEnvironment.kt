package app.http

/**
 * API environment configuration.
 * Determines the base URL of the API.
 */
enum class ApiEnvironment(val stage: String) {
  PROD("prod"),
  BETA("beta"),
  DEV("dev");

  /**
   * Every base URL ends with "/". The system property [BASE_URL_PROPERTY], when set, takes the
   * place of every stage's URL (runs and tests point it at a server on this machine).
   */
  fun getBaseUrl(): String {
    return System.getProperty(BASE_URL_PROPERTY) ?: when (this) {
      PROD -> BASE_URL_PROD
      BETA -> BASE_URL_BETA
      DEV -> BASE_URL_DEV
    }
  }

  companion object {
    const val BASE_URL_PROPERTY = "sdk.api.baseUrl"

    /**
     * Matching ignores case, so "Beta" finds BETA. An unknown stage returns null.
     */
    fun findByStage(stage: String): ApiEnvironment? {
      return ApiEnvironment.entries.find { it.stage.equals(stage, ignoreCase = true) }
    }

    private const val BASE_URL_PROD = "https://api.public.service.example/v1/sdks/"
    private const val BASE_URL_BETA = "https://api.public.beta.service.example/v1/sdks/"
    private const val BASE_URL_DEV = "https://api.public.dev.service.example/v1/sdks/"
  }
}
