package app.request

enum class HttpMethod {
    GET,
    POST,
    PUT,
}
