package contract

/** The API the international flow's repositories reach the server through. */
interface ApiClient
