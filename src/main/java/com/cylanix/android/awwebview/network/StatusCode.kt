package com.cylanix.android.awwebview.network

/**
 * HTTP statuses the url scheme answers with.
 */
enum class StatusCode(val code: Int, val reason: String) {
    OK(200, "OK"),
    BadRequest(400, "Bad Request"),
    NotFound(404, "Not Found"),
    UnprocessableEntity(422, "Unprocessable Entity")
}
